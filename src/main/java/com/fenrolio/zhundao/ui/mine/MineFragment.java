/*
 * Builds the organizer's "mine" tab: a profile header, a grid of four fixed tools, a notice list
 * and a pop-up ad. initView wires the views and adapters, and initData starts three independent
 * loads. User info and notices go through BaseApi and come back to onSuccess by tag. The ad comes
 * from AsyncGetAdsPop, which posts a JSON string to the main-looper handler, and that handler
 * shows the dialog. Any action on the ad is reported with AsyncAddAdsPopList, and one kind of
 * action also opens the ad's web page.
 */
package com.fenrolio.zhundao.ui.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.adapter.MyRecyclerAdapters;
import com.fenrolio.zhundao.asynctask.AsyncAddAdsPopList;
import com.fenrolio.zhundao.asynctask.AsyncGetAdsPop;
import com.fenrolio.zhundao.base.BaseFragment;
import com.fenrolio.zhundao.base.BaseWebActivity;
import com.fenrolio.zhundao.bean.GetAdsPopResponse;
import com.fenrolio.zhundao.bean.MineFunctionBean;
import com.fenrolio.zhundao.bean.MineNoticeDetailBean;
import com.fenrolio.zhundao.bean.UserInfoBean;
import com.fenrolio.zhundao.constant.Constant;
import com.fenrolio.zhundao.dialog.MineAdsDialog;
import com.fenrolio.zhundao.net.BaseApi;
import com.fenrolio.zhundao.net.RetrofitClient;
import com.fenrolio.zhundao.net.listener.HttpOnNextListener;
import com.fenrolio.zhundao.ui.main.MainActivity;
import com.fenrolio.zhundao.ui.mine.msg.MyMsgActivity;
import com.fenrolio.zhundao.ui.mine.partner.view.NoticeDetailActivity;
import com.fenrolio.zhundao.ui.mine.partner.view.PartnerActivity;
import com.fenrolio.zhundao.ui.mine.setting.SettingActivity;
import com.fenrolio.zhundao.utils.IntentUtils;
import com.fenrolio.zhundao.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的 (organizer): the profile, the tools, the notices, the ad of the day and the role switch.
 */
public class MineFragment extends BaseFragment implements HttpOnNextListener<Object> {

    /**
     * GET_ADS and ADD_ADS also serve as Message.what values for the handler, which checks only for
     * GET_ADS.
     */
    private static final int GET_USERINFO = 1;
    private static final int GET_NOTICE = 2;
    private static final int GET_ADS = 3;
    private static final int ADD_ADS = 4;

    private ImageView imgHead;
    private TextView tvName;
    private TextView tvGrade;
    /**
     * Kept as one final instance handed to the adapter; it is refilled in place so the adapter and
     * the click handler always index the same list.
     */
    private final List<MineNoticeDetailBean> notices = new ArrayList<>();
    private MyRecyclerAdapters.MineNoticeRecyclerAdapter noticeAdapter;

