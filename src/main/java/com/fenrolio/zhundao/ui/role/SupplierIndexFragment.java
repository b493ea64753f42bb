/*
 * Shows the supplier settlement list in a web view; the URL passes the literal text @token as its
 * token parameter, and setUrl is called before super.initData.
 */
package com.fenrolio.zhundao.ui.role;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseWebFragment;

/**
 * 供应商首页
 */

public class SupplierIndexFragment extends BaseWebFragment {

    @Override
    public void initData() {
        super.setUrl("https://app.eventhost.example/settlement/m/supplier_list.html?token=@token");
        super.initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_partner_index;
    }

}
