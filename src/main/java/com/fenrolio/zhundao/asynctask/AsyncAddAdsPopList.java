/*
 * Posts a JSON body to the agent addAdsPopList endpoint off the main thread and hands the raw
 * response string to the caller's Handler. The token is read from preferences when the task is
 * built. The reply arrives as a Message whose what is the request code.
 */
package com.fenrolio.zhundao.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.fenrolio.zhundao.commons.http.HttpUtil;
import com.fenrolio.zhundao.constant.Constant;
import com.fenrolio.zhundao.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class AsyncAddAdsPopList extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private Handler mHandler;
	private int mRequest;
	private String token;
	private Dialog mDialog;
	private String mParam;

	public AsyncAddAdsPopList(
			Context context, Handler handler, int request, String param) {
		super();
		this.mContext = context;
		this.mHandler = handler;
		this.mRequest = request;
		// Read at construction, on the caller's thread; "" when no token is stored.
		token = (String) SPUtils.get(mContext, "token", "");
		mParam = param;
	}

	@Override
	protected String doInBackground(String... params) {
		// Uses the fixed Constant.HOST, not the "HOST" preference the other tasks read.
		String url = Constant.HOST + "/api/v2/agent/addAdsPopList";
		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("token", token);
		String result = HttpUtil.sendPostJsonRequest(url, paramMap, "utf-8", mParam);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// A null result sends no message at all, so the Handler hears nothing.
		if (result != null) {
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		}
	}

}
