/*
 * Shows the signed-in account's name and avatar and offers logout. On creation it requests a
 * simplified user profile with the stored token and fills the header from the reply. Logout wipes
 * the local database tables, preferences and web cookies, keeping only the consent flag and the
 * last login phone, then calls AppManager's clear and opens the login screen.
 */
package com.fenrolio.zhundao.ui.main;

import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.app.AppManager;
import com.fenrolio.zhundao.base.BaseFragment;
import com.fenrolio.zhundao.bean.SimplifyUserInfoBean;
import com.fenrolio.zhundao.dao.MyAccountDao;
import com.fenrolio.zhundao.dao.MyContactsDao;
import com.fenrolio.zhundao.dao.MyGroupDao;
import com.fenrolio.zhundao.dao.MySignupListDao;
import com.fenrolio.zhundao.net.BaseApi;
import com.fenrolio.zhundao.net.RetrofitClient;
import com.fenrolio.zhundao.net.listener.HttpOnNextListener;
import com.fenrolio.zhundao.ui.login.LoginActivity;
import com.fenrolio.zhundao.utils.IntentUtils;
import com.fenrolio.zhundao.utils.SPUtils;

public class SubMineFragment extends BaseFragment implements HttpOnNextListener<Object> {

    /**
     * Tag that routes the profile response in onSuccess.
     */
    public static final int GET_USERINFO = 0x01;

    private ImageView img_head;
    private TextView tv_min_name;

    @Override
    protected void initView(View view) {
        img_head = view.findViewById(R.id.img_head);
        tv_min_name = view.findViewById(R.id.tv_min_name);

        TextView tvLogout = view.findViewById(R.id.tvLogout);

        tvLogout.setOnClickListener(view1 -> {
            clearBeforeLogout();
            AppManager.getInstance().clear();
            IntentUtils.startActivity(mContext, LoginActivity.class);
        });
    }

    @Override
    protected void initData() {
        getUserInf();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sub_min;
    }

    private void clearBeforeLogout(){
        deleteDao();//清空以前的数据
        //清除sharedPreference
        String login_phone = (String) SPUtils.get(mContext, "login_phone", "");
        SPUtils.clear(mContext);
        // The consent flag is restored as true so the next launch skips the consent dialog.
        SPUtils.put(mContext, "isagree", true);
        SPUtils.put(mContext, "login_phone", login_phone);
        //清除cookie
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie(); //清空所有cookie
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 删除所有的数据表
     */
    private void deleteDao() {
        try {
            MyGroupDao myGroupDao = new MyGroupDao(mContext);
            // All four deletions share one try block, so if one table throws, the tables after it
            // are left untouched and the error is only printed.
            myGroupDao.deleteTable();
            MyContactsDao myContactsDao = new MyContactsDao(mContext);
            myContactsDao.deleteTable();
            MySignupListDao mySignupListDao = new MySignupListDao(mContext);
            mySignupListDao.deleteTable();
            MyAccountDao myAccountDao = new MyAccountDao(mContext);
            myAccountDao.deleteTable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInf() {
        // A missing token is sent as an empty string; the request is still made.
        String token = (String) SPUtils.get(mContext, "token", "");

        // The host context is cast to RxAppCompatActivity, so this fragment can only be attached
        // to such an activity.
        BaseApi baseApi = new BaseApi<SimplifyUserInfoBean>(this, (RxAppCompatActivity) mContext, GET_USERINFO, true, RetrofitClient.getInstance().getApiService().getSimplifyUserInf(token));
        baseApi.sendRequest();
    }

    @Override
    public void onSuccess(Object object, int tag) {
        switch (tag) {
            case GET_USERINFO:
                SimplifyUserInfoBean bean = (SimplifyUserInfoBean) object;
                String username;
                // The name falls back from nickname to real name to empty: an empty nickname with
                // real name "X" shows "X", and both empty shows nothing.
                if (!TextUtils.isEmpty(bean.getNickname())) {
                    username = bean.getNickname();
                } else if (!TextUtils.isEmpty(bean.getTruename())) {
                    username = bean.getTruename();
                } else {
                    username = "";
                }
                tv_min_name.setText(username);
                String url = bean.getHead_img_url();
                // Both branches circle-crop the image; a URL that fails to load also falls back to
                // the default head drawable.
                if (TextUtils.isEmpty(url)) {
                    Glide.with(mContext).load(R.drawable.ic_default_head).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(img_head);
                } else {
                    ((RequestBuilder) Glide.with(mContext).load(url).error(R.drawable.ic_default_head)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(img_head);
                }
                break;
        }

    }

    @Override
    public void onError(String message, String code, int tag) {
        // Every request error, whatever its tag, is shown as a toast.
        toast(message);
    }
}
