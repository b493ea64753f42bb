/*
 * Holds the list adapters for several screens as static nested classes, each binding one bean type
 * to one row layout through the shared base adapter. Each constructor passes its list and layout
 * id to the base class, which then calls convert with a holder and a position so the row's views
 * can be filled from mData. The setData methods only swap the list reference and do not redraw
 * anything, so the caller must refresh the list. The sign admin and activity list adapters forward
 * taps to a listener interface and pass along the bean bound to that row.
 */
package com.fenrolio.zhundao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseRecyclerAdapter;
import com.fenrolio.zhundao.base.BaseRecyclerViewHolder;
import com.fenrolio.zhundao.bean.ActionBean;
import com.fenrolio.zhundao.bean.ActionSignAdminBean;
import com.fenrolio.zhundao.bean.ActivityGroupBean;
import com.fenrolio.zhundao.bean.ActivityOptionBean;
import com.fenrolio.zhundao.bean.ActivityStatusBean;
import com.fenrolio.zhundao.bean.InvitationEditItemBean;
import com.fenrolio.zhundao.bean.MineFunctionBean;
import com.fenrolio.zhundao.bean.MineNoticeDetailBean;
import com.fenrolio.zhundao.bean.dao.MyInvitationBean;
import com.fenrolio.zhundao.utils.CommonUtil;
import com.fenrolio.zhundao.utils.SPUtils;

import java.util.List;

public class MyRecyclerAdapters {

    /*
     *  我的——合作伙伴通知
     * */
    public static class MineNoticeRecyclerAdapter extends BaseRecyclerAdapter<MineNoticeDetailBean> {


        public MineNoticeRecyclerAdapter(Context context, List<MineNoticeDetailBean> mData) {
            super(context, mData, R.layout.list_item_partner_notice);
        }

        public void setData(List<MineNoticeDetailBean> data) {
            this.mData = data;
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position) {
            // The position indexes mData directly, so the list handed in through the constructor
            // or setData is the one read when the row is drawn.
            MineNoticeDetailBean bean = mData.get(position);
            TextView list_item_name = holder.getView(R.id.list_item_name);
            TextView list_item_time = holder.getView(R.id.list_item_time);
            list_item_name.setText(bean.getTitle());
            list_item_time.setText(bean.getAddTime());
        }
    }

    /*
     *  我的——功能项
     * */
    public static class MineFunctionRecyclerAdapter extends BaseRecyclerAdapter<MineFunctionBean> {

        public MineFunctionRecyclerAdapter(Context context, List<MineFunctionBean> mData) {
            super(context, mData, R.layout.list_item_mine_function);
        }

        public void setData(List<MineFunctionBean> data) {
            this.mData = data;
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position) {
            MineFunctionBean bean = mData.get(position);
            ImageView iv_item = holder.getView(R.id.ivItem);
            TextView tv_item = holder.getView(R.id.tvItem);
            // The bean carries a drawable resource id rather than a URL, so the icon is set
            // synchronously without an image loader.
            iv_item.setImageResource(bean.getImageRes());
            tv_item.setText(bean.getName());
        }
    }

    /*
     *  签到人员管理布局
     * */
    public static class ActionSginAdminRecyclerAdapter extends BaseRecyclerAdapter<ActionSignAdminBean> {

        public interface MyOnClickListener {
            void onEdit(ActionSignAdminBean bean);

            void onDelete(ActionSignAdminBean bean);
        }

        /**
         * Optional; while it is null, edit and delete taps on the row do nothing.
         */
        private MyOnClickListener listener;

        public ActionSginAdminRecyclerAdapter(Context context, List<ActionSignAdminBean> mData) {
            super(context, mData, R.layout.list_item_sign_admin);
        }

        public void setData(List<ActionSignAdminBean> data) {
            this.mData = data;
        }

        public void setMyOnClickListener(MyOnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position) {
            ActionSignAdminBean bean = mData.get(position);
            holder.setText(R.id.tvUserName, bean.getUserName());
            // The labels are prefixed to the raw values here, so a check ID of 12 shows as "签到ID:
            // 12".
            holder.setText(R.id.tvSignId, "签到ID: " + bean.getCheckID());
            holder.setText(R.id.tvMobile, "手机: " + bean.getMobile());
            holder.setText(R.id.tvSignArea, "区域: " + bean.getSignArea());
            holder.setText(R.id.tvSignCount, "签到人数: " + bean.getCount());

            TextView tvEdit = holder.getView(R.id.tvEdit);
            TextView tvDelete = holder.getView(R.id.tvDelete);
            // Handlers are reassigned on every bind and capture the current bean, so a recycled
            // row reports the item it now shows and not the one it first displayed.
            tvEdit.setOnClickListener(v -> {
                if (null != listener) {
                    listener.onEdit(bean);
                }
            });
            tvDelete.setOnClickListener(v -> {
                if (null != listener) {
                    listener.onDelete(bean);
                }
            });

        }
    }

