/*
 * Shows sign-in sessions, each with its title, counts, sign-in rate and an on/off switch. The
 * bean's string fields are parsed to work out the remaining count and the rate. User actions (edit
 * title, toggle sign-in, open list) are not handled here. They go to a SignClickListener set by
 * the caller, and if none is set, clicks do nothing.
 */
package com.fenrolio.zhundao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseRecyclerAdapter;
import com.fenrolio.zhundao.base.BaseRecyclerViewHolder;
import com.fenrolio.zhundao.bean.SignBean;

import java.text.DecimalFormat;
import java.util.List;

public class ActionSignListAdapter extends BaseRecyclerAdapter<SignBean> {
    private List<SignBean> mDatas;

    private SignClickListener signClickListener;

    public void setSignClickListener(SignClickListener signClickListener) {
        this.signClickListener = signClickListener;
    }

    public ActionSignListAdapter(Context context, List<SignBean> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
        this.mDatas = mDatas;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, final int position) {
        final SignBean signBean = mDatas.get(position);
        ImageView iv_sign_right2 = (ImageView)holder.getView(R.id.iv_sign_right2);
        LinearLayout ll_bottom = (LinearLayout)holder.getView(R.id.ll_bottom);
        TextView tv_sign_title = (TextView)holder.getView(R.id.tv_sign_title);//标题
        TextView tv_sign_num = (TextView)holder.getView(R.id.tv_sign_num);
        TextView tv_signup_num = (TextView)holder.getView(R.id.tv_signup_num);
        Switch sw_sign_status = (Switch)holder.getView(R.id.sw_sign_status);//状态


        final ImageView iv_list_status = (ImageView)holder.getView(R.id.iv_list_status);//红点
        TextView tv_unsignup_num = (TextView)holder.getView(R.id.tv_unsignup_num);
        TextView tv_signed_percent = (TextView)holder.getView(R.id.tv_signed_percent);//签到率

        tv_sign_title.setText(signBean.getSign_title());
        tv_sign_num.setText(signBean.getSign_num());
        tv_signup_num.setText(signBean.getSignup_num());

        // Both counts must be integer strings, because Integer.parseInt throws on anything else,
        // an empty string included.
        double totalNum = Integer.parseInt(signBean.getSign_num());
        double signupNum = Integer.parseInt(signBean.getSignup_num());
        // Example: a total of 40 with 30 signed up shows 10 remaining and a rate of "75.0%". A
        // total of 0 gives a rate of 0 ("0.0%") instead of dividing by zero. A negative difference
        // is shown as 0.
        int unsignup = (int) (totalNum - signupNum);
        tv_unsignup_num.setText(unsignup >= 0 ? unsignup + "" : 0 + "");
        double rate = totalNum != 0 ? signupNum / totalNum : 0;
        tv_signed_percent.setText(new DecimalFormat("0.0%").format(rate));

        iv_sign_right2.setOnClickListener((View v) -> {
            if (signClickListener != null) {
                signClickListener.onEditTitle(signBean);
            }
        });
        iv_sign_right2.setTag(position);

        // A click listener is used rather than a checked-change listener, so the setChecked calls
        // below only show the stored state and never report a toggle.
        sw_sign_status.setOnClickListener((View view) -> {
            if (signClickListener != null) {
                signClickListener.onSignSwitch(signBean);
            }
        });
        sw_sign_status.setTag(position);

        // The red dot is hidden only when list_status is the string "true". Any other value shows
        // it.
        if (signBean.getList_status().equals("true")) {
            iv_list_status.setVisibility(View.GONE);
        } else {
            iv_list_status.setVisibility(View.VISIBLE);
        }
        ll_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the dot on this view at once, before the listener is told to open the
                // list.
                iv_list_status.setVisibility(View.GONE);//红点
                if (signClickListener != null) {
                    signClickListener.onGetList(signBean);
                }
            }
        });

        if (signBean.getSign_status().equals("false")) {
            sw_sign_status.setChecked(false);
        }
        if (signBean.getSign_status().equals("true")) {
            sw_sign_status.setChecked(true);
        }

    }


    /**
     * Callbacks for a session row, each given the bean of the clicked row.
     */
    public interface SignClickListener {
        void onEditTitle(SignBean signBean);

        //签到开关
        void onSignSwitch(SignBean signBean);

        //获取列表
        void onGetList(SignBean signBean);
    }
}
