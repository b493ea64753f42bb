/*
 * Shows a consent dialog that cannot be cancelled. Its message carries two tappable links that
 * open web pages in BaseWebActivity: one for the user service agreement and one for the privacy
 * policy. The caller supplies the accept action through setOneConfirmBtn. The decline button is
 * wired inside the dialog: it hides this dialog and shows a PermissionDialogNo, whose confirm
 * button brings this one back. Because the dialog cannot be cancelled, only these buttons close
 * it.
 */
package com.fenrolio.zhundao.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenrolio.app.utils.DensityUtil;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.ui.home.find.BaseWebActivity;

public class PermissionDialog extends Dialog {

    /**
     * Kept as an Activity because the link spans start activities from it and the decline path
     * builds PermissionDialogNo with it.
     */
    private Activity activity;
    private View mView;
    private TextView msg;
    private Button yes;
    private Button no;

    public PermissionDialog(Activity context) {
        super(context, R.style.dialog_common);
        activity = context;
        mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_permission, null);
        msg = mView.findViewById(R.id.tv_msg);
        yes = mView.findViewById(R.id.yes);
        no = mView.findViewById(R.id.no);

        setContentView(mView);
        // Back presses and outside touches are ignored, so the user has to pick a button.
        setCancelable(false);//点击无法移除

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Width comes from 270 passed through DensityUtil.dip2px, while the height keeps the
        // window's current value.
        getWindow().setLayout(DensityUtil.dip2px(activity, 270), layoutParams.height);
        init();
    }

    private void init() {
        //加入点击事件
        SpannableString spStr = new SpannableString(activity.getString(R.string.permission_dialog_msg1));
        // These offsets are character positions inside the permission_dialog_msg1 string.
        // Characters 64 to 71 become the agreement link and 73 to 78 the privacy link. The
        // resource text must therefore be at least 79 characters long and keep those phrases at
        // those positions, or setSpan throws or links the wrong words.
        spStr.setSpan(new AgreementLink(activity), 64, 72, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new PrivacyLink(activity), 73, 79, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msg.setText(spStr);
        /*TextView必须调用setMovementMethod方法才能让事件交给ClickableSpan处理*/
        msg.setMovementMethod(LinkMovementMethod.getInstance());
        /*调用这个方法可以去掉点击时的背景色*/
        msg.setHighlightColor(Color.TRANSPARENT);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is only dismissed, not discarded, so the decline dialog can show this
                // same instance again.
                PermissionDialog.this.dismiss();
                PermissionDialogNo noDialog=new PermissionDialogNo(activity);
                noDialog.show();
                noDialog.setOneConfirmBtn(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noDialog.dismiss();
                        PermissionDialog.this.show();
                    }
                });
            }
        });
    }

    /**
     * Without this call the accept button has no listener and does nothing. The dialog does not
     * dismiss itself on accept, so the listener must do so, as SplashActivity's listener does.
     */
    public void setOneConfirmBtn(View.OnClickListener listener) {
        yes.setOnClickListener(listener);
    }

    class AgreementLink extends ClickableSpan {
        private Context context;

        public AgreementLink(Context context) {
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(activity.getResources().getColor(R.color.theme_color));
            //去掉下划线
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View v) {
            // The page title and address travel as the common_web_title and common_web_url extras.
            Intent intent = new Intent(activity, BaseWebActivity.class);
            //跳转的标题 url
            intent.putExtra("common_web_title", "用户服务协议");
            intent.putExtra("common_web_url", "https://www.app.example/demo/xieyi.html");
            activity.startActivity(intent);
        }
    }

    /**
     * Same as AgreementLink except for the title and page it opens.
     */
    class PrivacyLink extends ClickableSpan {
        private Context context;

        public PrivacyLink(Context context) {
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(activity.getResources().getColor(R.color.theme_color));
            //去掉下划线
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, BaseWebActivity.class);
            //跳转的标题 url
            intent.putExtra("common_web_title", "隐私政策");
            intent.putExtra("common_web_url", "https://www.app.example/yinsi.html");
            activity.startActivity(intent);
        }
    }


}
