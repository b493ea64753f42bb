/*
 * Connects each view field of PrintActivity to the view with the matching id under a root view,
 * and clears them all again on unbind. findRequiredViewAsType throws an exception naming the field
 * when an id is missing or the view has another type, so a layout change shows up at bind time
 * rather than as a later null. unbind works once, because the target reference is dropped first
 * and a second call throws.
 */
package com.fenrolio.zhundao.ui.print;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrolio.zhundao.R;

public class PrintActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private PrintActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public PrintActivity_ViewBinding(PrintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are filled in the order listed, and the first missing or mistyped view throws, leaving
   * the later fields unset.
   */
  public PrintActivity_ViewBinding(PrintActivity target, View source) {
    this.target = target;

    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.rlDeviceSelect = Utils.findRequiredViewAsType(source, R.id.rlDeviceSelect, "field 'rlDeviceSelect'", RelativeLayout.class);
    target.tvDisconnect = Utils.findRequiredViewAsType(source, R.id.tvDisconnect, "field 'tvDisconnect'", TextView.class);
    target.swPrint = Utils.findRequiredViewAsType(source, R.id.sw_print, "field 'swPrint'", Switch.class);
    target.spDeviceType = Utils.findRequiredViewAsType(source, R.id.spDeviceType, "field 'spDeviceType'", Spinner.class);
    target.spPaperType = Utils.findRequiredViewAsType(source, R.id.spPaperType, "field 'spPaperType'", Spinner.class);
    target.etPaperSpace = Utils.findRequiredViewAsType(source, R.id.etPaperSpace, "field 'etPaperSpace'", EditText.class);
    target.llDevice1 = Utils.findRequiredViewAsType(source, R.id.llDevice1, "field 'llDevice1'", LinearLayout.class);
    target.spSize1 = Utils.findRequiredViewAsType(source, R.id.spSize1, "field 'spSize1'", Spinner.class);
    target.spModel1 = Utils.findRequiredViewAsType(source, R.id.spModel1, "field 'spModel1'", Spinner.class);
    target.etX = Utils.findRequiredViewAsType(source, R.id.et_x, "field 'etX'", EditText.class);
    target.etY = Utils.findRequiredViewAsType(source, R.id.et_y, "field 'etY'", EditText.class);
    target.llDevice2 = Utils.findRequiredViewAsType(source, R.id.llDevice2, "field 'llDevice2'", LinearLayout.class);
    target.llTemplate1 = Utils.findRequiredViewAsType(source, R.id.llTemplate1, "field 'llTemplate1'", LinearLayout.class);
    target.llTemplate2 = Utils.findRequiredViewAsType(source, R.id.llTemplate2, "field 'llTemplate2'", LinearLayout.class);
    target.ivTemplate1 = Utils.findRequiredViewAsType(source, R.id.ivTemplate1, "field 'ivTemplate1'", ImageView.class);
    target.ivTemplate2 = Utils.findRequiredViewAsType(source, R.id.ivTemplate2, "field 'ivTemplate2'", ImageView.class);
    target.btnPrintTest = Utils.findRequiredViewAsType(source, R.id.btn_print_test, "field 'btnPrintTest'", Button.class);
    target.btnPrintBuy = Utils.findRequiredViewAsType(source, R.id.btnPrintBuy, "field 'btnPrintBuy'", Button.class);
    target.etMargin = Utils.findRequiredViewAsType(source, R.id.et_margin, "field 'etMargin'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.etVcode = Utils.findRequiredViewAsType(source, R.id.et_vcode, "field 'etVcode'", EditText.class);
  }

  @Override
  public void unbind() {
    PrintActivity target = this.target;
    // Guards against a second unbind; target is nulled before the fields, so the check trips on
    // any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is cleared here, so a field added to one list must be
    // added to the other.
    target.tvState = null;
    target.rlDeviceSelect = null;
    target.tvDisconnect = null;
    target.swPrint = null;
    target.spDeviceType = null;
    target.spPaperType = null;
    target.etPaperSpace = null;
    target.llDevice1 = null;
    target.spSize1 = null;
    target.spModel1 = null;
    target.etX = null;
    target.etY = null;
    target.llDevice2 = null;
    target.llTemplate1 = null;
    target.llTemplate2 = null;
    target.ivTemplate1 = null;
    target.ivTemplate2 = null;
    target.btnPrintTest = null;
    target.btnPrintBuy = null;
    target.etMargin = null;
    target.etName = null;
    target.etRemark = null;
    target.etVcode = null;
  }
}
