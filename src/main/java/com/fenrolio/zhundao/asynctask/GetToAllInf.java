/*
 * Fetches the list of entered-information records by posting the caller's JSON string to
 * zhundao2all, with the stored token in the map. The raw reply goes to the caller's Handler as a
 * Message tagged with the request code. The token is captured once, when the task is built.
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
 * 获取录入信息列表
 */
public class GetToAllInf extends AsyncTask<String,Integer,String> {
    private String token;
    private Context mContext;
    private Handler mHandler;
    private int mRequest;
    private String mParam;

    /**
     * param is passed to sendPostJsonRequest apart from the token map. Like the log upload, it
     * targets Constant.HOST_New rather than the HOST preference.
     */
    public GetToAllInf(Context context, Handler handler, int request, String param) {
        this.mContext = context;
        this.mHandler = handler;
        this.mRequest = request;
        this.token = (String) SPUtils.get(context,"token","");
        this.mParam = param;
    }

    @Override
    protected String doInBackground(String... strings) {
        // The path is appended to a constant host, so the URL is the same whatever the "HOST"
        // preference holds.
        String url = Constant.HOST_New + "/zhundao2all";
        Map<String, String> map = new HashMap<String, String>();
        map.put("token",token);
        return HttpUtil.sendPostJsonRequest(url, map, "utf-8", this.mParam);
    }

    @Override
    protected void onPostExecute(String s) {
        // A null reply sends no message and shows no error, so the caller cannot tell a failed
        // request from one that has not finished.
        if(s != null){
            Message message = this.mHandler.obtainMessage(this.mRequest);
            message.obj = s;
            mHandler.sendMessage(message);
        }
    }
}