    /*
     *  修改邀请函的事件选择
     * */
    public static class InvitationProEditItemRecyclerAdapter extends BaseRecyclerAdapter<InvitationEditItemBean> {
        public InvitationProEditItemRecyclerAdapter(Context context, List<InvitationEditItemBean> mData) {
            super(context, mData, R.layout.list_item_invitation_pro_edit);
        }

        public void setData(List<InvitationEditItemBean> data) {
            this.mData = data;
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position) {
            InvitationEditItemBean bean = mData.get(position);
            TextView tvTitle = holder.getView(R.id.tvTitle);
            ImageView ivIcon = holder.getView(R.id.ivIcon);

            tvTitle.setText(bean.getTitle());
            ivIcon.setImageResource(bean.getResId());
        }
    }

    /*
     *  选择邀请函
     * */
    public static class InvitationProRecyclerAdapter extends BaseRecyclerAdapter<MyInvitationBean> {
        /**
         * Kept so convert can read the saved preference and does not need the base class's
         * context.
         */
        private Context context;

        public InvitationProRecyclerAdapter(Context context, List<MyInvitationBean> mData) {
            super(context, mData, R.layout.list_item_invitation_pro);
            this.context = context;
        }

        public void setData(List<MyInvitationBean> data) {
            this.mData = data;
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position) {
            // The saved invitation type is read on every bind with -1 as the default, so a newly
            // stored choice appears once the rows are rebound.
            int invitation_type = (int) SPUtils.get(context, "invitation_type", -1);
            MyInvitationBean bean = mData.get(position);
            TextView tvTitle = holder.getView(R.id.tvTitle);
            ImageView ivIcon = holder.getView(R.id.ivIcon);

            tvTitle.setText(bean.getName());
            // Only a row whose id equals the saved type shows the icon: with 3 saved, the bean
            // with id 3 is marked and every other row hides it, and with the default -1 no row
            // matches unless an id is -1.
            ivIcon.setVisibility(invitation_type == bean.getId() ? View.VISIBLE : View.GONE);
        }
    }

    /*
     *  签到列表查询条件
     * */
    public static class SignListQueryParamRecyclerAdapter extends BaseRecyclerAdapter<ActivityStatusBean> {

        public SignListQueryParamRecyclerAdapter(Context context, List<ActivityStatusBean> mData) {
            super(context, mData, R.layout.list_item_sign_list_query_param);
        }

        public void setData(List<ActivityStatusBean> data) {
            this.mData = data;
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position) {
            ActivityStatusBean bean = mData.get(position);
            TextView tvTitle = holder.getView(R.id.tvTitle);

            tvTitle.setText(bean.getName());
        }
    }

    /*
     *  签到列表查询条件（带数量）
     * */
    public static class SignListQueryParamNumRecyclerAdapter extends BaseRecyclerAdapter<ActivityStatusBean> {

        public SignListQueryParamNumRecyclerAdapter(Context context, List<ActivityStatusBean> mData) {
            // This reuses the same row layout as the plain query-param adapter and differs only in
            // appending the count to the title.
            super(context, mData, R.layout.list_item_sign_list_query_param);
        }

        public void setData(List<ActivityStatusBean> data) {
            this.mData = data;
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position) {
            ActivityStatusBean bean = mData.get(position);
            TextView tvTitle = holder.getView(R.id.tvTitle);

            int count = bean.getCount();

            // For a name "A" with a count of 5 the title reads "A(5)", and a count of 0 still
            // shows "(0)".
            tvTitle.setText(bean.getName() + "(" + count + ")");
        }
    }

    /*
     * 报名数据分组
     * */
    public static class SignListGuestTypeRecyclerAdapter extends BaseRecyclerAdapter<ActivityGroupBean> {

        public SignListGuestTypeRecyclerAdapter(Context context, List<ActivityGroupBean> mData) {
            super(context, mData, R.layout.list_item_sign_list_guest_type);
        }

        public void setData(List<ActivityGroupBean> data) {
            this.mData = data;
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position) {
            ActivityGroupBean bean = mData.get(position);
            TextView tvTitle = holder.getView(R.id.tvTitle);

            tvTitle.setText(bean.getTitle());
        }
    }

    /*
     * 自定义报名表
     * */
    public static class ActivityOptionRecyclerAdapter extends BaseRecyclerAdapter<ActivityOptionBean> {
        /**
         * Kept for resource lookups in convert, namely the type name array and the colors.
         */
        private Context context;

        public ActivityOptionRecyclerAdapter(Context context, List<ActivityOptionBean> mData) {
            super(context, mData, R.layout.list_item_custom_show);
            this.context = context;
        }

