package com.fenrolio.zhundao.ui.signin;

/**
 * 已结束的签到: the list of SignOnFragment for the check-ins that have ended.
 */
public class SignOffFragment extends SignOnFragment {

    @Override
    protected int signType() {
        return 0;
    }

    @Override
    protected String cacheKey() {
        return "sign_result_off";
    }
}
