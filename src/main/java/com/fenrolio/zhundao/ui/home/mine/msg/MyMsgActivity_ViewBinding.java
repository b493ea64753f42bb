/*
 * Looks up the message-count text, the charge and back buttons and the question text in a
 * MyMsgActivity layout, and stores them in the activity's fields. Clicks on the last three go to
 * onViewClicked(View), which receives the clicked view so it can branch on it. Each clickable view
 * is kept here so unbind can detach its listener. unbind clears those fields and listeners and can
 * run only once.
 */
package com.fenrolio.zhundao.ui.home.mine.msg;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrolio.zhundao.R;

public class MyMsgActivity_ViewBinding implements Unbinder {
  private MyMsgActivity target;

  private View view2131296380;

  private View view2131296336;

  private View view2131296904;

  public MyMsgActivity_ViewBinding(MyMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyMsgActivity_ViewBinding(final MyMsgActivity target, View source) {
    this.target = target;

    View view;
    target.tvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'tvMsgNum'", TextView.class);
    // findRequiredView fails at bind time if the id is absent from the layout, and castView then
    // checks that the view is a Button before it is stored in btnCharge.
    view = Utils.findRequiredView(source, R.id.btn_charge, "field 'btnCharge' and method 'onViewClicked'");
    target.btnCharge = Utils.castView(view, R.id.btn_charge, "field 'btnCharge'", Button.class);
    view2131296380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    view2131296336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question, "field 'tvQuestion' and method 'onViewClicked'");
    target.tvQuestion = Utils.castView(view, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    view2131296904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the activity's fields be cleared after this.target is nulled, and a null
    // this.target is what marks the binding as already used.
    MyMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsgNum = null;
    target.btnCharge = null;
    target.btnBack = null;
    target.tvQuestion = null;

    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
    view2131296904.setOnClickListener(null);
    view2131296904 = null;
  }
}
