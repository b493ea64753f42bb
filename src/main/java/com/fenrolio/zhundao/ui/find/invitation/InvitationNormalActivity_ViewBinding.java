/*
 * Binds the views of an InvitationNormalActivity layout to the activity's fields, and sends clicks
 * on the exit and save icons to the activity's onViewClicked. unbind undoes all of this. The
 * constructor finds each view by id under a root view and throws if a view is missing or has the
 * wrong type. It keeps the two clickable views so their listeners can be removed later. unbind may
 * succeed only once per binding; a second call throws.
 */
package com.fenrolio.zhundao.ui.find.invitation;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrolio.zhundao.R;

public class InvitationNormalActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private InvitationNormalActivity target;

  /**
   * The clickable views are kept apart from the activity's fields because unbind nulls those
   * fields first but still needs these views to remove the listeners.
   */
  private View ivExitRef;
  private View ivSaveRef;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the required lookups throw.
   */
  public InvitationNormalActivity_ViewBinding(InvitationNormalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvitationNormalActivity_ViewBinding(final InvitationNormalActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text only names the field in the exception thrown when the id is absent or the
    // view has another class.
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivVcodeInvitation = Utils.findRequiredViewAsType(source, R.id.iv_vcode_invitation, "field 'ivVcodeInvitation'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.rlInvitationPerson = Utils.findRequiredViewAsType(source, R.id.rl_invitation_person, "field 'rlInvitationPerson'", RelativeLayout.class);
    target.tvSuggust = Utils.findRequiredViewAsType(source, R.id.tv_suggust, "field 'tvSuggust'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_exit, "field 'ivExit' and method 'onViewClicked'");
    target.ivExit = Utils.castView(view, R.id.iv_exit, "field 'ivExit'", ImageView.class);
    ivExitRef = view;
    // Debouncing drops further clicks until the main thread has moved past the current one, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both icons share one handler, which receives the clicked view and can tell them apart by
        // its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'ivSave' and method 'onViewClicked'");
    target.ivSave = Utils.castView(view, R.id.iv_save, "field 'ivSave'", ImageView.class);
    ivSaveRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvitationNormalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogTitle = null;
    target.tvName = null;
    target.ivVcodeInvitation = null;
    target.tvTime = null;
    target.tvAdd = null;
    target.rlInvitationPerson = null;
    target.tvSuggust = null;
    target.ivExit = null;
    target.ivSave = null;

    // The anonymous listeners capture the activity, so removing them keeps views that outlive this
    // binding from holding it.
    ivExitRef.setOnClickListener(null);
    ivExitRef = null;
    ivSaveRef.setOnClickListener(null);
    ivSaveRef = null;
  }
}
