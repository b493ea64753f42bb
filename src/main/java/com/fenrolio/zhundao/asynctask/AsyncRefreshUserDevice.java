/*
 * Posts a JSON body to the RefreshUserDevice endpoint in the background and ignores the reply,
 * because no Handler or callback receives the result.
 */
package com.fenrolio.zhundao.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.fenrolio.zhundao.commons.http.HttpUtil;
import com.fenrolio.zhundao.constant.Constant;
import com.fenrolio.zhundao.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class AsyncRefreshUserDevice extends AsyncTask<String, Integer, String> {

    private Context mContext;
    private String mParam;

    public AsyncRefreshUserDevice(Context context, String param) {
        super();
        this.mContext = context;
        this.mParam = param;
    }

    @Override
    protected String doInBackground(String... params) {
        String HOST = (String) SPUtils.get(mContext, "HOST", Constant.HOST);
        String url = HOST + "/api/v2/extra/RefreshUserDevice";
        // Left empty, so no token or other parameter goes with the JSON body.
        Map<String, String> paramMap = new HashMap<>();
        String result = HttpUtil.sendPostJsonRequest(url, paramMap, "utf-8", mParam);
        return result;
    }

    /**
     * Does nothing with the result, so success and failure look the same to the caller.
     */
    @Override
    protected void onPostExecute(String result) {


    }

}
