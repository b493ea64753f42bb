/*
 * Wires MyMsgActivity's views to its fields after looking each one up by id in the given root
 * view. Four of the views, from btnCharge to tvTemplate, send clicks to target.onViewClicked
 * through DebouncingOnClickListener, which ignores rapid repeated clicks. unbind reverses the
 * wiring: it clears the fields and listeners and forgets the target.
 */
package com.fenrolio.zhundao.ui.mine.msg;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrolio.zhundao.R;

public class MyMsgActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private MyMsgActivity target;

    private View viewBtnCharge;
    private View viewBtnBack;
    private View viewTvQuestion;
    private View viewTvTemplate;

    /**
     * Uses the window's decor view as the root view for every lookup.
     */
    public MyMsgActivity_ViewBinding(MyMsgActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyMsgActivity_ViewBinding(final MyMsgActivity target, View source) {
        this.target = target;

        View view;
        // tvMsgNum is the only bound view that has no click listener.
        target.tvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'tvMsgNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_charge, "field 'btnCharge' and method 'onViewClicked'");
        target.btnCharge = Utils.castView(view, R.id.btn_charge, "field 'btnCharge'", Button.class);
        // Each clickable view is also kept here, so that unbind can still remove its listener
        // after the target's field has been cleared.
        viewBtnCharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
        viewBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvQuestion, "field 'tvQuestion' and method 'onViewClicked'");
        target.tvQuestion = Utils.castView(view, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
        viewTvQuestion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTemplate, "field 'tvTemplate' and method 'onViewClicked'");
        target.tvTemplate = Utils.castView(view, R.id.tvTemplate, "field 'tvTemplate'", TextView.class);
        viewTvTemplate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyMsgActivity target = this.target;
        // Calling unbind a second time throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMsgNum = null;
        target.btnCharge = null;
        target.btnBack = null;
        target.tvQuestion = null;
        target.tvTemplate = null;

        // Removing the listeners drops the anonymous listener objects, each of which holds a
        // reference to the activity.
        viewBtnCharge.setOnClickListener(null);
        viewBtnCharge = null;
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewTvQuestion.setOnClickListener(null);
        viewTvQuestion = null;
        viewTvTemplate.setOnClickListener(null);
        viewTvTemplate = null;
    }
}
