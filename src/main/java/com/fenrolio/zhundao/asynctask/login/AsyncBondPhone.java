/*
 * Asks the server to change the account's phone or email to a new value, sending a verification
 * code and the saved token, on a background thread. When done, on the UI thread, it closes the
 * optional progress dialog. It then either posts the raw response text to the caller's Handler or
 * shows a service-error dialog.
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

/**绑定手机
 */

public class AsyncBondPhone extends AsyncTask<String,Integer,String> {

    private Context mContext;
    private Handler mHandler;
    private Dialog mDialog;
    private int mRequest;
    private String mParam;
    private String mCode;
    private String mAccesskey;//token

    public AsyncBondPhone(Context context,Handler handler,Dialog dialog,int request,String param,String code){
        mContext =context;
        mHandler = handler;
        mRequest = request;
        mDialog = dialog;
        mParam = param;
        mCode = code;
        // The token is read once here, so a token saved after the task is built is not sent.
        mAccesskey = (String) SPUtils.get(context, "token", "");
    }
    @Override
    protected String doInBackground(String... params) {
        // The saved "HOST" value, if any, replaces Constant.HOST as the base address.
        String surl = (String) SPUtils.get(mContext, "HOST", Constant.HOST)+"/api/v2/user/updatePhoneOrEmail";
        Map<String,String> map = new HashMap<>();
        map.put("phoneOrEmail",mParam);
        map.put("token",mAccesskey);
        map.put("code",mCode);
        // A null result is what onPostExecute treats as a failed request.
        return HttpUtil.sendGETRequest(surl, map, "utf-8");
    }

    @Override
    protected void onPostExecute(String result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (result!=null) {
            // The message's what field is the caller's request code, so one Handler can tell this
            // reply apart from others.
            Message m = mHandler.obtainMessage(mRequest);
            m.obj = result;
            System.out.println("绑定手机"+result);
            mHandler.sendMessage(m);
        } else {
            // The Handler gets no message on failure, so callers waiting on it must not depend on
            // a reply.
            DialogUtils.showDialog(mContext, R.string.app_serviceError);
        }
    }
}
