/*
 * Attaches MsgBuyActivity's annotated view fields to views in a layout and later detaches them.
 * The one-argument constructor looks the views up in the activity window's decor view, so it works
 * only after setContentView. unbind then nulls every field and may be called only once.
 */
package com.fenrolio.zhundao.ui.mine.msg;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrolio.zhundao.R;

public class MsgBuyActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind clears this reference, which is how a repeated
     * unbind is detected.
     */
    private MsgBuyActivity target;

    public MsgBuyActivity_ViewBinding(MsgBuyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MsgBuyActivity_ViewBinding(MsgBuyActivity target, View source) {
        this.target = target;

        // Each lookup checks both the ID and the view class, and the quoted field name appears in
        // the error raised when a view is missing.
        target.rbMsgType1 = Utils.findRequiredViewAsType(source, R.id.rb_msg_type1, "field 'rbMsgType1'", RadioButton.class);
        target.rbMsgType2 = Utils.findRequiredViewAsType(source, R.id.rb_msg_type2, "field 'rbMsgType2'", RadioButton.class);
        target.rbMsgType3 = Utils.findRequiredViewAsType(source, R.id.rb_msg_type3, "field 'rbMsgType3'", RadioButton.class);
        target.rbMsgType4 = Utils.findRequiredViewAsType(source, R.id.rb_msg_type4, "field 'rbMsgType4'", RadioButton.class);
        target.rgMsg = Utils.findRequiredViewAsType(source, R.id.rg_msg, "field 'rgMsg'", RadioGroup.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
        target.tvRecharge = Utils.findRequiredViewAsType(source, R.id.tvRecharge, "field 'tvRecharge'", TextView.class);
        target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalAmount, "field 'tvTotalAmount'", TextView.class);
    }

    @Override
    public void unbind() {
        MsgBuyActivity target = this.target;
        // A second unbind throws IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields so that the guard above trips on any later
        // call.
        this.target = null;

        target.rbMsgType1 = null;
        target.rbMsgType2 = null;
        target.rbMsgType3 = null;
        target.rbMsgType4 = null;
        target.rgMsg = null;
        target.btnConfirm = null;
        target.tvBalance = null;
        target.tvRecharge = null;
        target.tvTotalAmount = null;
    }
}
