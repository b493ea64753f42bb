/*
 * Loads the user's auth info with a GET whose only parameter is a token. The raw response goes
 * back to the caller's Handler as a Message tagged with the request code. One constructor uses the
 * token stored in preferences; the other takes the key from the caller.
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

public class AsyncGetAuthInf extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private Handler mHandler;
	private int mRequest;
	private String  mAccesskey; 
	private Dialog mDialog;

	/**
	 * Uses the token stored under "token", or "" when none is stored.
	 */
	public AsyncGetAuthInf(Context context, Handler handler, int request) {
		super();
		this.mContext = context;
		this.mHandler = handler; 
		this.mRequest = request;
		mAccesskey = (String) SPUtils.get(mContext, "token","");
	}
	
	/**
	 * Uses the caller's key as given instead of the stored token.
	 */
	public AsyncGetAuthInf(Context context, Handler handler, int request,String Accesskey) {
		super();
		this.mContext = context;
		this.mHandler = handler;
		this.mRequest = request;
		mAccesskey = Accesskey;
	}

	@Override
	protected String doInBackground(String... params) {
		String HOST = (String) SPUtils.get(mContext, "HOST", Constant.HOST);
		String url = HOST + "/api/v2/user/getAuthInfo";
		Map<String, String> paramMap = new HashMap<String, String>();
		// Whichever constructor ran, the key goes out as the token parameter.
		paramMap.put("token",mAccesskey);
		String result = HttpUtil.sendGETRequest(url, paramMap, "utf-8");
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
			// Prints the full response to standard output before dispatching it.
			System.out.println("获用户信息" + result);
			mHandler.sendMessage(msg);
		}

	}

}
