/*
 * Shows the corporate user's profile: name and position come from a server request, while the
 * company name and avatar URL come from preferences. The data is fetched again on every onResume,
 * and onSuccess fills the views. The role-switch and settings buttons call into the host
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
import com.fenrolio.zhundao.bean.BindCorpUserInfo;
import com.fenrolio.zhundao.net.BaseApi;
import com.fenrolio.zhundao.net.RetrofitClient;
import com.fenrolio.zhundao.net.listener.HttpOnNextListener;
import com.fenrolio.zhundao.ui.main.MainActivity;
import com.fenrolio.zhundao.ui.mine.setting.SettingActivity;
import com.fenrolio.zhundao.utils.IntentUtils;
import com.fenrolio.zhundao.utils.SPUtils;

public class CorpMineFragment extends BaseFragment implements HttpOnNextListener<Object> {
    /**
     * Request flag that onSuccess uses to recognise the user-info response.
     */
    private static final int GET_CORP_USERINFO = 10;
    private View tvChangeRole;
    private View ivChangeRole;
    private View ivSet;
    private ImageView img_head;
    private TextView tv_min_name;
    private TextView tv_company;
    private TextView tv_position;

    @Override
    protected void initView(View view) {
        img_head = view.findViewById(R.id.img_head);
        tv_min_name = view.findViewById(R.id.tv_min_name);
        tv_company = view.findViewById(R.id.tv_company);
        tv_position = view.findViewById(R.id.tv_position);
        ivChangeRole = view.findViewById(R.id.ivChangeRole);
        tvChangeRole = view.findViewById(R.id.tvChangeRole);
        // Casts the host to MainActivity, so this fragment works only inside that activity; the
        // text label forwards its taps to this icon.
        ivChangeRole.setOnClickListener(v -> ((MainActivity) getActivity()).changeRoleDialog());
        tvChangeRole.setOnClickListener(v -> ivChangeRole.performClick());
        ivSet = view.findViewById(R.id.ivSet);
        ivSet.setOnClickListener(v -> IntentUtils.startActivity(getActivity(), SettingActivity.class));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is made on each resume, so the profile refreshes after returning from
        // settings or another screen.
        String token = (String) SPUtils.get(mContext, "corp_token", "");
        // mContext is cast to RxAppCompatActivity for BaseApi, so the host must be one.
        new BaseApi<Object>(this, (RxAppCompatActivity) mContext, GET_CORP_USERINFO, false,
                RetrofitClient.getInstance().getApiServiceCorp().getBinCorpUserInfo(token)).sendRequest();
    }

    @Override
    public void onSuccess(Object o, int flag) {
        if (flag == GET_CORP_USERINFO) {
            // Under this flag the response object is taken to be a BindCorpUserInfo.
            BindCorpUserInfo userInfo = (BindCorpUserInfo) o;
            tv_min_name.setText(userInfo.getTrue_name());
            // The company name comes from preferences, not from this response, and is empty when
            // none is stored.
            String corp_name = (String) SPUtils.get(mContext, "corp_name", "");
            tv_company.setText(corp_name);
            String position = userInfo.getPosition();
            // A missing position is shown as empty text.
            if (position == null) position = "";
            tv_position.setText(position);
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
    public void onError(String e, String code, int flag) {
        // Only the error message is shown; the code and flag are ignored.
        toast(e);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_corp_min;
    }
}
