/*
 * Posts an update of a check-in off the main thread and passes the raw reply to the caller's
 * Handler under the request code. The token is read once in the constructor; the host is read in
 * doInBackground. The caller's prebuilt parameter string is sent next to the token map. A null
 * reply shows the service-error dialog.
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
 * 更新签到
 */
public class AsyncUpdateSign extends AsyncTask<String, Integer, String> {

    private Dialog mDialog;
    private Context mContext;
    private Handler mHandler;
    private int mRequest;
    private String mParam;
    private final String token;

    public AsyncUpdateSign(Context context, Handler handler, int request, String mParam) {
        this.mContext = context;
        this.mHandler = handler;
        this.mRequest = request;
        this.mParam = mParam;
        this.token = (String) SPUtils.get(context,"token","");

    }

    @Override
    protected String doInBackground(String... strings) {
        // The host comes from the "HOST" preference, or Constant.HOST when none is saved.
        String url =(String) SPUtils.get(this.mContext,"HOST", Constant.HOST) + "/api/v2/checkIn/updateCheckIn";

        Map<String, String> map = new HashMap<String, String>();
        map.put("token",token);
        map.put("from","android");
        // Token and source go in the map. The caller's mParam is passed on its own to
        // sendPostFormRequest.
        return HttpUtil.sendPostFormRequest(url, map, "utf-8", this.mParam);
    }

    @Override
    protected void onPostExecute(String s) {
        // Only non-null replies reach the Handler, and the receiver must parse s itself.
        if (s != null) {
            Message message = this.mHandler.obtainMessage(this.mRequest);
            message.obj = s;
            mHandler.sendMessage(message);
        } else {
            DialogUtils.showDialog(this.mContext, R.string.app_serviceError);
        }
    }
}
