/*
 * Finds the print-settings views of PrintActivity under a root view and stores them in its fields.
 * It wires two clickable views: the bluetooth text calls onViewClicked with the clicked view, and
 * the test button calls the no-argument onViewClicked. unbind nulls every field, removes both
 * listeners, and throws if run twice.
 */
package com.fenrolio.zhundao.ui.home.find;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrolio.zhundao.R;

public class PrintActivity_ViewBinding implements Unbinder {
  private PrintActivity target;

  /**
   * Both clickable views are held here so unbind can detach their listeners after the activity's
   * fields are nulled.
   */
  private View tvBluetoothRef;
  private View btnPrintTestRef;

  public PrintActivity_ViewBinding(PrintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrintActivity_ViewBinding(final PrintActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the id is missing or the view is
    // not of the given type.
    target.swPrint = Utils.findRequiredViewAsType(source, R.id.sw_print, "field 'swPrint'", Switch.class);
    target.spSize = Utils.findRequiredViewAsType(source, R.id.sp_size, "field 'spSize'", Spinner.class);
    target.spModel = Utils.findRequiredViewAsType(source, R.id.sp_model, "field 'spModel'", Spinner.class);
    target.spType = Utils.findRequiredViewAsType(source, R.id.sp_type, "field 'spType'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.tv_bluetooth, "field 'tvBluetooth' and method 'onViewClicked'");
    target.tvBluetooth = Utils.castView(view, R.id.tv_bluetooth, "field 'tvBluetooth'", TextView.class);
    tvBluetoothRef = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so one tap
    // gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, so it reaches the View overload of onViewClicked.
        target.onViewClicked(p0);
      }
    });
    target.etX = Utils.findRequiredViewAsType(source, R.id.et_x, "field 'etX'", EditText.class);
    target.etY = Utils.findRequiredViewAsType(source, R.id.et_y, "field 'etY'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_print_test, "field 'btnPrintTest' and method 'onViewClicked'");
    target.btnPrintTest = Utils.castView(view, R.id.btn_print_test, "field 'btnPrintTest'", Button.class);
    btnPrintTestRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument overload, which is distinct from the one tvBluetooth uses.
        target.onViewClicked();
      }
    });
    target.etMargin = Utils.findRequiredViewAsType(source, R.id.et_margin, "field 'etMargin'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.etVcode = Utils.findRequiredViewAsType(source, R.id.et_vcode, "field 'etVcode'", EditText.class);
  }

  @Override
  public void unbind() {
    PrintActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swPrint = null;
    target.spSize = null;
    target.spModel = null;
    target.spType = null;
    target.tvBluetooth = null;
    target.etX = null;
    target.etY = null;
    target.btnPrintTest = null;
    target.etMargin = null;
    target.etName = null;
    target.etRemark = null;
    target.etVcode = null;

    // Listeners are removed through the kept references because the matching activity fields are
    // already null.
    tvBluetoothRef.setOnClickListener(null);
    tvBluetoothRef = null;
    btnPrintTestRef.setOnClickListener(null);
    btnPrintTestRef = null;
  }
}
