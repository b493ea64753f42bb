/*
 * Binds the six views of SignListUserRemarkEditActivity by id into its @BindView fields when
 * ButterKnife.bind runs, and clears them on unbind. No click listeners are attached here; the
 * activity wires them itself in initView, so unbind has none to remove.
 */
package com.fenrolio.zhundao.ui.signup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrolio.zhundao.R;

public class SignListUserRemarkEditActivity_ViewBinding implements Unbinder {
  private SignListUserRemarkEditActivity target;

  public SignListUserRemarkEditActivity_ViewBinding(SignListUserRemarkEditActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SignListUserRemarkEditActivity_ViewBinding(SignListUserRemarkEditActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view is not of the given type, so
    // binding fails in onCreate rather than leaving a null field.
    target.et_signlist_user_remark = Utils.findRequiredViewAsType(source, R.id.et_signlist_user_remark, "field 'et_signlist_user_remark'", EditText.class);
    target.tvGuestType = Utils.findRequiredViewAsType(source, R.id.tvGuestType, "field 'tvGuestType'", TextView.class);
    target.et_signlist_room = Utils.findRequiredViewAsType(source, R.id.et_signlist_room, "field 'et_signlist_room'", EditText.class);
    // The seat view is bound as a TextView even though its id begins with et_, matching the type
    // the activity declares.
    target.et_signlist_seat = Utils.findRequiredViewAsType(source, R.id.et_signlist_seat, "field 'et_signlist_seat'", TextView.class);
    target.btnSignlistUserSumbit = Utils.findRequiredViewAsType(source, R.id.btn_signlist_user_sumbit, "field 'btnSignlistUserSumbit'", Button.class);
    target.btnGuestTypeSet = Utils.findRequiredViewAsType(source, R.id.btnGuestTypeSet, "field 'btnGuestTypeSet'", Button.class);
  }

  @Override
  public void unbind() {
    SignListUserRemarkEditActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_signlist_user_remark = null;
    target.tvGuestType = null;
    target.et_signlist_room = null;
    target.et_signlist_seat = null;
    target.btnSignlistUserSumbit = null;
    target.btnGuestTypeSet = null;
  }
}
