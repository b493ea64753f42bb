/*
 * Loads the people signed up to one activity list by posting the list id, activity id, token and
 * source to GetSingleActivityList off the main thread. On the main thread, the task closes the
 * supplied dialog and then either passes a non-null reply to the Handler under the request code or
 * shows the service-error dialog.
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
 * 报名表的报名的人员名单
 */
public class AsyncSignListDetail extends AsyncTask<String, Integer, String> {

    private Dialog mDialog;
    private Context mContext;
    private Handler mHandler;
    private String mID;
    private int mRequest;
    private final String token;
    private String activityId;

    /**
     * actListID is sent as activityListId and actId as activityId. Both are Strings, so swapping
     * the two arguments still compiles but sends the wrong ids.
     */
    public AsyncSignListDetail(Context context, Handler handler,Dialog mDialog, int request, String actListID, String actId) {
        this.mContext = context;
        this.mHandler = handler;
        this.mRequest = request;
        this.mDialog = mDialog;
        this.mID = actListID;
        this.activityId = actId;
        this.token = (String) SPUtils.get(context,"token","");
    }

    @Override
    protected String doInBackground(String... strings) {
        // The host is the "HOST" preference, read when the task runs, or Constant.HOST when none
        // is saved.
        String url = (String) SPUtils.get(this.mContext,"HOST", Constant.HOST)+ "/api/v2/activity/GetSingleActivityList";

        Map<String, String> map = new HashMap<String, String>();
        map.put("activityListId",mID);
        map.put("activityId",activityId);
        map.put("token",token);
        map.put("from","android");
        return HttpUtil.sendPostRequest(url, map, "utf-8");
    }

    @Override
    protected void onPostExecute(String s) {
        // Closing the dialog before the branch means the loading dialog goes away even when the
        // error dialog then appears.
        if (this.mDialog != null) {
            this.mDialog.dismiss();
        }
        if (s != null) {
            // The raw reply text is the Message's obj, and the receiver does all parsing.
            Message message = this.mHandler.obtainMessage(this.mRequest);
            message.obj = s;
            mHandler.sendMessage(message);
        } else {
            DialogUtils.showDialog(this.mContext, R.string.app_serviceError);
        }
    }
}
