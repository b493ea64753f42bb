/*
 * Adds or edits the admin remark on a sign-in list entry. Only the login token and the source tag
 * go into the parameter map. The remark data comes in as one prepared string that
 * sendPostFormRequest receives alongside the map. On the main thread, the reply goes to the
 * handler under the request code, or a service error dialog is shown when nothing came back.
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
 * 签到列表备注添加和修改接口
 */
public class AsyncSignListRemarkEdit extends AsyncTask<String, Integer, String> {
    private Dialog mDialog;
    private Context mContext;
    private Handler mHandler;
    private int mRequest;
    private String mAccesskey;
    private String mParam;

    public AsyncSignListRemarkEdit(Context mContext, Handler mHandler, int mRequest,String Param) {
        this.mContext = mContext;
        this.mHandler = mHandler;
        this.mRequest = mRequest;
        // The value is read from the token key, the same key the other v2 activity tasks send.
        this.mAccesskey = (String) SPUtils.get(mContext, "token", "");
        this.mParam=Param;
    }

    @Override
    protected String doInBackground(String... params) {
        String url = (String) SPUtils.get(mContext, "HOST", Constant.HOST) + "/api/v2/activity/updateActivityListAdminRemark";
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", mAccesskey);
        map.put("from", "android");
        // mParam is passed through unchanged, so building it in the form the endpoint expects is
        // the caller's job.
        String result = HttpUtil.sendPostFormRequest(url, map, "utf-8",mParam);
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (result != null) {
            Message msg = mHandler.obtainMessage(mRequest);
            msg.obj = result;
            mHandler.sendMessage(msg);
        } else {
            DialogUtils.showDialog(mContext, R.string.app_serviceError);
        }
    }

}
