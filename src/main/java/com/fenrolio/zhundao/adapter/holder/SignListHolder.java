/*
 * Caches the five TextViews of one sign-list row; the class only stores them and assigns nothing
 * itself.
 */
package com.fenrolio.zhundao.adapter.holder;

import android.widget.TextView;

public class SignListHolder {
	public TextView tv_signlist_id;
	public TextView tv_signlist_name;
	public TextView tv_signlist_phone;
	public TextView tv_signlist_time;
	public TextView tv_signlist_status;

}
