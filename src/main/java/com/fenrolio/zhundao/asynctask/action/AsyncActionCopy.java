/*
 * Asks the server to copy an activity by posting its id and the stored token to copyActivity, then
 * passes the raw reply to the caller's Handler under the request code. The token is read once in
 * the constructor, and the host when the task runs. All fields travel in the map.
 */
package com.fenrolio.zhundao.asynctask.action;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.fenrolio.zhundao.commons.http.HttpUtil;
import com.fenrolio.zhundao.constant.Constant;
import com.fenrolio.zhundao.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 复制活动
 */
public class AsyncActionCopy extends AsyncTask<String,Integer,String> {

    private final String token;
    private Context mContext;
    private Handler mHandler;
    private int mRequest;
    /**
     * Sent under the key activityId. A null value is put into the map as it is.
     */
    private String act_id;

    public AsyncActionCopy(Context context, Handler handler, int request, String act_id) {
        this.mContext = context;
        this.mHandler = handler;
        this.mRequest = request;
        this.token = (String) SPUtils.get(context, "token", "");
        this.act_id = act_id;
    }

    @Override
    protected String doInBackground(String... strings) {
        String url = SPUtils.get(this.mContext, "HOST", Constant.HOST) + "/api/v2/activity/copyActivity";
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", this.token);
        map.put("activityId", this.act_id);
        // Uses sendPostRequest with only the map, with no separate body string.
        return HttpUtil.sendPostRequest(url, map, "utf-8");
    }

    @Override
    protected void onPostExecute(String s) {
        // A null reply is dropped without a dialog, so the caller sees nothing when the copy
        // request fails.
        if (s != null) {
            Message message = this.mHandler.obtainMessage(this.mRequest);
            message.obj = s;
            mHandler.sendMessage(message);
        }
    }
}
