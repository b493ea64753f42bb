/*
 * Connects InvitationManageActivity's fields to the views in its layout by id and sends clicks on
 * the question and two template views to onViewClicked. The constructor must run before any bound
 * field is used, and unbind, allowed once, clears the fields and detaches the click listeners.
 */
package com.fenrolio.zhundao.ui.find.invitation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.fenrolio.zhundao.R;

public class InvitationManageActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private InvitationManageActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View questionClickView;
    private View tvTemplate1ClickView;
    private View tvTemplate2ClickView;

    /**
     * With no source view given, views are looked up from the activity window's decor view.
     */
    public InvitationManageActivity_ViewBinding(InvitationManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InvitationManageActivity_ViewBinding(final InvitationManageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_question, "field 'tvQuestion' and method 'onViewClicked'");
        target.tvQuestion = Utils.castView(view, R.id.tv_question, "field 'tvQuestion'", TextView.class);
        questionClickView = view;
        // A debouncing listener ignores extra clicks that arrive in quick succession before
        // forwarding to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llAddTemplate = Utils.findRequiredViewAsType(source, R.id.llAddTemplate, "field 'llAddTemplate'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvTemplate1, "field 'tvTemplate1' and method 'onViewClicked'");
        target.tvTemplate1 = Utils.castView(view, R.id.tvTemplate1, "field 'tvTemplate1'", TextView.class);
        tvTemplate1ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivTemplate1 = Utils.findRequiredViewAsType(source, R.id.ivTemplate1, "field 'ivTemplate1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tvTemplate2, "field 'tvTemplate2' and method 'onViewClicked'");
        target.tvTemplate2 = Utils.castView(view, R.id.tvTemplate2, "field 'tvTemplate2'", TextView.class);
        tvTemplate2ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivTemplate2 = Utils.findRequiredViewAsType(source, R.id.ivTemplate2, "field 'ivTemplate2'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    }

    @Override
    public void unbind() {
        InvitationManageActivity target = this.target;
        // A second unbind fails fast instead of acting on a target that was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvQuestion = null;
        target.llAddTemplate = null;
        target.tvTemplate1 = null;
        target.ivTemplate1 = null;
        target.tvTemplate2 = null;
        target.ivTemplate2 = null;
        target.recyclerView = null;

        // Removing the listeners stops the views from keeping a reference to the activity through
        // the click callbacks.
        questionClickView.setOnClickListener(null);
        questionClickView = null;
        tvTemplate1ClickView.setOnClickListener(null);
        tvTemplate1ClickView = null;
        tvTemplate2ClickView.setOnClickListener(null);
        tvTemplate2ClickView = null;
    }
}
