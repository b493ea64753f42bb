/*
 * Shows message templates with their content and review state. Each template's status picks the
 * state label and the colors of both texts. A failed review also shows the reason returned with
 * the template.
 */
package com.fenrolio.zhundao.adapter;

import android.content.Context;
import android.widget.TextView;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseRecyclerAdapter;
import com.fenrolio.zhundao.base.BaseRecyclerViewHolder;
import com.fenrolio.zhundao.bean.MsgTemplateBean;

import java.util.List;

public class MsgTemplateAdapter extends BaseRecyclerAdapter<MsgTemplateBean> {

    private List<MsgTemplateBean> mDatas;

    public MsgTemplateAdapter(Context context, List<MsgTemplateBean> datas, int layoutId) {
        super(context, datas, layoutId);
        mDatas = datas;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, final int position) {
        TextView tv_msg = (TextView) holder.getView(R.id.tv_msg);
        TextView tv_state = (TextView) holder.getView(R.id.tv_state);
        tv_msg.setText(mDatas.get(position).getEs_content());

        int status = mDatas.get(position).getStatus();

        // -1 means the review failed, 0 means it is pending and 1 means it passed. Any other
        // status changes nothing, so a recycled row keeps the text and colors from its previous
        // bind.
        switch (status) {
            case -1:
                tv_state.setText("[审核失败，" + mDatas.get(position).getReason() + "]");
                // Colors are looked up through the view's own Resources, so no Context needs to be
                // stored.
                tv_msg.setTextColor(tv_msg.getResources().getColor(R.color.font_gray));
                tv_state.setTextColor(tv_msg.getResources().getColor(R.color.audit_fail));
                break;
            case 0:
                tv_state.setText("[正在审核]");
                tv_msg.setTextColor(tv_msg.getResources().getColor(R.color.gray));
                tv_state.setTextColor(tv_msg.getResources().getColor(R.color.audit_wait));
                break;
            case 1:
                tv_state.setText("[审核通过]");
                tv_msg.setTextColor(tv_msg.getResources().getColor(R.color.black));
                tv_state.setTextColor(tv_msg.getResources().getColor(R.color.audit_success));
                break;
        }
    }

}
