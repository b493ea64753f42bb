/*
 * Shows a consent dialog that asks the user to accept the service agreement and privacy policy
 * before the app continues. Two message texts carry clickable spans that open each document in
 * BaseWebActivity, passing a title and an address as extras. The confirm button reaches the
 * caller's listener, registered through setOneConfirmBtn, only when the checkbox is ticked;
 * otherwise it shows a reminder toast. The decline button dismisses the dialog and finishes the
 * host activity, and back press or an outside touch cannot cancel the dialog.
 */
package com.fenrolio.zhundao.ui.main;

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
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseWebActivity;
import com.fenrolio.zhundao.utils.ToastUtil;

public class PermissionDialog extends Dialog {

    private View mView;

    private TextView msg,msg2;
    private Button yes,no;
    private CheckBox checkBox;
    private View.OnClickListener yesListener;

    private Activity activity;

    /**
     * Takes an Activity rather than a plain Context because the decline button finishes it and
     * both link spans start activities from it; views are looked up once here and wired in init().
     */
    public PermissionDialog(Activity context) {
        super(context, R.style.dialog_common);
        activity = context;
        mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_permission, null);
        msg = mView.findViewById(R.id.tv_msg);
        msg2 = mView.findViewById(R.id.tv_msg2);
        checkBox = mView.findViewById(R.id.checkbox);
        yes = mView.findViewById(R.id.yes);
        no =  mView.findViewById(R.id.no);

        setContentView(mView);
        setCancelable(false);
        // Width is 90% of the screen: on a 1080-pixel-wide display 1080 * 9 / 10 = 972 pixels,
        // multiplying first so the integer division loses nothing; the height keeps the window's
        // current value.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // 宽度设为屏幕宽度的十分之九
        getWindow().setLayout(dm.widthPixels * 9/10, wl.height);

        init();
    }

    private void init() {
        SpannableString spannableString = new SpannableString(activity.getString(R.string.permission_dialog_msg1));
        // Span offsets are fixed character positions in the string resource, end exclusive, so the
        // agreement link covers characters 79 to 88 and the privacy link 90 to 97; they must be
        // updated whenever the text changes, and a string shorter than the offsets makes setSpan
        // throw.
        spannableString.setSpan(new AgreementLink(activity),79,89, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PrivacyLink(activity),90,98, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msg.setText(spannableString);
        // Without LinkMovementMethod the TextView ignores taps on ClickableSpan text.
        msg.setMovementMethod(LinkMovementMethod.getInstance());
        msg.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮

        SpannableString spannableString2 = new SpannableString(activity.getString(R.string.permission_dialog_msg2));
        // Same pattern for the second message, with its own offsets (12 to 21 and 23 to 30) that
        // are independent of the first string.
        spannableString2.setSpan(new AgreementLink(activity),12,22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new PrivacyLink(activity),23,31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msg2.setText(spannableString2);
        msg2.setMovementMethod(LinkMovementMethod.getInstance());
        msg2.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Dismissal is left to the registered listener, so with no listener a ticked
               // confirm does nothing and the dialog stays up.
               if (checkBox.isChecked()){
                   if (yesListener != null){
                       yesListener.onClick(view);
                   }
               }else {
                   ToastUtil.makeText(activity,"请勾选并同意服务协议和隐私政策");
               }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                activity.finish();
            }
        });
    }

    /**
     * 单个确定按键
     */
    public void setOneConfirmBtn(final View.OnClickListener listener) {
        yesListener = listener;
    }

    /**
     * Draws its text in the theme color without underline and, when tapped, opens the service
     * agreement page in BaseWebActivity; PrivacyLink mirrors it for the privacy page.
     */
    class AgreementLink extends ClickableSpan {

        private Context context;

        public AgreementLink(Context context) {
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {

            // The base call applies the default link styling first, so the color and underline
            // settings below override it.
            super.updateDrawState(ds);

            ds.setColor(activity.getResources().getColor(R.color.theme_color));//设置文本颜色

            ds.setUnderlineText(false);// 去掉下划线
        }

        @Override
        public void onClick(View widget) {
            //点击事件
            Intent intent = new Intent(activity, BaseWebActivity.class);
            intent.putExtra("common_web_title", "用户服务协议");//添加标题
            intent.putExtra("common_web_url", "https://www.eventapp.example/platform_service.html");//添加链接
            activity.startActivity(intent);
        }
    }

    /**
     * Link span that opens the privacy policy page, styled the same way as AgreementLink.
     */
    class PrivacyLink extends ClickableSpan {

        private Context context;

        public PrivacyLink(Context context) {
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);

            ds.setColor(activity.getResources().getColor(R.color.theme_color));//设置文本颜色

            ds.setUnderlineText(false);// 去掉下划线
        }

        @Override
        public void onClick(View widget) {
            //点击事件
            Intent intent = new Intent(activity, BaseWebActivity.class);
            intent.putExtra("common_web_title", "隐私政策");//添加标题
            intent.putExtra("common_web_url", "https://www.eventapp.example/platform_privacy.html");//添加链接
            activity.startActivity(intent);
        }
    }


}
