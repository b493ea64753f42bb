/*
 * Shows a partner's coin log as a list, with each row holding the credited amount, a remark and
 * the time it was added. The caller supplies the row layout id, and convert reads from the list
 * captured at construction.
 */
package com.fenrolio.zhundao.adapter;

import android.content.Context;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseRecyclerAdapter;
import com.fenrolio.zhundao.base.BaseRecyclerViewHolder;
import com.fenrolio.zhundao.bean.PartnerLogCoinListBean;

import java.util.List;

public class PartnerCoinListAdapter extends BaseRecyclerAdapter<PartnerLogCoinListBean> {
    /**
     * This is the same list object given to the base class, so rows read this reference and not
     * whatever the base class later holds.
     */
    private List<PartnerLogCoinListBean> mDatas;

    public PartnerCoinListAdapter(Context context, List<PartnerLogCoinListBean> data, int layout) {
        super(context, data, layout);

        mDatas = data;

    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position) {

        // The amount is shown with a leading plus sign, so an amount of 10 is shown as "+ 10".
        holder.setText(R.id.list_item_tv1, "+ " + mDatas.get(position).getAmount());
        holder.setText(R.id.list_item_tv3, mDatas.get(position).getRemark());
        holder.setText(R.id.list_item_tv4, mDatas.get(position).getAddTime());

    }
}
