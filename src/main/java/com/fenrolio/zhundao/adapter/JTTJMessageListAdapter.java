/*
 * Shows a list of messages with the sender's logo and name, the content, an unread mark and the
 * time the message was added. Each bind reads one bean from the list passed in and fills the row's
 * views.
 */
package com.fenrolio.zhundao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseRecyclerAdapter;
import com.fenrolio.zhundao.base.BaseRecyclerViewHolder;
import com.fenrolio.zhundao.bean.GetJTTJMessageListResponse;

import java.util.List;

public class JTTJMessageListAdapter extends BaseRecyclerAdapter<GetJTTJMessageListResponse.ListBean> {

    private List<GetJTTJMessageListResponse.ListBean> mDatas;
    private Context mContext;

    public JTTJMessageListAdapter(Context context, List<GetJTTJMessageListResponse.ListBean> datas, int layoutId) {
        super(context, datas, layoutId);
        mContext = context;
        mDatas = datas;
    }


    @Override
    public void convert(BaseRecyclerViewHolder holder, int position) {
        GetJTTJMessageListResponse.ListBean bean = mDatas.get(position);

        int isRead = bean.getIsRead();
        String logo = bean.getSenderLogo();//来源Logo
        holder.setText(R.id.tv_act_title, bean.getSenderName());

        ImageView iv_act = (ImageView) holder.getView(R.id.iv_act);
        ImageView ivRead = (ImageView) holder.getView(R.id.ivRead);
        // While the logo loads, the image the recycled view already holds stays as the
        // placeholder. A failed load shows the launcher icon.
        Glide.with(mContext)
                .load(logo)
                .placeholder(iv_act.getDrawable())
                .error(R.mipmap.ic_launcher)
                .into(iv_act);

        // isRead 0 means unread and shows the mark. Any other value hides it.
        ivRead.setVisibility(isRead == 0 ? View.VISIBLE : View.GONE);

        holder.setText(R.id.tv_act_starttime, bean.getContent());
        // Turns "yyyy-MM-ddTHH:mm:ss.fff" into "yyyy-MM-dd HH:mm:ss" by replacing T with a space
        // and keeping 19 characters. A shorter string makes substring throw.
        holder.setText(R.id.tv_act_endtime, mDatas.get(position).getAddTime().replace("T", " ").substring(0, 19));
    }
}
