/*
 * Fetches the server's config entry named Android-App off the main thread, to check the server's
 * version, and passes the raw reply to the caller's Handler under the request code. No token is
 * sent.
 */
package com.fenrolio.zhundao.asynctask;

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
 * 检查服务器版本号
 */
public class AsyncUpdateVersion extends AsyncTask<String, Integer, String> {


    private Handler mHandler;
    private Context mContext;
    private int mRequest;


    public AsyncUpdateVersion(Context context, Handler handler, int request) {
        this.mContext = context;
        this.mHandler = handler;
        this.mRequest = request;
    }

    @Override
    protected String doInBackground(String... strings) {
        // The host is taken from the "HOST" preference when the task runs, with Constant.HOST as
        // the fallback.
        String url = SPUtils.get(this.mContext,"HOST", Constant.HOST) + "/api/v2/extra/getZdConfig?name=Android-App";

        Map<String,String> map = new HashMap<>();
        map.put("name","Android-App");

        // name=Android-App is both in the URL and in the map passed to sendGETRequest.
        String response = HttpUtil.sendGETRequest(url, map, "utf-8");

        return response;
    }

    @Override
    protected void onPostExecute(String s) {
        // A null reply is dropped without a dialog or a message, so a caller waiting on the
        // Handler gets nothing when the request fails.
        if(s != null){
            Message message = this.mHandler.obtainMessage(this.mRequest);
            message.obj = s;
            mHandler.sendMessage(message);
        }
    }
}
