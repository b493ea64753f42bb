/*
 * Requests the agent ad pop-up with a GET, sending the stored token and from=android. The raw
 * response goes to the caller's Handler under the request code. The token is taken at construction
 * and the host at run time, both from preferences.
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

public class AsyncGetAdsPop extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private Handler mHandler;
	private int mRequest;
	private String token;
	private Dialog mDialog;

	public AsyncGetAdsPop(
			Context context, Handler handler, int request) {
		super();
		this.mContext = context;
		this.mHandler = handler;
		this.mRequest = request;
		token = (String) SPUtils.get(mContext, "token", "");
	}

	@Override
	protected String doInBackground(String... params) {
		// The cast to String means a non-string value stored under "HOST" would throw
		// ClassCastException here.
		String HOST = (String) SPUtils.get(mContext, "HOST", Constant.HOST);
		String url = HOST + "/api/v2/agent/getAdsPop";
		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("token", token);
		paramMap.put("from", "android");
		String result = HttpUtil.sendGETRequest(url, paramMap, "utf-8");
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// Only a non-null result produces a message, and its obj is the unparsed response text.
		if (result != null) {
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		}
	}

}
