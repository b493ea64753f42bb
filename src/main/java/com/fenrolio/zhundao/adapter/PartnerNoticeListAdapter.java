/*
 * Shows partner notices as rows of title and time, with the layout id chosen by the caller. Rows
 * are read from the list saved in the constructor, which is the same object passed to the base
 * adapter.
 */
package com.fenrolio.zhundao.adapter;

import android.content.Context;
import android.widget.TextView;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseRecyclerAdapter;
import com.fenrolio.zhundao.base.BaseRecyclerViewHolder;
import com.fenrolio.zhundao.bean.PartnerNoticeBean;

import java.util.List;

public class PartnerNoticeListAdapter extends BaseRecyclerAdapter<PartnerNoticeBean> {
    /**
     * This reference is set once in the constructor, so replacing the base class's list later does
     * not change what convert reads.
     */
    private List<PartnerNoticeBean> mDatas;

    public PartnerNoticeListAdapter(Context context, List<PartnerNoticeBean> data, int layout) {
        super(context, data, layout);

        mDatas = data;

    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position) {

        TextView textView = holder.getView(R.id.list_item_name);
        TextView tv_time = holder.getView(R.id.list_item_time);
        // Title and time are copied straight from the bean, with no formatting or fallback for
        // null values.
        textView.setText(mDatas.get(position).getTitle());
        tv_time.setText(mDatas.get(position).getAddTime());

    }
}
