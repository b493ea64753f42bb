/*
 * Shows a paged, pull-to-refresh list of activities and turns taps on each row into sign-in,
 * sign-up list, detail, more-options and share actions. getActivityList asks the server for ten
 * rows per page, maps the returned ActivityDetailBean list into ActionBean rows, advances
 * pageIndex only on success, and stores the first unfiltered page through SPUtils so a refresh
 * without network can show it. Row callbacks save the chosen activity's fee and user-info strings
 * through SPUtils under keys ending in its id before starting another screen. The sign-up list is
 * loaded by an AsyncSignList task whose handler message reaches gotoSignList, and gotoSignList
 * keeps the raw response so later taps on that activity skip the network.
 */
package com.fenrolio.zhundao.ui.action;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.adapter.MyRecyclerAdapters;
import com.fenrolio.zhundao.app.App;
import com.fenrolio.zhundao.asynctask.AsyncSignList;
import com.fenrolio.zhundao.bean.ActionBean;
import com.fenrolio.zhundao.bean.ActivityDetailBean;
import com.fenrolio.zhundao.constant.Constant;
import com.fenrolio.zhundao.net.BaseApi;
import com.fenrolio.zhundao.net.CreateRequestBodyUtil;
import com.fenrolio.zhundao.net.RetrofitClient;
import com.fenrolio.zhundao.net.listener.HttpOnNextListener;
import com.fenrolio.zhundao.ui.action.more.ActionMoreActivity;
import com.fenrolio.zhundao.ui.signin.ActionSignActivity;
import com.fenrolio.zhundao.ui.signup.SignListActivity;
import com.fenrolio.zhundao.utils.CommonUtil;
import com.fenrolio.zhundao.utils.NetworkUtils;
import com.fenrolio.zhundao.utils.ProgressDialogUtils;
import com.fenrolio.zhundao.utils.SPUtils;
import com.fenrolio.zhundao.utils.TimeUtil;
import com.fenrolio.zhundao.utils.ToastUtil;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shaohui.bottomdialog.BottomDialog;

/**
 * Acts as its own row-click listener for the adapter and as the title-filter target of
 * ActionFragment, so both the list rows and the parent fragment drive it through the interface
 * methods below.
 */
