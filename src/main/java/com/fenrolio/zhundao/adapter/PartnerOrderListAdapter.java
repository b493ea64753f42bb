/*
 * Shows partner orders, each row holding the trade number, name, total, buyer nickname and time,
 * in a layout supplied by the caller. convert reads every field from the list captured at
 * construction.
 */
package com.fenrolio.zhundao.adapter;

import android.content.Context;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseRecyclerAdapter;
import com.fenrolio.zhundao.base.BaseRecyclerViewHolder;
import com.fenrolio.zhundao.bean.PartnerOrderLBean;

import java.util.List;

public class PartnerOrderListAdapter extends BaseRecyclerAdapter<PartnerOrderLBean> {
    /**
     * This is the same list that was handed to the base adapter, so items added to that list
     * object show up here too.
     */
    private List<PartnerOrderLBean> mDatas;

    public PartnerOrderListAdapter(Context context, List<PartnerOrderLBean> data, int layout) {
        super(context, data, layout);

        mDatas = data;

    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position) {

        holder.setText(R.id.tv_no, mDatas.get(position).getOutTradeNo());
        holder.setText(R.id.tv_name, mDatas.get(position).getName());
        // The total is turned into a string by concatenation, because the text setter is given a
        // String and not a number.
        holder.setText(R.id.tv_price, mDatas.get(position).getTotal() + "");
        holder.setText(R.id.tv_nickname, mDatas.get(position).getNickName());
        holder.setText(R.id.tv_time, mDatas.get(position).getAddTime());

    }
}
