/*
 * Requests the contact group list by POSTing only the stored access key to the contact group
 * endpoint. No other input is needed, so the constructor just records the handler and the request
 * code. onPostExecute passes the raw reply text to the handler on the main thread, and parsing it
 * is left to whatever handles that message code. A null reply shows a service error dialog
 * instead.
 */
package com.fenrolio.zhundao.asynctask.contacts;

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
 * 获取全部群组请求接口
 */
public class AsyncGetGroup extends AsyncTask<String, Integer, String> {
	private Dialog mDialog;
	private Context mContext;
	private Handler mHandler;
	private int mRequest;
	private String mAccesskey;

	public AsyncGetGroup(Context mContext, Handler mHandler,int mRequest) {
		this.mContext = mContext;
		this.mHandler = mHandler;
		this.mRequest=mRequest;
		this.mAccesskey=(String) SPUtils.get(mContext,"accessKey","");
	}

	@Override
	protected String doInBackground(String... params) {

		String url = (String) SPUtils.get(mContext,"HOST",Constant.HOST)+"/api/Contact/PostContactGroup";
		Map<String, String> map = new HashMap<String,String>();
		map.put("accessKey",mAccesskey);
		// The map holds just the access key, with no source tag, unlike the delete call.
		String result = HttpUtil.sendPostRequest(url, map, "utf-8");
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if(mDialog != null){
			mDialog.dismiss();
		}
		if (result != null) {
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			System.out.println("获取全部群组"+result);
			mHandler.sendMessage(msg);
		}else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}

}
