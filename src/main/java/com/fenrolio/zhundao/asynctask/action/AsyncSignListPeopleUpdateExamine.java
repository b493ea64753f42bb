/*
 * Changes the review status of one sign-in list entry by POSTing the entry id, the new status and
 * the login token to the UpdateExamine endpoint. All values are fixed at construction, and the
 * request runs in doInBackground. On the main thread, onPostExecute closes the dialog if one was
 * given. It then passes the raw reply to the handler under the request code, or shows a service
 * error when the reply is null.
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
 * 签到名单人员审核状态修改接口
 */
public class AsyncSignListPeopleUpdateExamine extends AsyncTask<String, Integer, String> {
    private Dialog mDialog;
    private Context mContext;
    private int mRequest;
    private Handler mHandler;
    private String token;
    private String activityListId;
    private String status;

    public AsyncSignListPeopleUpdateExamine(Context mContext, Handler mHandler, Dialog mDialog, int mRequest, String activityListId, String status) {
        this.mContext = mContext;
        this.mHandler = mHandler;
        this.mRequest = mRequest;
        this.mDialog = mDialog;
        this.activityListId = activityListId;
        this.status = status;
        this.token = (String) SPUtils.get(mContext, "token", "");
    }

    @Override
    protected String doInBackground(String... params) {
        String url = (String) SPUtils.get(mContext, "HOST", Constant.HOST) + "/api/v2/activity/UpdateExamine";
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("activityListId", activityListId);
        map.put("status", status);
        map.put("from", "android");
        // This task sends a POST, while the cancel task uses GET. A null return here is what
        // onPostExecute treats as failure.
        String result = HttpUtil.sendPostRequest(url, map, "utf-8");
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (result != null) {
            // The request code becomes the message's what field, which lets one handler tell this
            // reply apart from others.
            Message msg = mHandler.obtainMessage(mRequest);
            msg.obj = result;
            mHandler.sendMessage(msg);
        } else {
            DialogUtils.showDialog(mContext, R.string.app_serviceError);
        }
    }

}
