/*
 * Pairs the presenter's requests with the view's callbacks: every request takes a tag, and the
 * view's onSuccess and onError receive a tag so a single callback can tell which call finished.
 */
package com.fenrolio.zhundao.ui.action;

import java.util.Map;

import okhttp3.MultipartBody;

public interface ActionEditContract {
    interface Presenter {
        void getActivityDetail(Map<String, Object> params, int tag);

        void updateActivity(Map<String, Object> params, int tag);

        void uploadFile(MultipartBody.Part body1, String filename, int tag);

        void addActivity(Map<String, Object> params, int tag);

        void checkAddActivityPermission(int tag);
    }

    interface View {
        void onSuccess(Object o, int tag);

        void onError(String msg, String code, int tag);
    }
}
