/*
 * Asks the wechatMini endpoint for the iBeacon QR code of the stored user, sending only the user
 * id and no token. The raw reply goes to the caller's Handler under the request code. A
 * caller-supplied dialog is dismissed when the request ends.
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

public class AsyncGetBeaconMPCode extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private Handler mHandler;
	private int mRequest;
	private Dialog mDialog;

	public AsyncGetBeaconMPCode(Context context, Handler handler,
			Dialog dialog, int request) {
		super();
		this.mContext = context;
		this.mHandler = handler;
		this.mRequest = request;
		this.mDialog = dialog;
	}

	@Override
	protected String doInBackground(String... params) {
		String HOST = (String) SPUtils.get(mContext, "HOST", Constant.HOST);
		String url = HOST + "/api/v2/wechatMini/getIbeaconQrcode";
		// Defaults to "0" when no user id is stored, so the request still goes out.
		String UserId = (String) SPUtils.get(mContext, "UserId", "0");
		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("userId", UserId);
		String result = HttpUtil.sendGETRequest(url, paramMap, "utf-8");
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// The dialog is dismissed before the null check, so it closes even when no message is
		// sent.
		if (mDialog != null) {
			mDialog.dismiss();
		}
		if (result != null) {
			Message msg = mHandler.obtainMessage(mRequest);
			msg.obj = result;
			mHandler.sendMessage(msg);
		}
	}

}
