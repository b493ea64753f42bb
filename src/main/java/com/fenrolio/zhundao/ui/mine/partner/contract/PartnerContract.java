/*
 * Pairs partner-screen view callbacks with presenter request methods. Each request's int comes
 * back in onSuccess or onError, so one view can tell replies apart.
 */
package com.fenrolio.zhundao.ui.mine.partner.contract;

import java.util.Map;

public interface PartnerContract {

  interface View {

    void onSuccess(Object result, int code);

    /**
     * msg and code come from the failed response, and tag is the request's int.
     */
    void onError(String msg, String code, int tag);
  }

  interface Presenter {

    void getUserCoin(int code, boolean isProgress);//获取合伙人数据

    void getPartnerLogCoinList(Map<String, Object> params, int code, boolean isProgress);//获取记录

    void getPartnerUserList(Map<String, Object> params, int code, boolean isProgress);//获取合伙人数据

    void getPartnerOrderList(Map<String, Object> params, int code, boolean isProgress);//获取合伙人订单

    void getPartnerNotice(Map<String, Object> params, int code, boolean isProgress);//获取合伙人公告

    void getPartnerNoticeDetail(String id, int code, boolean isProgress);//获取合伙人公告详情

    void getPartnerHomeData(int code, boolean isProgress);//获取合伙人首页

  }
}
