/*
 * Shows the supplier's profile: the admin name and company come from a server request made once in
 * initData, and the avatar URL comes from preferences. onSuccess fills the views when the response
 * arrives, and onError shows the message. The role-switch and settings buttons call into the host
 * MainActivity and open SettingActivity.
 */
package com.fenrolio.zhundao.ui.role;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseFragment;
import com.fenrolio.zhundao.bean.SupplierUserInfo;
import com.fenrolio.zhundao.net.BaseApi;
import com.fenrolio.zhundao.net.RetrofitClient;
import com.fenrolio.zhundao.net.listener.HttpOnNextListener;
import com.fenrolio.zhundao.ui.main.MainActivity;
import com.fenrolio.zhundao.ui.mine.setting.SettingActivity;
import com.fenrolio.zhundao.utils.IntentUtils;
import com.fenrolio.zhundao.utils.SPUtils;

/**
 * 供应商-我的
 */

public class SupplierMineFragment extends BaseFragment implements HttpOnNextListener<Object> {
    /**
     * Request flag that onSuccess uses to recognise the supplier-info response.
     */
    private static final int GET_USERINFO = 10;
    private View tvChangeRole;
    private View ivChangeRole;
    private View ivSet;
    private ImageView img_head;
    private TextView tv_min_name;
    private TextView tv_company;

    @Override
    protected void initView(View view) {
        img_head = view.findViewById(R.id.img_head);
        tv_min_name = view.findViewById(R.id.tv_min_name);
        tv_company = view.findViewById(R.id.tv_company);
        ivChangeRole = view.findViewById(R.id.ivChangeRole);
        tvChangeRole = view.findViewById(R.id.tvChangeRole);
        // Casts the host to MainActivity; the text label forwards its taps to this icon.
        ivChangeRole.setOnClickListener(v -> ((MainActivity) getActivity()).changeRoleDialog());
        tvChangeRole.setOnClickListener(v -> ivChangeRole.performClick());

        ivSet = view.findViewById(R.id.ivSet);
        ivSet.setOnClickListener(v -> IntentUtils.startActivity(getActivity(), SettingActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_supplier_min;
    }

    /**
     * The request is sent once from initData, not on each resume, and uses the
     * supplier_access_token from preferences, which is empty if none is stored.
     */
    protected void initData() {
        String token = (String) SPUtils.get(mContext, "supplier_access_token", "");
        // mContext is cast to RxAppCompatActivity for BaseApi, so the host must be one.
        new BaseApi<Object>(this, (RxAppCompatActivity) mContext, GET_USERINFO, true,
                RetrofitClient.getInstance().getApiServiceSettle().getSupplierUserInfo(token)).sendRequest();
    }

    @Override
    public void onSuccess(Object o, int flag) {
        if (flag == GET_USERINFO) {
            // Under this flag the response object is taken to be a SupplierUserInfo.
            SupplierUserInfo supplierUserInfo = (SupplierUserInfo) o;
            tv_min_name.setText(supplierUserInfo.getAdmin_name());
            // Unlike the corporate profile, the company name here comes from the server response.
            tv_company.setText(supplierUserInfo.getCompany());
            String headImgurl = (String) SPUtils.get(mContext, "HeadImgurl", "");
            // With no stored avatar URL the default head image is loaded; with a URL, the same
            // image is used if loading fails; both are cropped to a circle.
            if (TextUtils.isEmpty(headImgurl)) {
                Glide.with(mContext).load(R.drawable.unkown_head).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(img_head);
            } else {
                Glide.with(mContext).load(headImgurl).error(R.drawable.unkown_head).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(img_head);
            }
        }
    }

    @Override
    public void onError(String s, String s1, int flag) {
        // Only the error message is shown; the code and flag are ignored.
        toast(s);
    }
}
