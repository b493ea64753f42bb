/*
 * Downloads the banner configuration text file from Constant.HOST_WWW and passes its raw contents
 * to the caller's Handler under the request code. No token or parameters are sent. A null result
 * is dropped with no message or dialog.
 */
package com.fenrolio.zhundao.asynctask.action;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.fenrolio.zhundao.commons.http.HttpUtil;
import com.fenrolio.zhundao.constant.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动banner列表
 */
public class AsyncActionBannerConfig extends AsyncTask<String,Integer,String>{

    private Context mContext;
    private Handler mHandler;
    private int mRequest;

    public AsyncActionBannerConfig(Context context, Handler handler, int request) {
        this.mContext = context;
        this.mHandler = handler;
        this.mRequest = request;
    }

    @Override
    protected String doInBackground(String... strings) {
        // The host is a fixed constant rather than the "HOST" preference, and mContext is not read
        // in this step.
        String url = Constant.HOST_WWW + "/config/banner.txt";
        Map<String, String> map = new HashMap<String, String>();
        return HttpUtil.sendGETRequest(url, map, "utf-8");
    }

    @Override
    protected void onPostExecute(String s) {
        if(s != null){
            Message message = this.mHandler.obtainMessage(this.mRequest);
            message.obj = s;
            mHandler.sendMessage(message);
        }
    }
}
