/*
 * Asks the server to email a check-in list to an address, sending the check-in id, email, token
 * and source as a GET request off the main thread. On the main thread, a non-null reply goes to
 * the caller's Handler as a Message tagged with the request code. A null reply shows the
 * service-error dialog instead. One constructor takes a Dialog that is closed when the call ends;
 * the other takes a LoadToast that is marked as failed on error.
 */
package com.fenrolio.zhundao.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.commons.dialog.DialogUtils;
import com.fenrolio.zhundao.commons.http.HttpUtil;
import com.fenrolio.zhundao.constant.Constant;
import com.fenrolio.zhundao.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import net.steamcrafted.loadtoast.LoadToast;

/**
 * 发送签到列表到邮箱
 */
public class AsyncSignuplistEmail extends AsyncTask<String, Integer, String> {

    private final String token;
    private Dialog mDialog;
    private Context mContext;
    private Handler mHandler;
    private String mEmail;
    private int mRequest;
    private String mSignID;
    private LoadToast lt;

    public AsyncSignuplistEmail(Context context, Handler handler,Dialog mDialog, int request, String email, String mSignID) {
        this.mContext = context;
        this.mHandler = handler;
        this.mRequest = request;
        this.mDialog = mDialog;
        this.mEmail = email;
        this.mSignID = mSignID;
        // The token is read once, here, with "" when none is saved, so a token saved after
        // construction is not sent.
        this.token = (String) SPUtils.get(context, "token", "");
    }
    /**
     * This constructor leaves mDialog null, so onPostExecute skips the dismiss; this task only
     * ever calls error() on the LoadToast and never marks it as succeeded.
     */
    public AsyncSignuplistEmail(Context context, Handler handler, LoadToast loadToast, int request, String email, String mSignID) {
        this.mContext = context;
        this.mHandler = handler;
        this.mRequest = request;
        this.mEmail = email;
        this.mSignID = mSignID;
        this.token = (String) SPUtils.get(context, "token", "");
        this.lt = loadToast;
    }
    @Override
    protected String doInBackground(String... strings) {
        // The host comes from the "HOST" preference, falling back to Constant.HOST, and is read
        // when the background step runs rather than at construction.
        String url = SPUtils.get(this.mContext, "HOST", Constant.HOST) + "/api/v2/checkIn/sendCheckInListByEmail";
        Map<String, String> map = new HashMap<String, String>();
        map.put("checkInId", mSignID);
        map.put("email", mEmail);
        map.put("token", token);
        map.put("from", "android");

        return HttpUtil.sendGETRequest(url, map, "utf-8");
    }

    @Override
    protected void onPostExecute(String s) {
        // The dismiss comes before the branch, so the dialog closes on both success and failure.
        if (this.mDialog != null) {
            this.mDialog.dismiss();
        }
        if (s != null) {
            // Tagging the Message with the request code lets one Handler tell apart replies from
            // several tasks.
            Message message = this.mHandler.obtainMessage(this.mRequest);
            message.obj = s;
            System.out.println("发送签到列表到邮箱:"+s);
            this.mHandler.sendMessage(message);
        } else {
            DialogUtils.showDialog(this.mContext, R.string.app_serviceError);
            // only set when created with the LoadToast constructor
            if (lt != null) {
                lt.error();
            }
        }
    }
}
