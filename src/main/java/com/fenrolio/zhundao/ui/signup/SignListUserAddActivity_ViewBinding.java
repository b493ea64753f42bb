/*
 * Wires a SignListUserAddActivity to its layout. The constructor looks up two text fields, a
 * submit button and a container by id and stores them in the activity's fields. It also attaches a
 * click listener to the button that calls the activity's onViewClicked. unbind reverses this once,
 * clearing those fields and the listener.
 */
package com.fenrolio.zhundao.ui.signup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrolio.zhundao.R;

public class SignListUserAddActivity_ViewBinding implements Unbinder {
  private SignListUserAddActivity target;

  /**
   * Kept apart from the target's field so unbind can still remove the listener after the target's
   * references are cleared.
   */
  private View btnSignlistUserSumbitView;

  public SignListUserAddActivity_ViewBinding(SignListUserAddActivity target) {
    // Uses the window's decor view as the root, so every bound id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public SignListUserAddActivity_ViewBinding(final SignListUserAddActivity target, View source) {
    this.target = target;

    View view;
    target.etSignlistUserName = Utils.findRequiredViewAsType(source, R.id.et_signlist_user_name, "field 'etSignlistUserName'", EditText.class);
    target.etSignlistUserPhone = Utils.findRequiredViewAsType(source, R.id.et_signlist_user_phone, "field 'etSignlistUserPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_signlist_user_sumbit, "field 'btnSignlistUserSumbit' and method 'onViewClicked'");
    target.btnSignlistUserSumbit = Utils.castView(view, R.id.btn_signlist_user_sumbit, "field 'btnSignlistUserSumbit'", Button.class);
    btnSignlistUserSumbitView = view;
    // The debouncing listener filters out clicks that arrive in rapid succession, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llSignlistAddUser = Utils.findRequiredViewAsType(source, R.id.ll_signlist_add_user, "field 'llSignlistAddUser'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SignListUserAddActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSignlistUserName = null;
    target.etSignlistUserPhone = null;
    target.btnSignlistUserSumbit = null;
    target.llSignlistAddUser = null;

    btnSignlistUserSumbitView.setOnClickListener(null);
    btnSignlistUserSumbitView = null;
  }
}
