/*
 * Posts a log payload as JSON to the zhundao2b path on Constant.HOST_New, with the token sent in
 * the map next to the caller's body string. The reply is not passed on: onPostExecute sends no
 * Handler message and shows no dialog. The handler and request code are stored by the constructor
 * but never read.
 */
package com.fenrolio.zhundao.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.fenrolio.zhundao.commons.http.HttpUtil;
import com.fenrolio.zhundao.constant.Constant;
import com.fenrolio.zhundao.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传日志
 */
public class AsyncUploadLog extends AsyncTask<String, Integer, String> {

    private String token;
    private Dialog mDialog;
    private Context mContext;
    private Handler mHandler;
    private String mParam;
    private int mRequest;

    public AsyncUploadLog(Context context, Handler handler, int request, String Param) {
        this.mContext = context;
        this.mHandler = handler;
        this.mRequest = request;
        this.token = (String) SPUtils.get(context,"token","");
        this.mParam = Param;
    }


    @Override
    protected String doInBackground(String... strings) {
        // This uses the fixed Constant.HOST_New, not the "HOST" preference, so changing that
        // preference does not move this request.
        String url = Constant.HOST_New + "/zhundao2b";
        Map<String, String> map = new HashMap<String, String>();
        map.put("token",token);
        return HttpUtil.sendPostJsonRequest(url, map, "utf-8", this.mParam);
    }

    @Override
    protected void onPostExecute(String s) {
        // No constructor sets mDialog, so this check finds null and nothing is dismissed.
        if (this.mDialog != null) {
            this.mDialog.dismiss();
        }
    }
}
