/*
 * Asks the server to send a verification code to a phone number or email for the already logged-in
 * user, sending the saved token and a fixed "android" source tag. The GET request runs in the
 * background. On the UI thread the result closes the optional dialog, then goes to the caller's
 * Handler, or a service-error dialog is shown instead.
 */
package com.fenrolio.zhundao.asynctask.login;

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

public class AsyncGetCodeWithToken extends AsyncTask<String,Integer,String> {
    private Context mContext;
    private Handler mHandler;
    private Dialog mDialog;
    private int mRequest;
    private String mParam;
    private  String token;
    public AsyncGetCodeWithToken(Context context,Handler handler,Dialog dialog,int request,String param)
    {
        mContext = context;
        mHandler = handler;
        mRequest = request;
        mDialog = dialog;
        mParam = param;
        // Captured at construction; if no token is saved yet, this is whatever default SPUtils
        // returns for the empty-string fallback.
        token = (String) SPUtils.get(context, "token", "");
    }

    @Override
    protected String doInBackground(String... params) {
        // The base address comes from the saved "HOST" setting when present, else Constant.HOST.
        String surl = (String) SPUtils.get(mContext, "HOST", Constant.HOST)+"/api/v2/sendCodeWithToken";
        Map<String,String> map = new HashMap<>();
        map.put("phoneOrEmail",mParam);
        map.put("token",token);
        // The source tag is always "android" and is sent alongside the target address and token.
        map.put("from","android");
        return HttpUtil.sendGETRequest(surl, map, "utf-8");
    }

    @Override
    protected void onPostExecute(String result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (result!=null) {
            // The request code given to the constructor becomes the message's what value, and the
            // response text rides in obj.
            Message m = mHandler.obtainMessage(mRequest);
            m.obj = result;
            mHandler.sendMessage(m);
        } else {
            // Reached only when sendGETRequest returned null; no Handler message is sent in this
            // case.
            DialogUtils.showDialog(mContext, R.string.app_serviceError);
        }
    }
}