        public void setData(List<ActivityOptionBean> data) {
            this.mData = data;
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position) {
            ActivityOptionBean bean = mData.get(position);
            holder.setText(R.id.tv_custom_title, bean.getTitle());
            // The input type arrives as a string and is parsed into an index into the type array,
            // so a non-numeric value makes parseInt throw.
            int input_type = Integer.parseInt(bean.getInputType());
            String type;
            String[] t_array = context.getResources().getStringArray(R.array.type);
            // Indexes past the end of the array get a fallback label; with a five-entry array, an
            // input type of "7" shows 【不支持】.
            if (input_type < t_array.length)
                type = "【" + t_array[input_type] + "】";
            else
                type = "【不支持】";
            holder.setText(R.id.tv_custom_type, type);
            TextView tv_custom_required = holder.getView(R.id.tv_custom_required);
            // The required marker is tinted red for required fields and gray otherwise, so it is
            // recolored on each bind and never hidden.
            tv_custom_required.setTextColor(context.getResources().getColor(bean.isRequired() ? R.color.red : R.color.gray));
        }
    }

    /*
     * 活动列表
     * */
    public static class ActionRecyclerAdapter extends BaseRecyclerAdapter<ActionBean> {

        public interface ActionClickListener {
            // 签到
            void onSignClick(ActionBean bean);

            // 详情
            void onDetailsClick(ActionBean bean);

            // 分享
            void onShareClick(ActionBean bean);

            // 签到列表
            void onListClick(ActionBean bean);

            // 查看更多
            void onMoreClick(ActionBean bean);
        }

        private Context mContext;
        /**
         * Set through setActionClickListener, and may stay null, in which case row taps are
         * ignored.
         */
        private ActionClickListener actionClickListener;

        public ActionRecyclerAdapter(Context context, List<ActionBean> mData) {
            super(context, mData, R.layout.list_item_action_show);
            this.mContext = context;
        }

        public void setActionClickListener(ActionClickListener actionClickListener) {
            this.actionClickListener = actionClickListener;
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position) {
            ActionBean bean = mData.get(position);

            TextView tv_act_title = holder.getView(R.id.tv_act_title);
            tv_act_title.setText(bean.getAct_title());

            // Fake bold makes the paint draw the title heavier without needing a bold typeface.
            tv_act_title.getPaint().setFakeBoldText(true);
            //字体加粗
            holder.setText(R.id.tv_act_status, bean.getAct_status());
            holder.setText(R.id.tv_act_sign_income, bean.getAct_sign_income());
            // A limit of 0 means unlimited: 12 signed with a limit of 0 shows "12/不限", and with a
            // limit of 50 shows "12/50".
            String userLimit = bean.getUserLimit() == 0 ? "不限" : bean.getUserLimit() + "";
            holder.setText(R.id.tv_act_sign_num, bean.getAct_sign_num() + "/" + userLimit);
            // 待审核
            TextView tvWaitExamine = holder.getView(R.id.tvWaitExamine);
            String waitExamine = bean.getWaitExamine();
            // The pending count appears only when review is enabled and a value exists, so "3"
            // becomes "3人待审核".
            if (bean.isExamine() && waitExamine != null) {
                tvWaitExamine.setVisibility(View.VISIBLE);
                tvWaitExamine.setText(waitExamine + "人待审核");
            } else {
                // The view is hidden explicitly because rows are reused, so a row that showed a
                // pending count earlier would otherwise keep it.
                tvWaitExamine.setVisibility(View.GONE);
            }

            holder.setText(R.id.tv_act_starttime, bean.getAct_endtime());
            holder.setText(R.id.tv_act_resttime2, bean.getAct_resttime());
            holder.setText(R.id.tv_act_endtime, bean.getAct_starttime());
            holder.setText(R.id.tv_act_resttime, bean.getAct_resttime2());


            ImageView imageView = holder.getView(R.id.img_act);
            // The smaller image is preferred, and the full image is used when the mini URL is null
            // or empty.
            String picUrl = TextUtils.isEmpty(bean.getBackMiniImg()) ? bean.getBackImg() : bean.getBackMiniImg();
            RequestOptions options = new RequestOptions();
            // Five dp is converted to pixels so the rounded corners look the same across screen
            // densities.
            options.transform(new RoundedCorners(CommonUtil.dp2px(5f)));
            // Using the view's current drawable as the placeholder keeps the previous picture on
            // screen while the new one loads, and the launcher icon is shown if the load fails.
            Glide.with(mContext)
                    .load(picUrl)
                    .placeholder(imageView.getDrawable())
                    .error(R.mipmap.ic_launcher)
                    .apply(options)
                    .into(imageView);

            // A tap anywhere on the row reports onMoreClick with the bean bound at this bind.
            holder.getHolderView().setOnClickListener(v -> {
                if (actionClickListener != null) {
                    actionClickListener.onMoreClick(bean);
                }
            });
        }
    }
}
