/*
 * Shows a partner's users, each row holding an avatar, a display name, a level badge, an ID and
 * the join time. Avatars load through Glide, and a bundled placeholder is used whenever the bean
 * has no usable URL. convert reads every field from the list captured in the constructor.
 */
package com.fenrolio.zhundao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseRecyclerAdapter;
import com.fenrolio.zhundao.base.BaseRecyclerViewHolder;
import com.fenrolio.zhundao.bean.PartnerUserBean;

import java.util.List;

public class PartnerUserListAdapter extends BaseRecyclerAdapter<PartnerUserBean> {
    private List<PartnerUserBean> mDatas;
    /**
     * Glide needs this context to tie each image request to the lifecycle of the screen.
     */
    private Context context;

    public PartnerUserListAdapter(Context context, List<PartnerUserBean> data, int layout) {
        super(context, data, layout);

        mDatas = data;
        this.context = context;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position) {

        ImageView imageView = holder.getView(R.id.iv_head);

        // An empty or null URL goes straight to the placeholder, so no network request is made for
        // users without an avatar.
        if (TextUtils.isEmpty(mDatas.get(position).getHeadImgurl())) {
            Glide.with(context).load(R.drawable.unkown_head).into(imageView);

        } else {

            // If the URL fails to load, the same placeholder image is shown through error().
            Glide.with(context).load(mDatas.get(position).getHeadImgurl()).error(R.drawable.unkown_head).into(imageView);
        }

        String trueName = mDatas.get(position).getTrueName();
        String nickName = mDatas.get(position).getNickName();
        // Nulls are normalized to "" so the name text never shows "null".
        trueName = TextUtils.isEmpty(trueName) ? "" : trueName;
        nickName = TextUtils.isEmpty(nickName) ? "" : nickName;

        // With nickname "nick" and real name "real" the text is "nick（real）", with no real name it
        // is just "nick", and with only a real name it is "（real）".
        holder.setText(R.id.tv_name, !TextUtils.isEmpty(trueName) ? (nickName + "（" + trueName + "）") : nickName);
        // The grade number is prefixed with V, so a grade of 3 shows as "V3".
        holder.setText(R.id.tv_level, "V" + mDatas.get(position).getGradeId());
        holder.setText(R.id.tv_id, "准到ID:" + mDatas.get(position).getUserId());
        holder.setText(R.id.tv_time, mDatas.get(position).getAddTime());

    }
}
