/*
 * Shows the event home page in a web view; the URL passes the literal text @token as its token
 * parameter, and setUrl is called before super.initData.
 */
package com.fenrolio.zhundao.ui.role;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseWebFragment;

public class PartnerIndexFragment extends BaseWebFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_partner_index;
    }

    public void initData() {
        super.setUrl("https://app.eventhost.example/event/home/index.html?token=@token");
        super.initData();
    }
}
