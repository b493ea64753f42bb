/*
 * A sectioned grid of banner images built on BaseSectionQuickAdapter. Header entries are bound
 * through convertHead from their header text. Image entries are bound through convert from the
 * wrapped bean in t. The isSelect flag on each entry decides whether the selected mark shows.
 */
package com.fenrolio.zhundao.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.bean.ActionBannerBean;

import java.util.List;

public class BannerEditAdapter extends BaseSectionQuickAdapter<ActionBannerBean.ActionBannerData, BaseViewHolder> {

    public BannerEditAdapter(int layoutResId, int sectionHeadResId, List<ActionBannerBean.ActionBannerData> data) {
        super(layoutResId, sectionHeadResId, data);
    }


    @Override
    protected void convertHead(BaseViewHolder helper, ActionBannerBean.ActionBannerData item) {
        helper.setText(R.id.tv_name, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActionBannerBean.ActionBannerData item) {
        ActionBannerBean.ListBean bean = item.t;
        // Glide loads the image from the bean's link into the row's icon.
        Glide.with(mContext).load(bean.getLink()).into((ImageView) helper.getView(R.id.iv_icon));
        ImageView iv_select = (ImageView) helper.getView(R.id.iv_select);
        iv_select.setVisibility(item.isSelect ? View.VISIBLE : View.GONE);
    }


    /**
     * Replaces the whole data set through setNewData, which redraws the list.
     */
    public void refresh(List<ActionBannerBean.ActionBannerData> sites) {
        setNewData(sites);
    }
}
