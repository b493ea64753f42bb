/*
 * Reuses AsyncSignList's request and reply handling unchanged and only swaps in the check-in
 * roster endpoint path.
 */
package com.fenrolio.zhundao.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

/**
 * 签到的人员名单，param 形如 CheckInId=..&pageSize=..
 */
public class AsyncSignupList extends AsyncSignList {

    public AsyncSignupList(Context context, Handler handler, Dialog dialog, int request, String param) {
        super(context, handler, dialog, request, param);
    }

    @Override
    protected String path() {
        return "/api/v2/checkIn/getCheckInListById";
    }
}
