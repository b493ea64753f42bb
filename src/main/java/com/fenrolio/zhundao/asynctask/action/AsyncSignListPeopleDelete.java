/*
 * Cancels one person's registration on a sign-in list with a GET call to the activity cancel
 * endpoint. The constructor stores the caller's handler, optional dialog, request code and entry
 * id, and reads the login token. doInBackground builds the address and query off the main thread.
 * onPostExecute, back on the main thread, closes the dialog and hands the reply text to the
 * handler, or shows a service error.
 */
package com.fenrolio.zhundao.asynctask.action;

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

/**
 * 取消签到名单人员报名请求接口
 */
public class AsyncSignListPeopleDelete extends AsyncTask<String, Integer, String> {
    private Dialog mDialog;
    private Context mContext;
    private String token;
    private Handler mHandler;
    private int mRequest;
    private String activityListId;

    public AsyncSignListPeopleDelete(Context mContext, Handler mHandler, Dialog mDialog, int mRequest, String activityListId) {
        this.mContext = mContext;
        this.mHandler = mHandler;
        this.mRequest = mRequest;
        this.mDialog = mDialog;
        this.activityListId = activityListId;
        // The token is read once here, so a token saved after the task is built does not reach
        // this request.
        this.token = (String) SPUtils.get(mContext, "token", "");
    }

    @Override
    protected String doInBackground(String... params) {
        // If no HOST has been saved, Constant.HOST is the base, so the address becomes
        // Constant.HOST followed by /api/v2/activity/cancel.
        String url = (String) SPUtils.get(mContext, "HOST", Constant.HOST) + "/api/v2/activity/cancel";
        Map<String, String> map = new HashMap<String, String>();
        map.put("activityListId", activityListId);
        map.put("token", token);
        map.put("from", "android");
        String result = HttpUtil.sendGETRequest(url, map, "utf-8");
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (result != null) {
            Message msg = mHandler.obtainMessage(mRequest);
            msg.obj = result;
            mHandler.sendMessage(msg);
        } else {
            DialogUtils.showDialog(mContext, R.string.app_serviceError);
        }
    }

}
