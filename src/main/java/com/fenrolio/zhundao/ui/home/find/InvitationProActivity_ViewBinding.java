/*
 * Finds the views of InvitationProActivity under a root view, stores them in the activity's
 * fields, and sends debounced clicks on the question text to its onViewClicked. unbind clears
 * those fields and the click listener, and may run only once.
 */
package com.fenrolio.zhundao.ui.home.find;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrolio.zhundao.R;

public class InvitationProActivity_ViewBinding implements Unbinder {
  private InvitationProActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's field has been cleared.
   */
  private View tvQuestionRef;

  public InvitationProActivity_ViewBinding(InvitationProActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public InvitationProActivity_ViewBinding(final InvitationProActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup carries a description, which is used in the error raised when the id is
    // missing or the view has another type.
    target.rbInvitationType1 = Utils.findRequiredViewAsType(source, R.id.rb_invitation_type1, "field 'rbInvitationType1'", RadioButton.class);
    target.rbInvitationType2 = Utils.findRequiredViewAsType(source, R.id.rb_invitation_type2, "field 'rbInvitationType2'", RadioButton.class);
    target.rgInvitation = Utils.findRequiredViewAsType(source, R.id.rg_invitation, "field 'rgInvitation'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_question, "field 'tvQuestion' and method 'onViewClicked'");
    target.tvQuestion = Utils.castView(view, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    tvQuestionRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InvitationProActivity target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbInvitationType1 = null;
    target.rbInvitationType2 = null;
    target.rgInvitation = null;
    target.tvQuestion = null;

    // Goes through the kept reference because the activity's tvQuestion field is already null at
    // this point.
    tvQuestionRef.setOnClickListener(null);
    tvQuestionRef = null;
  }
}
