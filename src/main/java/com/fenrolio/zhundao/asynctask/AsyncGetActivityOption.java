/*
 * Fetches an activity's option list with a GET carrying the stored token and the activity id. The
 * raw response goes to the caller's Handler as a Message tagged with the request code. The host
 * comes from preferences at run time, falling back to Constant.HOST.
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
 * 获取活动 option 列表接口
 */

public class AsyncGetActivityOption extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private Handler mHandler;
	private int mRequest;
	private String mToken;
	private String activityId;

	public AsyncGetActivityOption(
			Context context, Handler handler, int request, String activityId) {
		super();
		this.mContext = context;
		this.mHandler = handler;
		this.mRequest = request;
		this.activityId = activityId;
		// The token is captured once here, so a later token change does not reach an already-built
		// task.
		mToken = (String) SPUtils.get(mContext, "token", "");
	}

	@Override
	protected String doInBackground(String... params) {
		// Typed Object, so the concatenation below uses its string form.
		Object HOST = SPUtils.get(mContext, "HOST", Constant.HOST);
		String url = HOST + "/api/v2/activity/getActivityOptionList";
		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("token", mToken);
		paramMap.put("activityId", activityId);
		String result = HttpUtil.sendGETRequest(url, paramMap, "utf-8");
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// No message is sent when the result is null.
		if(result != null){
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		}
	}
}
