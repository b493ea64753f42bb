/*
 * Binds the SignListUserEditActivity form. Each input, a text field or a spinner, is looked up by
 * id together with its enclosing RelativeLayout row and assigned to the activity's field of the
 * same name, plus the submit button and an outer LinearLayout. The button's clicks are routed to
 * onViewClicked through a debouncing listener. unbind may be called only once; it nulls all those
 * fields and detaches the listener.
 */
package com.fenrolio.zhundao.ui.signup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrolio.zhundao.R;

public class SignListUserEditActivity_ViewBinding implements Unbinder {
  private SignListUserEditActivity target;

  private View btnSignlistUserSumbitView;

  public SignListUserEditActivity_ViewBinding(SignListUserEditActivity target) {
    // Uses the window's decor view as the root for every lookup, so the activity must already have
    // its content view set.
    this(target, target.getWindow().getDecorView());
  }

  public SignListUserEditActivity_ViewBinding(final SignListUserEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message. A layout lacking any of these rows therefore fails at bind time
    // instead of leaving a null field.
    target.etSignlistUserName = Utils.findRequiredViewAsType(source, R.id.et_signlist_user_name, "field 'etSignlistUserName'", EditText.class);
    target.rlUserName = Utils.findRequiredViewAsType(source, R.id.rl_user_name, "field 'rlUserName'", RelativeLayout.class);
    target.etSignlistUserPhone = Utils.findRequiredViewAsType(source, R.id.et_signlist_user_phone, "field 'etSignlistUserPhone'", EditText.class);
    target.rlUserPhone = Utils.findRequiredViewAsType(source, R.id.rl_user_phone, "field 'rlUserPhone'", RelativeLayout.class);
    // This input is a Spinner rather than an EditText, so code reading it must use its selected
    // item, not text.
    target.spSignlistUserSex = Utils.findRequiredViewAsType(source, R.id.sp_signlist_user_sex, "field 'spSignlistUserSex'", Spinner.class);
    target.rlUserSex = Utils.findRequiredViewAsType(source, R.id.rl_user_sex, "field 'rlUserSex'", RelativeLayout.class);
    target.etSignlistUserUnit = Utils.findRequiredViewAsType(source, R.id.et_signlist_user_unit, "field 'etSignlistUserUnit'", EditText.class);
    target.rlUserUnit = Utils.findRequiredViewAsType(source, R.id.rl_user_unit, "field 'rlUserUnit'", RelativeLayout.class);
    target.etSignlistUserDep = Utils.findRequiredViewAsType(source, R.id.et_signlist_user_dep, "field 'etSignlistUserDep'", EditText.class);
    target.rlUserDep = Utils.findRequiredViewAsType(source, R.id.rl_user_dep, "field 'rlUserDep'", RelativeLayout.class);
    target.etSignlistUserDuty = Utils.findRequiredViewAsType(source, R.id.et_signlist_user_duty, "field 'etSignlistUserDuty'", EditText.class);
    target.rlUserDuty = Utils.findRequiredViewAsType(source, R.id.rl_user_duty, "field 'rlUserDuty'", RelativeLayout.class);
    target.etSignlistUserIndustry = Utils.findRequiredViewAsType(source, R.id.et_signlist_user_industry, "field 'etSignlistUserIndustry'", EditText.class);
    target.rlUserIndustry = Utils.findRequiredViewAsType(source, R.id.rl_user_industry, "field 'rlUserIndustry'", RelativeLayout.class);
    target.etSignlistUserJoinNum = Utils.findRequiredViewAsType(source, R.id.et_signlist_user_join_num, "field 'etSignlistUserJoinNum'", EditText.class);
    target.rlUserJoinNum = Utils.findRequiredViewAsType(source, R.id.rl_user_join_num, "field 'rlUserJoinNum'", RelativeLayout.class);
    target.etSignlistUserIdCard = Utils.findRequiredViewAsType(source, R.id.et_signlist_user_id_card, "field 'etSignlistUserIdCard'", EditText.class);
    target.rlUserIdCard = Utils.findRequiredViewAsType(source, R.id.rl_user_id_card, "field 'rlUserIdCard'", RelativeLayout.class);
    target.etSignlistUserAdd = Utils.findRequiredViewAsType(source, R.id.et_signlist_user_add, "field 'etSignlistUserAdd'", EditText.class);
    target.rlUserAdd = Utils.findRequiredViewAsType(source, R.id.rl_user_add, "field 'rlUserAdd'", RelativeLayout.class);
    // Although the field has an et prefix, it is bound to a Spinner from an sp_ id, so the
    // activity must declare it as Spinner.
    target.etSignlistUserEat = Utils.findRequiredViewAsType(source, R.id.sp_signlist_user_eat, "field 'etSignlistUserEat'", Spinner.class);
    target.rlUserEat = Utils.findRequiredViewAsType(source, R.id.rl_user_eat, "field 'rlUserEat'", RelativeLayout.class);
    target.etSignlistUserRemark = Utils.findRequiredViewAsType(source, R.id.et_signlist_user_remark, "field 'etSignlistUserRemark'", EditText.class);
    target.rlUserRemark = Utils.findRequiredViewAsType(source, R.id.rl_user_remark, "field 'rlUserRemark'", RelativeLayout.class);
    target.etSignlistUserEmail = Utils.findRequiredViewAsType(source, R.id.et_signlist_user_email, "field 'etSignlistUserEmail'", EditText.class);
    target.rlUserEmail = Utils.findRequiredViewAsType(source, R.id.rl_user_email, "field 'rlUserEmail'", RelativeLayout.class);
    // The button is looked up once as a plain View so the same reference serves both the typed
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_signlist_user_sumbit, "field 'btnSignlistUserSumbit' and method 'onViewClicked'");
    target.btnSignlistUserSumbit = Utils.castView(view, R.id.btn_signlist_user_sumbit, "field 'btnSignlistUserSumbit'", Button.class);
    btnSignlistUserSumbitView = view;
    // Rapid repeated taps are filtered, so one burst of clicks submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llSignListUser = Utils.findRequiredViewAsType(source, R.id.ll_signlist_user, "field 'llSignListUser'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SignListUserEditActivity target = this.target;
    // Guards against a second unbind, which would otherwise find the fields already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSignlistUserName = null;
    target.rlUserName = null;
    target.etSignlistUserPhone = null;
    target.rlUserPhone = null;
    target.spSignlistUserSex = null;
    target.rlUserSex = null;
    target.etSignlistUserUnit = null;
    target.rlUserUnit = null;
    target.etSignlistUserDep = null;
    target.rlUserDep = null;
    target.etSignlistUserDuty = null;
    target.rlUserDuty = null;
    target.etSignlistUserIndustry = null;
    target.rlUserIndustry = null;
    target.etSignlistUserJoinNum = null;
    target.rlUserJoinNum = null;
    target.etSignlistUserIdCard = null;
    target.rlUserIdCard = null;
    target.etSignlistUserAdd = null;
    target.rlUserAdd = null;
    target.etSignlistUserEat = null;
    target.rlUserEat = null;
    target.etSignlistUserRemark = null;
    target.rlUserRemark = null;
    target.etSignlistUserEmail = null;
    target.rlUserEmail = null;
    target.btnSignlistUserSumbit = null;
    target.llSignListUser = null;

    // Uses the stored view because target.btnSignlistUserSumbit was nulled just above.
    btnSignlistUserSumbitView.setOnClickListener(null);
    btnSignlistUserSumbitView = null;
  }
}
