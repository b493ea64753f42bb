/*
 * Adds a new contact group or changes an existing one through a form POST to the
 * UpdateOrAddContactGroup endpoint. The access key goes into the parameter map, and the group data
 * arrives as one prepared string passed straight to sendPostFormRequest. onPostExecute runs on the
 * main thread, prints the reply and sends it to the handler under the request code. It shows a
 * service error dialog when the request returned null.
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
 * 添加或修改分组请求接口
 */
public class AsyncUpdateGroup extends AsyncTask<String, Integer, String> {
	private Dialog mDialog;
	private Context mContext;
	private Handler mHandler;
	private int mRequest;
	private String mAccesskey;
	private String mParam;

	public AsyncUpdateGroup(Context mContext, Handler mHandler,int mRequest,String Param) {
		this.mContext = mContext;
		this.mHandler = mHandler;
		this.mRequest=mRequest;
		// The key is read at construction, so changes to the saved key afterwards do not affect
		// this task.
		this.mAccesskey=(String) SPUtils.get(mContext,"accessKey","");
		this.mParam=Param;
	}

	@Override
	protected String doInBackground(String... params) {

		String url = (String) SPUtils.get(mContext,"HOST",Constant.HOST)+"/api/Contact/UpdateOrAddContactGroup";
		Map<String, String> map = new HashMap<String,String>();
		map.put("accessKey",mAccesskey);
		String result = HttpUtil.sendPostFormRequest(url, map, "utf-8",mParam);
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
			System.out.println("添加或修改分组"+result);
			mHandler.sendMessage(msg);
		}else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}

}
