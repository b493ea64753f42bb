/*
 * Posts a form request for a paged list in the background and hands the raw response text to the
 * caller's Handler. The URL is the saved host, or the Constant default, plus path(); subclasses
 * override path() to reach another endpoint through the same flow. Token and source go in the map,
 * and the caller's query-style text is passed to sendPostFormRequest beside it.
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

/**
 * 活动的报名名单，param 形如 activityId=..&pageSize=..
 */
public class AsyncSignList extends AsyncTask<String, Integer, String> {

    private Dialog mDialog;
    private Context mContext;
    private Handler mHandler;
    private int mRequest;
    private final String token;
    /**
     * Ready-made parameter text, passed through unchanged; this class neither builds nor escapes
     * it.
     */
    private String mParam;

    public AsyncSignList(Context context, Handler handler, Dialog dialog, int request, String param) {
        this.mContext = context;
        this.mHandler = handler;
        this.mDialog = dialog;
        this.mRequest = request;
        this.mParam = param;
        this.token = (String) SPUtils.get(context, "token", "");
    }

    @Override
    protected String doInBackground(String... strings) {
        String url = (String) SPUtils.get(this.mContext, "HOST", Constant.HOST) + path();
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("from", "android");

        return HttpUtil.sendPostFormRequest(url, map, "utf-8", mParam);
    }

    /**
     * Hook for the endpoint path, which is appended to the host; AsyncSignupList returns the
     * check-in roster path instead.
     */
    protected String path() {
        return "/api/v2/activity/getActivityList";
    }

    @Override
    protected void onPostExecute(String s) {
        if (this.mDialog != null) {
            this.mDialog.dismiss();
        }
        if (s != null) {
            Message message = this.mHandler.obtainMessage(this.mRequest);
            message.obj = s;
            mHandler.sendMessage(message);
        } else {
            DialogUtils.showDialog(this.mContext, R.string.app_serviceError);
        }
    }
}
