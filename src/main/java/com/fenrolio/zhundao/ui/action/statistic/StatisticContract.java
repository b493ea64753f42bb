/*
 * Links the statistic screens to their presenter. A screen asks for data with a parameter map and
 * an int tag, then gets the result through onSuccess or onError, matched by that tag.
 */
package com.fenrolio.zhundao.ui.action.statistic;

import java.util.Map;

public interface StatisticContract {
    interface View {
        void onSuccess(Object data, int tag);

        void onError(String msg, String code, int tag);
    }

    interface Presenter {
        void getActivityListDate(Map<String, Object> params, int tag);// 报名统计

        void getActivityReadDate(Map<String, Object> params, int tag);// 浏览统计

        void getEachFeeDate(Map<String, Object> params, int tag);// 不同票种收入统计

        void getFeePeopleNoDate(Map<String, Object> params, int tag);// 付款/未付款人数统计
    }
}