public class ActionAllFragment extends Fragment implements
        View.OnClickListener, MyRecyclerAdapters.ActionRecyclerAdapter.ActionClickListener, ActionFragment.TitleFilterInterface{

    /**
     * Set in onCreate by casting the host activity, so the host must be an RxAppCompatActivity or
     * onCreate throws; it is passed to BaseApi and used for SPUtils reads in getActivityList.
     */
    protected RxAppCompatActivity mContext;

    public static final int MESSAGE_GET_SIGNLIST = 0x0005d;

    /**
     * Created and registered in initWx during onCreate; the share dialog queries it to check
     * whether WeChat is installed before sharing to WeChat targets.
     */
    private IWXAPI api;

    /**
     * Receives the message posted for a sign-up list request and hands its payload to
     * gotoSignList; it must exist before getSignList runs, which is why initHandler is the first
     * step of onCreate.
     */
    private Handler mHandler;

    /**
     * Activity id of the pending sign-up list request, set in onListClick before getSignList,
     * because gotoSignList only receives the response text and needs this to build its keys and
     * extras.
     */
    private String curActivityId;

    /**
     * Fee and user-info strings of the last row acted on; onListClick sets them before a request
     * so gotoSignList can forward them once the response arrives.
     */
    private String ActivityFees;
    private String UserInfo;

    /**
     * Inflated once in onCreate without a parent and returned from every onCreateView, so the list
     * and its data survive the fragment's view being rebuilt.
     */
    protected View rootView;

    private SmartRefreshLayout refreshLayout;
    private LinearLayout emptyLayout;
    private RecyclerView recyclerView;

    private MyRecyclerAdapters.ActionRecyclerAdapter recyclerAdapter;
    /**
     * Shared with the adapter by reference; every change here must be followed by
     * notifyDataSetChanged for the list to update.
     */
    private List<ActionBean> mDatas = new ArrayList<>();

    /**
     * Next page to request. It starts at 0 but the first call is a refresh, which sets it to 1
     * before any request.
     */
    private long pageIndex;
    /**
     * Sent as the "title" parameter of every list request; an empty value also allows a refreshed
     * first page to be cached for offline use.
     */
    private String mTitleFilter = "";

    /**
     * Builds the whole view tree here rather than in onCreateView; initView must run before
     * initListener and initData because both use the views it looks up, and initData starts the
     * first refresh.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = (RxAppCompatActivity) getActivity();

        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_actall, null);

        initHandler();

        initWx();

        initView(); //初始化view
        initListener(); //初始化监听
        initData(); //初始化数据
    }

    /**
     * A view can have only one parent, so rootView is taken out of any container it was left in
     * before being returned again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }

        return rootView;
    }

    protected void initView() {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        emptyLayout = rootView.findViewById(R.id.emptyLayout);
    }

    protected void initListener() {
        // Pull-down reloads from page 1; pull-up requests the page held in pageIndex.
        refreshLayout.setOnRefreshListener(refreshLayout -> getActivityList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getActivityList(false));
    }

    /**
     * Binds the adapter to the mDatas list and registers this fragment for row clicks before the
     * first fetch, so the rows that fetch adds appear at once.
     */
    protected void initData() {
        recyclerAdapter = new MyRecyclerAdapters.ActionRecyclerAdapter(getActivity(), mDatas);
        recyclerAdapter.setActionClickListener(this);
        recyclerView.setAdapter(recyclerAdapter);

        getActivityList(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onResume(getActivity());

        // Another screen can set the "updateAction" flag; when it is true, autoRefresh triggers
        // the refresh listener and so a page-1 reload.
        boolean updateAction = (boolean) SPUtils.get(getActivity(), "updateAction", false);
        if (updateAction)
            refreshLayout.autoRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    /**
     * Handles a sign-up list response of the form {res, errmsg, factCount, ...}: an error shows
     * errmsg, a count of zero shows a no-sign-ups toast, and otherwise the raw response is kept
     * under "listup_" plus the id and the list screen opens.
     */
    private void gotoSignList(String result) {
        JSONObject json = null;
        try {
            json = JSON.parseObject(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A parse failure leaves json null and is reported as a network problem instead of being
        // dereferenced.
        if (json == null) {
            serverChangeDialog();
            return;
        }
        boolean res = json.getBoolean("res");
        String errmsg = json.getString("errmsg");
        if (!res) {
            ToastUtil.makeText(getActivity(), errmsg);
        } else {

            int fact_count = json.getInteger("factCount");
            if (fact_count == 0) {
                ToastUtil.makeText(getActivity(), "暂无人报名");
            } else {
                String act_id = curActivityId;
                // This cached copy is what onListClick checks later to open the list without a new
                // request.
                SPUtils.put(getActivity(), "listup_" + act_id, result);
                Intent toSignList = new Intent(getActivity(),
                        SignListActivity.class);
                toSignList.putExtra("act_id", act_id);
                toSignList.putExtra("UserInfo", UserInfo);
                toSignList.putExtra("ActivityFees", ActivityFees);

                SPUtils.put(getActivity(), "UserInfo" + act_id,
                        UserInfo);
                SPUtils.put(getActivity(), "ActivityFees" + act_id,
                        ActivityFees);
                startActivity(toSignList);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share_wechat_solid:
                ToastUtil.makeText(getActivity(), "微信");
                break;
        }
    }

    /**
     * Saves the row's fee and user-info strings under keys ending in its id, then opens the
     * sign-in screen with the id and title.
     */
    @Override
    public void onSignClick(ActionBean actionBean) {
        ActivityFees = actionBean.getActivityFees();

        UserInfo = actionBean.getBaseItem();

        SPUtils.put(getActivity(), "UserInfo" + actionBean.getAct_id(), UserInfo);
        SPUtils.put(getActivity(), "ActivityFees" + actionBean.getAct_id(), ActivityFees);

        Intent toSign = new Intent(getActivity(), ActionSignActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("act_id", actionBean.getAct_id());
        bundle.putString("act_title", actionBean.getAct_title());
        toSign.putExtras(bundle);

        // A stored "sign_result_" entry for this activity lets the sign-in screen open offline;
        // only when that entry is absent and there is no network is the screen withheld.
        if (!SPUtils.contains(getActivity(), "sign_result_" + actionBean.getAct_id()) && !NetworkUtils.checkNetState(getActivity()))
            ToastUtil.makeText(getActivity(), R.string.net_error);
        else
            startActivity(toSign);
    }

    /**
     * Records the selected activity's id, title, time and address as the current one, then either
     * opens the cached sign-up list or fetches it.
     */
    @Override
    public void onListClick(ActionBean actionBean) {
        ActivityFees = actionBean.getActivityFees();

        UserInfo = actionBean.getBaseItem();

        SPUtils.put(getActivity(), "act_id_now", actionBean.getAct_id());
        SPUtils.put(getActivity(), "act_title", actionBean.getAct_title());
        SPUtils.put(getActivity(), "act_time", actionBean.getAct_starttime());
        SPUtils.put(getActivity(), "act_add", actionBean.getAddress());

        // A cached "listup_" response means gotoSignList already succeeded for this id, so the
        // list opens directly; the user-info and fee strings are saved under the id because this
        // path passes only the id as an extra.
        if (SPUtils.contains(getActivity(), "listup_" + actionBean.getAct_id())) {
            SPUtils.put(getActivity(), "UserInfo" + actionBean.getAct_id(),
                    UserInfo);
            SPUtils.put(getActivity(), "ActivityFees" + actionBean.getAct_id(),
                    ActivityFees);
            Intent toSignList = new Intent(getActivity(),
                    SignListActivity.class);
            toSignList.putExtra("act_id", actionBean.getAct_id());
            startActivity(toSignList);
        } else {
            if (!NetworkUtils.checkNetState(getActivity())) {
                ToastUtil.makeText(getActivity(), "请联网后再试");
            } else {
                String param = "activityId=" + actionBean.getAct_id()
                        + "&pageSize=" + 200000;
                // Must be set before the request starts, since the response handled in
                // gotoSignList carries no id.
                curActivityId = actionBean.getAct_id();
                getSignList(param);
            }
        }
    }

    @Override
    public void onShareClick(ActionBean actionBean) {
        showDialog(actionBean);
    }

    /**
     * Shares a web link for the activity with its title, a "sign up for" description and the row's
     * share image as thumbnail; any exception during setup or sharing becomes a toast naming the
     * platform and pointing the user to the copy-link option.
     */
    private void UmengShare(ActionBean actionBean, SHARE_MEDIA share_media) {
        try {
            String mShareContent = "赶快报名参加" + actionBean.getAct_title();

            String shareUrl = "https://m.events.example/event/" + actionBean.getAct_id();

            UMWeb shareWeb = new UMWeb(shareUrl);

            UMImage image = new UMImage(getActivity(), actionBean.getShareImg());//资源文件

            shareWeb.setTitle(actionBean.getAct_title());//标题
            shareWeb.setDescription(mShareContent);//描述
            shareWeb.setThumb(image);

            new ShareAction(getActivity())
                    .setPlatform(share_media)
                    .withMedia(shareWeb)
                    .share();
        } catch (Exception e) {
            ToastUtil.makeText(getActivity(), share_media.toString()
                    + "异常，请暂时先使用更多选项中的复制链接进行手动分享");
        }
    }

    /**
     * Saves the fee and user-info strings and the current id under the same keys as the other row
     * actions, then passes the whole row bean as a Serializable extra to the more-options screen.
     */
    @Override
    public void onMoreClick(ActionBean actionBean) {
        ActivityFees = actionBean.getActivityFees();
        UserInfo = actionBean.getBaseItem();
        SPUtils.put(getActivity(), "UserInfo" + actionBean.getAct_id(),
                UserInfo);
        SPUtils.put(getActivity(), "ActivityFees" + actionBean.getAct_id(),
                ActivityFees);
        SPUtils.put(getActivity(), "act_id_now", actionBean.getAct_id());
        Intent intent = new Intent();
        intent.setClass(getActivity(), ActionMoreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", actionBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //弹窗
    private void showDialog(final ActionBean actionBean) {
        // One click listener serves all five share icons and picks the platform by view id; only
        // the two WeChat targets first check through api that the WeChat app is installed.
        BottomDialog.create(getFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        View.OnClickListener onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.iv_share_wechat_solid://微信
                                        if (!api.isWXAppInstalled()) {
                                            Toast.makeText(getActivity(), "未安装微信客户端，请先下载。", Toast.LENGTH_LONG).show();
                                        } else {
                                            UmengShare(actionBean, SHARE_MEDIA.WEIXIN);
                                        }
                                        break;
                                    case R.id.iv_share_weixin_friends_solid://朋友圈
                                        if (!api.isWXAppInstalled()) {
                                            Toast.makeText(getActivity(), "未安装微信客户端，请先下载。", Toast.LENGTH_LONG).show();
                                        } else {
                                            UmengShare(actionBean, SHARE_MEDIA.WEIXIN_CIRCLE);
                                        }
                                        break;
                                    case R.id.iv_share_weibo_solid://微博
                                        UmengShare(actionBean, SHARE_MEDIA.SINA);
                                        break;
                                    case R.id.iv_share_qq_solid://qq
                                        UmengShare(actionBean, SHARE_MEDIA.QQ);
                                        break;
                                    case R.id.iv_share_qqzone_solid://空间
                                        UmengShare(actionBean, SHARE_MEDIA.QZONE);
                                        break;
                                }
                            }
                        };
                        ImageView ivShareWeChat = v.findViewById(R.id.iv_share_wechat_solid);
                        ImageView ivShareFriendsWeChat = v.findViewById(R.id.iv_share_weixin_friends_solid);
                        ImageView ivShareWeibo = v.findViewById(R.id.iv_share_weibo_solid);
                        ImageView ivShareQQ = v.findViewById(R.id.iv_share_qq_solid);
                        ImageView ivShareQQZone = v.findViewById(R.id.iv_share_qqzone_solid);

                        ivShareFriendsWeChat.setOnClickListener(onClickListener);
                        ivShareWeChat.setOnClickListener(onClickListener);
                        ivShareWeibo.setOnClickListener(onClickListener);
                        ivShareQQ.setOnClickListener(onClickListener);
                        ivShareQQZone.setOnClickListener(onClickListener);
                    }
                })
                .setLayoutRes(R.layout.dialog_layout)
                .setDimAmount(0.2f)
                .setTag("BottomDialog")
                .show();
    }

    /**
     * Passes the id, the title and the whole bean to the details screen; it starts the screen
     * through the host activity rather than the fragment.
     */
    @Override
    public void onDetailsClick(ActionBean actionBean) {
        Intent intent = new Intent(getActivity(), ActionDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("act_id", actionBean.getAct_id());
        bundle.putString("act_title", actionBean.getAct_title());
        bundle.putSerializable("bean", actionBean);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * Runs in onCreate so that api is ready before any share dialog queries it.
     */
    private void initWx() {
        api = WXAPIFactory.createWXAPI(getActivity(), Constant.APP_ID, true);
        api.registerApp(Constant.APP_ID);
    }

    /**
     * Only stores the title; the new filter is used once reloadWithFilter or another fetch sends a
     * request.
     */
    @Override
    public void setTitleFilter(String title) {
        mTitleFilter = title;
    }

    /**
     * Starts again from page 1 so the filtered result replaces the current rows instead of being
     * appended to them.
     */
    @Override
    public void reloadWithFilter() {
        getActivityList(true);
    }

    public void serverChangeDialog() {
        Toast.makeText(getActivity(), "网络异常，请重试", Toast.LENGTH_LONG).show();

    }

    /**
     * Turns server beans into display rows. It returns a new list and does not touch the mDatas
     * field, which the local variable hides.
     */
    private List<ActionBean> changeActivityDetailBeanToActionBean(List<ActivityDetailBean> data) {
        List<ActionBean> mDatas = new ArrayList<>();
        for (ActivityDetailBean bean : data) {
            ActionBean actionBean = new ActionBean();

            actionBean.setAct_title(bean.getTitle());
            actionBean.setClick_num(bean.getClickNo() + "");

            actionBean.setAddress(bean.getAddress());

            String timeStart = bean.getTimeStart();
            String endTime = bean.getEndTime();

            // Missing times become empty strings so the replace and contains calls below cannot
            // fail, and the row then shows empty times.
            if (timeStart == null) timeStart = "";
            if (endTime == null) endTime = "";

            timeStart = timeStart.replace("T", " ");
            endTime = endTime.replace("T", " ");

            // A value shaped like yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm:ss after the
            // replace above; cutting from after the first dash to three characters before the end
            // leaves MM-dd HH:mm, without the year and seconds.
            if (timeStart.contains("-"))
                timeStart = timeStart.substring(timeStart.indexOf("-") + 1, timeStart.length() - 3);

            if (endTime.contains("-"))
                endTime = endTime.substring(endTime.indexOf("-") + 1, endTime.length() - 3);

            actionBean.setAct_starttime("活动时间: " + timeStart + " — " + endTime);

            actionBean.setAct_resttime2("");

            String timeStop = bean.getTimeStop();

            if (timeStop == null) timeStop = "";

            timeStop = timeStop.replace("T", " ");

            // The remaining time is computed from the full deadline, before it is shortened for
            // display below.
            String timeDifference = TimeUtil.getTimeLeft(timeStop);

            if (timeStop.contains("-"))
                timeStop = timeStop.substring(timeStop.indexOf("-") + 1, timeStop.length() - 3);

            actionBean.setAct_endtime("报名截止: " + timeStop);

            // An empty remaining time means the deadline has passed or could not be read, so the
            // row shows the closed marker instead of a countdown.
            if (!TextUtils.isEmpty(timeDifference))
                actionBean.setAct_resttime("(剩" + timeDifference + ")");
            else
                actionBean.setAct_resttime("(已截止)");

            actionBean.setAct_sign_num(bean.getHasJoinNum() + "");

            actionBean.setAct_sign_income(bean.getAmount() + "");

            actionBean.setAct_content(bean.getContent());

            String backImgurl = bean.getBackImgurl();
            String backImgurl_act_list = bean.getBackImgurl_act_list();
            String shareImgurl = bean.getShareImgurl();

            // Empty image URLs fall back to one fixed default image, so each row always has a
            // background, a list thumbnail and a share image.
            if (TextUtils.isEmpty(backImgurl))
                backImgurl = "https://static.example/img/bg/1.jpg";
            actionBean.setBackImg(backImgurl);

            if (TextUtils.isEmpty(backImgurl_act_list))
                backImgurl_act_list = "https://static.example/img/bg/1.jpg";
            actionBean.setBackMiniImg(backImgurl_act_list);

            if (TextUtils.isEmpty(shareImgurl))
                shareImgurl = "https://static.example/img/bg/1.jpg";
            actionBean.setShareImg(shareImgurl);

            actionBean.setAct_id(bean.getID() + "");

            actionBean.setBaseItem(bean.getUserInfo());

            // Fees are kept as JSON text; an empty result or the literal "null" becomes "[]" so
            // later readers always get an array.
            String activityFees = CommonUtil.GsonToJson(bean.getActivityFees());

            if (TextUtils.isEmpty(activityFees) || activityFees.equals("null"))
                activityFees = "[]";

            actionBean.setActivityFees(activityFees);

            actionBean.setExamine(bean.isExamine());
            actionBean.setWaitExamine(bean.getWaitExamine());
            actionBean.setUserLimit(bean.getUserLimit());

            mDatas.add(actionBean);
        }

        return mDatas;
    }

    /**
     * Routes messages by their what code; only MESSAGE_GET_SIGNLIST is handled, and its obj is
     * taken to be the response string.
     */
    private void initHandler() {
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case MESSAGE_GET_SIGNLIST:
                        String result = (String) msg.obj;
                        gotoSignList(result);
                        break;
                }
            }
        };
    }

    /**
     * 异步列表获取
     */
    private void getSignList(String param) {
        // The progress dialog is handed to the task together with mHandler and
        // MESSAGE_GET_SIGNLIST, which are the handler and code that initHandler sends on to
        // gotoSignList.
        ProgressDialog pd = ProgressDialogUtils.showProgressDialog(getActivity(),
                getString(R.string.progress_title), getString(R.string.progress_message));

        AsyncSignList update = new AsyncSignList(getActivity(), mHandler, pd,
                MESSAGE_GET_SIGNLIST, param);
        update.execute();
    }

    /**
     * 获取活动列表
     *
     * @param isRefresh
     */
    private void getActivityList(boolean isRefresh) {
        // Refresh always restarts paging at page 1. The page after the rows shown is kept for a
        // refresh that fails while they stay.
        long shownNext = pageIndex;
        if (isRefresh)
            pageIndex = 1;

        // Only a refresh checks the network first; with no connection it shows the last cached
        // unfiltered first page instead of sending a request, while load-more always sends a
        // request.
        if (isRefresh && !NetworkUtils.checkNetState(mContext)) {

            List<ActionBean> data = new ArrayList<>();

            try {
                String actionList = (String) SPUtils.get(mContext, "ActivityListAll", "");
                Gson gson = new Gson();
                Type type = new TypeToken<List<ActionBean>>() {
                }.getType();
                // An empty or broken cache leaves data empty or null, which is handled below by
                // showing the empty layout.
                data = gson.fromJson(actionList, type);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The cache holds page 1, so the next load-more asks for page 2, just as after a
            // successful online refresh.
            pageIndex++;

            mDatas.clear();
            if (data != null && !data.isEmpty())
                mDatas.addAll(data);
            recyclerAdapter.notifyDataSetChanged();

            refreshLayout.finishRefresh();
            emptyLayout.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
            return;
        }

        // Logged-in users send their token to the main list endpoint; otherwise the sub-admin
        // token goes to the sub-admin endpoint. Both get the same paging body of ten rows, the
        // title filter and status 0.
        Map<String, String> headers = new HashMap<>();
        headers.put("from", "android");

        Map<String, String> params = new HashMap<>();
        params.put("title", mTitleFilter);
        params.put("pageSize", 10 + "");
        params.put("pageIndex", pageIndex + "");
        params.put("ActivityStatus", 0 + "");

        Observable observable;
        if ((Boolean) SPUtils.get(mContext, "islogin", false)) {
            headers.put("token", (String) SPUtils.get(App.getContext(), "token", ""));
            observable = RetrofitClient.getInstance().getApiService().getActivityList(headers, CreateRequestBodyUtil.createRequestBody((Object) params));
        } else {
            headers.put("token", (String) SPUtils.get(App.getContext(), "sub_token", ""));
            observable = RetrofitClient.getInstance().getApiService().getActivityListSubAdmin(headers, CreateRequestBodyUtil.createRequestBody((Object) params));
        }

        new BaseApi(new HttpOnNextListener() {

            // Example: the first refresh asks for page 1 and leaves pageIndex at 2, so the next
            // pull-up asks for page 2 and leaves it at 3. A refresh clears the old rows before the
            // new ones are added.
            @Override
            public void onSuccess(Object o, int tag) {
                List<ActionBean> data = changeActivityDetailBeanToActionBean((List<ActivityDetailBean>) o);

                pageIndex++;

                if (isRefresh)
                    mDatas.clear();

                if (!data.isEmpty())
                    mDatas.addAll(data);

                // An empty page ends paging for the current gesture: it finishes the refresh or
                // load with the no-more-data state instead of the normal one.
                boolean isEmpty = data.isEmpty();

                recyclerAdapter.notifyDataSetChanged();

                if (isRefresh) {
                    if (isEmpty)
                        refreshLayout.finishRefreshWithNoMoreData();
                    else
                        refreshLayout.finishRefresh();
                } else {
                    if (isEmpty)
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    else
                        refreshLayout.finishLoadMore();
                }
                // The empty layout depends on the whole list, not on this page, so an empty later
                // page keeps the earlier rows visible.
                emptyLayout.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);

                // Only an unfiltered refresh is cached, so the offline branch above never shows
                // filtered results; the cache holds just this first page and its row count.
                if (isRefresh && TextUtils.isEmpty(mTitleFilter)) {
                    String dataJson = CommonUtil.GsonToJson(data);
                    SPUtils.put(mContext, "ActivityListAll", dataJson);
                    SPUtils.put(mContext, "ActivityListAllNum", data.size());
                }
            }

            @Override
            public void onError(String errMsg, String errCode, int tag) {
                CommonUtil.toast(errMsg);

                // pageIndex is not advanced on error, so a retry asks for the same page; after a
                // failed refresh load-more goes on after the rows still shown. Passing false marks
                // the refresh or load as failed.
                if (isRefresh && !mDatas.isEmpty())
                    pageIndex = shownNext;
                // On error the rows shown are left in place.
                if (isRefresh)
                    refreshLayout.finishRefresh(false);
                else
                    refreshLayout.finishLoadMore(false);
                emptyLayout.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, mContext, 0, false, observable).sendRequest();
    }

    /**
     * Fetches one activity and builds a minimal row with its fees, user info, id, title, time,
     * address and images, then runs it through onListClick so the same cached-or-fetch sign-up
     * list path applies.
     */
    public void getActivityDetail(String actId) {
        Map<String, String> params = Constant.getBaseMap();
        params.put("activityId", actId);

        Observable observable;
        observable = RetrofitClient.getInstance().getApiService().getActivityDetail(params);
        new BaseApi(new HttpOnNextListener() {

            @Override
            public void onSuccess(Object o, int tag) {
                ActivityDetailBean detail = (ActivityDetailBean) o;

                ActionBean actionBean = new ActionBean();

                // A null or empty fee list becomes "[]", matching what the list mapping stores for
                // rows.
                List<ActivityDetailBean.ActivityFeesBean> fees = detail.getActivityFees();
                String feeJson = "[]";
                if (fees != null && fees.size() != 0)
                    feeJson = JSON.toJSONString(fees);

                String timeStart = detail.getTimeStart();
                String endTime = detail.getEndTime();

                if (endTime == null) endTime = "";
                if (timeStart == null) timeStart = "";

                timeStart = timeStart.replace("T", " ");
                endTime = endTime.replace("T", " ");

                if (timeStart.contains("-"))
                    timeStart = timeStart.substring(timeStart.indexOf("-") + 1, timeStart.length() - 3);

                if (endTime.contains("-"))
                    endTime = endTime.substring(endTime.indexOf("-") + 1, endTime.length() - 3);

                actionBean.setActivityFees(feeJson);
                actionBean.setBaseItem(detail.getUserInfo());
                actionBean.setAct_id("" + detail.getID());
                actionBean.setAct_title(detail.getTitle());
                actionBean.setAct_starttime("活动时间: " + timeStart + " — " + endTime);
                actionBean.setAddress(detail.getAddress());
                actionBean.setBackImg(detail.getBackImgurl());
                actionBean.setBackMiniImg(detail.getBackImgurl_act_list());
                actionBean.setShareImg(detail.getShareImgurl());

                // This also makes the fetched activity the current one in SPUtils and, with no
                // cached list and a network connection, starts getSignList for it.
                onListClick(actionBean);
            }

            @Override
            public void onError(String errMsg, String errCode, int tag) {
                CommonUtil.toast(errMsg);
            }
        }, mContext, 0, false, observable).sendRequest();
    }
}
