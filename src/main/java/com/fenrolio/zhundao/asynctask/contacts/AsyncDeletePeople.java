/*
 * Deletes a contact by its id with a GET call to the contact delete endpoint. It authenticates
 * with the stored access key rather than the login token the activity tasks use. The constructor
 * fixes the key and the id, and doInBackground sends the request. On the main thread,
 * onPostExecute prints the reply and forwards it to the handler under the request code, or shows a
 * service error dialog when it is null.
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
 * 删除联系人请求接口
 */
public class AsyncDeletePeople extends AsyncTask<String, Integer, String> {
	private Dialog mDialog;
	private Context mContext;
	private Handler mHandler;
	private int mRequest;
	private String mAccesskey;
	private String mParam;

	public AsyncDeletePeople(Context mContext, Handler mHandler,int mRequest,String Param) {
		this.mContext = mContext;
		this.mHandler = mHandler;
		this.mRequest=mRequest;
		// An empty string is used when no access key has been saved.
		this.mAccesskey=(String) SPUtils.get(mContext,"accessKey","");
		this.mParam=Param;
	}

	@Override
	protected String doInBackground(String... params) {

		String url = (String) SPUtils.get(mContext,"HOST",Constant.HOST)+"/api/Contact/DeleteContact";
		Map<String, String> map = new HashMap<String,String>();
		map.put("accessKey",mAccesskey);
		map.put("id",mParam);
		map.put("from","Android");
		String result = HttpUtil.sendGETRequest(url, map, "utf-8");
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
			System.out.println("删除联系人"+result);
			mHandler.sendMessage(msg);
		}else {
			DialogUtils.showDialog(mContext, R.string.app_serviceError);
		}
	}

}
