/*
 * Shows the customer "mine" web page and adds two controls on top of the base web view: a
 * role-switch button that calls the host MainActivity, and a settings button. The URL passes the
 * literal text @token as its token parameter, and setUrl is called before super.initData.
 */
package com.fenrolio.zhundao.ui.role;

import android.view.View;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseWebFragment;
import com.fenrolio.zhundao.ui.main.MainActivity;
import com.fenrolio.zhundao.ui.mine.setting.SettingActivity;
import com.fenrolio.zhundao.utils.IntentUtils;

public class PartnerMineFragment extends BaseWebFragment {

    private View tvChangeRole;
    private View ivChangeRole;
    private View ivSet;

    @Override
    protected void initView(View view) {
        // The base view setup runs first, and only then are the extra buttons wired.
        super.initView(view);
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
        return R.layout.fragment_partner_mine;
    }

    public void initData() {

        super.setUrl("https://app.eventhost.example/my/customer/index.html?token=@token");
        super.initData();
    }
}
