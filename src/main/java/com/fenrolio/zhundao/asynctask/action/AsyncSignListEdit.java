/*
 * Saves edits to an existing sign-up list by posting the caller's parameter string as a form
 * request to UpdateActivityListAdminV2, with the token and source in the map. On the main thread,
 * a non-null reply goes to the Handler as a Message tagged with the request code. A null reply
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
 * 修改已创建的人员列表
 */
public class AsyncSignListEdit extends AsyncTask<String, Integer, String> {

    private String mParam;
    private Dialog mDialog;
    private Context mContext;
    private Handler mHandler;
    private int mRequest;
    /**
     * Holds the saved token, sent under the "token" key.
     */
    private String mAccesskey;

    /**
     * param holds the edited list and is passed to sendPostFormRequest apart from the map. The
     * token stored under "token" is read once, here.
     */
    public AsyncSignListEdit(Context context, Handler handler, int request, String param) {
        this.mContext = context;
        this.mHandler = handler;
        this.mRequest = request;
        this.mAccesskey = (String) SPUtils.get(context, "token", "");
        this.mParam = param;
    }

    @Override
    protected String doInBackground(String... strings) {
        // The host comes from the "HOST" preference when the task runs, with Constant.HOST as the
        // fallback.
        String url =(String) SPUtils.get(this.mContext, "HOST", Constant.HOST)+"/api/v2/activity/UpdateActivityListAdminV2";

        Map<String, String> map = new HashMap<String, String>();
        map.put("token",mAccesskey);
        map.put("from","android");
        return HttpUtil.sendPostFormRequest(url, map, "utf-8", this.mParam);
    }

    @Override
    protected void onPostExecute(String s) {
        // No constructor sets mDialog, so this is null and the dismiss is skipped.
        if (this.mDialog != null) {
            this.mDialog.dismiss();
        }
        // Only a non-null reply reaches the Handler. The receiver must check the reply itself to
        // tell whether the edit was accepted.
        if (s != null) {
            Message message = this.mHandler.obtainMessage(this.mRequest);
            message.obj = s;
            mHandler.sendMessage(message);
        } else {
            DialogUtils.showDialog(this.mContext, R.string.app_serviceError);
        }
    }
}