    /**
     * Bound to the main looper so showAds runs on the UI thread whatever thread the async task
     * posts from; an ADD_ADS message falls through and is ignored.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GET_ADS) {
                // A null or empty body makes Gson return null, so a missing response or one with
                // no data shows no dialog.
                GetAdsPopResponse response = new Gson().fromJson((String) msg.obj, GetAdsPopResponse.class);
                if (response != null && response.getData() != null) {
                    showAds(response.getData());
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view) {
        imgHead = view.findViewById(R.id.img_head);
        tvName = view.findViewById(R.id.tv_name);
        tvGrade = view.findViewById(R.id.tv_grade);
        // Both role-switch views cast the host to MainActivity, so this fragment only works inside
        // that activity.
        view.findViewById(R.id.ivChangeRole).setOnClickListener(v -> ((MainActivity) getActivity()).changeRoleDialog());
        view.findViewById(R.id.tvChangeRole).setOnClickListener(v -> ((MainActivity) getActivity()).changeRoleDialog());
        view.findViewById(R.id.ivSet).setOnClickListener(v -> IntentUtils.startActivity(mContext, SettingActivity.class));

        List<MineFunctionBean> functions = new ArrayList<>();
        functions.add(new MineFunctionBean("短信服务", R.drawable.ic_mine_msg));
        functions.add(new MineFunctionBean("合伙人中心", R.drawable.ic_mine_partner));
        functions.add(new MineFunctionBean("升级会员", R.drawable.ic_mine_upgrade));
        functions.add(new MineFunctionBean("设置", R.drawable.ic_mine_setting));
        MyRecyclerAdapters.MineFunctionRecyclerAdapter functionAdapter = new MyRecyclerAdapters.MineFunctionRecyclerAdapter(mContext, functions);
        functionAdapter.setOnItemClickLitener((v, position) -> {
            // Indexed by tile position, so this array must follow the order of the tiles above;
            // for example, position 2, "升级会员", opens UpgradedActivity.
            Class<?>[] screens = {MyMsgActivity.class, PartnerActivity.class, UpgradedActivity.class, SettingActivity.class};
            IntentUtils.startActivity(mContext, screens[position]);
        });
        RecyclerView rvFunction = view.findViewById(R.id.rvFunction);
        // Four columns put the four tools on one row.
        rvFunction.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvFunction.setAdapter(functionAdapter);

        noticeAdapter = new MyRecyclerAdapters.MineNoticeRecyclerAdapter(mContext, notices);
        noticeAdapter.setOnItemClickLitener((v, position) -> {
            Intent intent = new Intent(mContext, NoticeDetailActivity.class);
            intent.putExtra("intent_notice_Id", notices.get(position).getID());
            startActivity(intent);
        });
        RecyclerView rvNotice = view.findViewById(R.id.rvNotice);
        rvNotice.setLayoutManager(new LinearLayoutManager(mContext));
        rvNotice.setAdapter(noticeAdapter);
    }

    @Override
    protected void initData() {
        String token = (String) SPUtils.get(mContext, "token", "");
        // The host must be an RxAppCompatActivity, or this cast throws before any request is sent.
        RxAppCompatActivity activity = (RxAppCompatActivity) mContext;
        new BaseApi<>(this, activity, GET_USERINFO, false, RetrofitClient.getInstance().getApiService().getUserInf(token)).sendRequest();
        new BaseApi<>(this, activity, GET_NOTICE, false, RetrofitClient.getInstance().getApiService().getNoticeList(Constant.getBaseMap())).sendRequest();
        new AsyncGetAdsPop(mContext, handler, GET_ADS).execute();
    }

    private void showAds(GetAdsPopResponse.DataBean bean) {
        // The callback receives the action type and the ad; every action is reported, and only
        // type 1 opens the ad URL in BaseWebActivity with an empty title.
        MineAdsDialog dialog = new MineAdsDialog(mContext, (type, data) -> {
            HashMap<String, Object> param = new HashMap<>();
            param.put("AdsId", data.getID());
            param.put("Type", type);
            // Its reply is posted to the same handler, which does nothing with ADD_ADS.
            new AsyncAddAdsPopList(mContext, handler, ADD_ADS, new Gson().toJson(param)).execute();
            if (type == 1) {
                Intent intent = new Intent(mContext, BaseWebActivity.class);
                intent.putExtra("common_web_title", "");
                intent.putExtra("common_web_url", data.getUrl());
                startActivity(intent);
            }
        });
        dialog.setData(bean);
        dialog.show();
    }

    @Override
    public void onSuccess(Object object, int tag) {
        if (tag == GET_USERINFO) {
            UserInfoBean bean = (UserInfoBean) object;
            tvName.setText(bean.getNickName());
            // A grade above 1 reads as a member, e.g. 2 gives "会员", while 1 or 0 gives "免费版"; the
            // grade also overwrites the "vip" value stored at login.
            tvGrade.setText(bean.getGradeId() > 1 ? "会员" : "免费版");
            SPUtils.put(mContext, "vip", bean.getGradeId());
            // The avatar is cropped to a circle, and the launcher icon is shown if loading fails.
            Glide.with(this).load(bean.getHeadImgUrl()).apply(RequestOptions.circleCropTransform())
                    .error(R.mipmap.ic_launcher).into(imgHead);
        } else if (tag == GET_NOTICE) {
            notices.clear();
            // Replaces the whole list with the reply, then redraws all rows.
            notices.addAll((List<MineNoticeDetailBean>) object);
            noticeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String message, String code, int tag) {
        // Only a user-info failure is shown; a failed notice load leaves the current list as it
        // was.
        if (tag == GET_USERINFO) {
            toast(message);
        }
    }
}
