/*
 * Pairs news views, which get each result or error tagged with the caller's request code, with
 * presenters that send list, detail and token-carrying requests.
 */
package com.fenrolio.zhundao.ui.news;

import com.fenrolio.zhundao.bean.RequestEntity;

public interface NewsContract {

    interface View {

        void onSuccess(Object result, int what);

        void onError(String message, String code, int what);

    }

    interface Presenter {

        void requestWithToken(RequestEntity body, int what, boolean showProgress);

        void getMessageList(RequestEntity body, int what);

        void getMessageDetail(RequestEntity body, int what);

    }
}
