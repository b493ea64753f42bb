/*
 * Shows a settlement list web page; the corporate token saved in preferences goes into the URL,
 * and setUrl is called before super.initData, which uses it.
 */
package com.fenrolio.zhundao.ui.role;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseWebFragment;
import com.fenrolio.zhundao.utils.SPUtils;

public class CorpIndexFragment extends BaseWebFragment {
    @Override
    public void initData() {
        // An empty string is used when no corp_token is stored, which leaves the token parameter
        // empty.
        setUrl("https://app.eventhost.example/settlement/m/index_list.html?token=" + SPUtils.get(mContext, "corp_token", ""));

        super.initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_partner_index;
    }
}
