/*
 * Adds or edits a contact through a form POST to the UpdateOrAddContact endpoint. It sends the
 * stored access key in the map and the contact data as a single caller-built string. The class
 * makes no add-or-update choice itself and forwards that string unchanged. The reply reaches the
 * handler under the request code on the main thread, or a service error dialog appears when it is
 * null.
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
 * 添加或修改联系人请求接口
 */
public class AsyncUpdatePeople extends AsyncTask<String, Integer, String> {
	private Dialog mDialog;
	private Context mContext;
	private Handler mHandler;
	private int mRequest;
	private String mAccesskey;
	private String mParam;

	public AsyncUpdatePeople(Context mContext, Handler mHandler,int mRequest,String Param) {
		this.mContext = mContext;
		this.mHandler = mHandler;
		this.mRequest=mRequest;
		this.mAccesskey=(String) SPUtils.get(mContext,"accessKey","");
		this.mParam=Param;
	}

	@Override
	protected String doInBackground(String... params) {

		String url = (String) SPUtils.get(mContext,"HOST",Constant.HOST)+"/api/Contact/UpdateOrAddContact";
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
			// Handlers receive the response as an unparsed String in msg.obj and must cast it
			// back.
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			System.out.println("管理员手机代签"+result);
			mHandler.sendMessage(msg);
		}else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}

}
