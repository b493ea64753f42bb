/*
 * Binds each row of a RecyclerView of default message templates to its template's message text.
 */
package com.fenrolio.zhundao.adapter;

import android.content.Context;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseRecyclerAdapter;
import com.fenrolio.zhundao.base.BaseRecyclerViewHolder;
import com.fenrolio.zhundao.bean.DefaultMsgTemplateBean;

import java.util.List;

/**
 * The system's SMS templates: each row shows the template text.
 */
public class MsgDefaultTemplateAdapter extends BaseRecyclerAdapter<DefaultMsgTemplateBean> {

    public MsgDefaultTemplateAdapter(Context context, List<DefaultMsgTemplateBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position) {
        // mData is the list held by the base adapter; the row's tv_msg view shows the entry at
        // this position.
        holder.setText(R.id.tv_msg, mData.get(position).getMsg_Info());
    }
}
