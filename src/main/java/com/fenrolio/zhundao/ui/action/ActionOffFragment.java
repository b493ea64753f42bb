package com.fenrolio.zhundao.ui.action;

/**
 * 已结束: the list of ActionOnFragment for the activities that have ended.
 */
public class ActionOffFragment extends ActionOnFragment {

    @Override
    protected String activityStatus() {
        return "2";
    }

    @Override
    protected String cacheKey() {
        return "ActivityListOff";
    }
}
