/*
 * Shows the ongoing-activity list: it loads pages from the activity-list API into a
 * pull-to-refresh RecyclerView, and falls back to a locally cached first page when a refresh
 * starts without network. Row buttons from the adapter route back here as callbacks that save the
 * chosen activity's fees and attendee-item data to SPUtils and then open sign-in, attendee list,
 * more-actions, details or a share dialog. Fetching the attendee list runs through AsyncSignList,
 * which posts its result to mHandler; the handler calls gotoSignList, which reads curActivityId
 * set just before the task started. Subclasses change the status sent and the cache key by
 * overriding activityStatus and cacheKey.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

/**
 * Acts as the adapter's row-click listener and as ActionFragment's title-filter target, so the
 * parent can push a search keyword and trigger a reload.
 */
public class ActionOnFragment extends Fragment implements View.OnClickListener, MyRecyclerAdapters.ActionRecyclerAdapter.ActionClickListener, ActionFragment.TitleFilterInterface {
    /**
     * The what code AsyncSignList posts to mHandler; initHandler's switch only handles this value.
     */
    public static final int MESSAGE_GET_SIGNLIST = 0x5d;

    protected View rootView;
    /**
     * Cast from getActivity() in onCreate, so the host must be an RxAppCompatActivity or that cast
     * throws; it is passed to BaseApi for the request.
     */
    protected RxAppCompatActivity mContext;

    /**
     * Created in onCreate on the thread that runs it, so AsyncSignList results are handled on that
     * thread, where views can be touched.
     */
    private Handler mHandler;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;

    /**
     * Registered in initWx; showDialog uses it only to check that the WeChat client is installed
     * before sharing there.
     */
    private IWXAPI api;

    private String mTitleFilter = "";//活动标题过滤关键字
    private MyRecyclerAdapters.ActionRecyclerAdapter recyclerAdapter;
    /**
     * Owned by the fragment and shared by reference with the adapter, so every change is followed
     * by notifyDataSetChanged.
     */
    private List<ActionBean> mDatas = new ArrayList<>();
    /**
     * Next page to request, 1-based; starts at 0 until the first refresh sets it to 1, and goes up
     * by one per page that is received.
     */
    private long pageIndex;

    /**
     * Last clicked row's fee JSON and attendee-item data, kept so gotoSignList can pass them on
     * after the async fetch finishes.
     */
    private String ActivityFees;
    private String UserInfo;
    private String curActivityId;//当前的活动id

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = (RxAppCompatActivity) getActivity();
        // Inflated once with no parent, so the same view survives later onCreateView calls.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_actall, null);

        // Order matters: the handler and WeChat API must exist before clicks, views must be found
        // before listeners and the adapter are attached, and initData starts the first load.
        initHandler();
        initWx();
        initView();
        initListener();
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The kept rootView may still be attached to a container from an earlier view; it is
        // detached so it can be returned again without a "child already has a parent" error.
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
        // Pull-down restarts from page 1; pull-up appends the page held in pageIndex.
        refreshLayout.setOnRefreshListener(layout -> getActivityList(true));
        refreshLayout.setOnLoadMoreListener(layout -> getActivityList(false));
    }

    protected void initData() {
        recyclerAdapter = new MyRecyclerAdapters.ActionRecyclerAdapter(getActivity(), mDatas);
        recyclerAdapter.setActionClickListener(this);
        recyclerView.setAdapter(recyclerAdapter);

        //初始化的时候先查询一次
        getActivityList(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        // Another screen sets the "updateAction" flag in SPUtils; when it is true the list
        // refreshes on every resume.
        if ((boolean) SPUtils.get(getActivity(), "updateAction", false)) {//判断是否要刷新
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    /**
     * 查询活动的参会人信息
     */
    private void getSignList(String httpParams) {
        // The dialog is handed to AsyncSignList together with the handler and
        // MESSAGE_GET_SIGNLIST; the result comes back through initHandler to gotoSignList.
        ProgressDialog dialog = ProgressDialogUtils.showProgressDialog(getActivity(), getString(R.string.progress_title), getString(R.string.progress_message));
        new AsyncSignList(getActivity(), mHandler, dialog, MESSAGE_GET_SIGNLIST, httpParams).execute();
    }

    /**
     * "1" lists the activities going on; ActionOffFragment lists the ended ones.
     */
    protected String activityStatus() {
        return "1";
    }

    /**
     * Where the first page is kept for offline use.
     */
    protected String cacheKey() {
        return "ActivityListOn";
    }

    /**
     * Loads one page: a refresh resets to page 1 and replaces the rows, a load-more appends; only
     * a refresh can use the offline cache.
     */
    private void getActivityList(boolean isRefresh) {
        // The page after the rows shown is kept for a refresh that fails while they stay.
        long shownNext = pageIndex;
        if (isRefresh) {
            pageIndex = 1;
        }
        //离线时显示本地缓存
        if (isRefresh && !NetworkUtils.checkNetState(mContext)) {//刷新且无网络时
            // If the cache entry is missing, Gson gets an empty string and returns null, and any
            // parse error is caught, so both cases end with no rows and the empty view.
            List<ActionBean> list = new ArrayList<>();
            try {
                String localData = (String) SPUtils.get(mContext, cacheKey(), "");
                list = new Gson().fromJson(localData, new TypeToken<List<ActionBean>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The cache holds only page 1, so the next load-more asks for page 2.
            pageIndex++;
            mDatas.clear();
            if (list != null && !list.isEmpty()) {
                mDatas.addAll(list);
            }
            recyclerAdapter.notifyDataSetChanged();
            refreshLayout.finishRefresh();
            emptyLayout.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
            return;
        }

        HashMap<String, String> headers = new HashMap<>();
        headers.put("from", "android");
        HashMap<String, String> body = new HashMap<>();
        body.put("title", mTitleFilter);
        // Fixed page size of 10; the title keyword is sent even when empty, which matches all
        // titles.
        body.put("pageSize", "10");
        body.put("pageIndex", pageIndex + "");
        body.put("ActivityStatus", activityStatus());
        Observable observable;
        boolean isLogined = (boolean) SPUtils.get(mContext, "islogin", false);
        // A logged-in user sends "token" to the normal endpoint; otherwise "sub_token" goes to the
        // sub-admin endpoint.
        if (isLogined) {
            headers.put("token", (String) SPUtils.get(App.getContext(), "token", ""));
            observable = RetrofitClient.getInstance().getApiService().getActivityList(headers, CreateRequestBodyUtil.createRequestBody((Object) body));
        } else {
            headers.put("token", (String) SPUtils.get(App.getContext(), "sub_token", ""));
            observable = RetrofitClient.getInstance().getApiService().getActivityListSubAdmin(headers, CreateRequestBodyUtil.createRequestBody((Object) body));
        }
        BaseApi base = new BaseApi(new HttpOnNextListener() {
            @Override
            public void onSuccess(Object o, int tag) {
                // BaseApi delivers the parsed list of ActivityDetailBean; it is mapped to the row
                // type before display.
                List<ActivityDetailBean> list = (List<ActivityDetailBean>) o;
                List<ActionBean> beanList = changeActivityDetailBeanToActionBean(list);
                // Incremented only on success. onError leaves pageIndex unchanged, so a retry
                // requests the same page again (a failed refresh puts back the page after the rows
                // still shown).
                pageIndex++;
                // Rows are cleared only here, after a successful reply, so a failed refresh keeps
                // the old rows on screen.
                if (isRefresh) {
                    mDatas.clear();
                }
                // An empty page ends the refresh or load-more with "no more data", which stops
                // further pull-up loads.
                if (!beanList.isEmpty()) {
                    mDatas.addAll(beanList);
                }
                boolean isEmpty = beanList.isEmpty();
                recyclerAdapter.notifyDataSetChanged();
                if (isRefresh) {
                    if (isEmpty) {
                        refreshLayout.finishRefreshWithNoMoreData();
                    } else {
                        refreshLayout.finishRefresh();
                    }
                } else {
                    if (isEmpty) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }

                emptyLayout.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
                if (isRefresh) {
                    // Only an unfiltered first page is cached, so the offline list never shows a
                    // search result. For example, a refresh while the keyword is "abc" leaves the
                    // last unfiltered cache in place.
                    if (TextUtils.isEmpty(mTitleFilter)) {
                        String s = CommonUtil.GsonToJson(beanList);
                        SPUtils.put(mContext, cacheKey(), s);
                    }
                }
            }

            @Override
            public void onError(String message, String code, int tag) {
                CommonUtil.toast(message);
                if (isRefresh) {
                    // Example: pages 1 and 2 were shown, so pageIndex was 3; the refresh set it to
                    // 1, and on failure it is put back to 3 so the next load-more does not repeat
                    // rows. With no rows shown it stays 1.
                    if (!mDatas.isEmpty()) {
                        pageIndex = shownNext;
                    }
                    refreshLayout.finishRefresh(false);
                } else {
                    refreshLayout.finishLoadMore(false);
                }
                emptyLayout.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, mContext, 0, false, observable);
        base.sendRequest();
    }

    //处理参会列表结果并跳转
    private void gotoSignList(String str) {
        // A parse failure leaves json null and ends in the network-error toast instead of a crash.
        JSONObject json = null;
        try {
            json = JSON.parseObject(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (json == null) {//异常
            serverChangeDialog();
            return;
        }
        boolean result = json.getBoolean("res");
        String errormsg = json.getString("errmsg");

        if (!result) {
            ToastUtil.makeText(getActivity(), errormsg);
        } else {
            // A zero attendee count gives a toast and nothing is cached, so the next list click
            // fetches again.
            if (json.getInteger("factCount") == 0) {//参会人数为0时
                ToastUtil.makeText(getActivity(), "暂无人报名");
            } else {
                String act_id = curActivityId;
                // Stores the raw response under "listup_" plus the id; onListClick finds this key
                // later and opens the list without a request.
                SPUtils.put(getActivity(), "listup_" + act_id, str);//保存参会人数据
                Intent intent = new Intent(getActivity(), SignListActivity.class);
                intent.putExtra("act_id", act_id);
                intent.putExtra("UserInfo", UserInfo);
                intent.putExtra("ActivityFees", ActivityFees);
                SPUtils.put(getActivity(), "UserInfo" + act_id, UserInfo);//保存参会项标题
                SPUtils.put(getActivity(), "ActivityFees" + act_id, ActivityFees);//保存费用项
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the WeChat share id is handled, and only with a toast.
        switch (view.getId()) {
            case R.id.iv_share_wechat_solid:
                ToastUtil.makeText(getActivity(), "微信");
                break;
        }
    }

    @Override
    public void onSignClick(ActionBean bean) {
        // The fee and attendee-item data are saved per activity id so the sign-in screen can read
        // them from SPUtils.
        ActivityFees = bean.getActivityFees();
        UserInfo = bean.getBaseItem();
        SPUtils.put(getActivity(), "UserInfo" + bean.getAct_id(), UserInfo);//保存参会项标题
        SPUtils.put(getActivity(), "ActivityFees" + bean.getAct_id(), ActivityFees);//保存费用项

        Intent intent = new Intent(getActivity(), ActionSignActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("act_id", bean.getAct_id());
        bundle.putString("act_title", bean.getAct_title());
        intent.putExtras(bundle);
        // Network is required only when no sign-in result is cached for this activity; with a
        // cache the screen opens offline.
        if (!SPUtils.contains(getActivity(), "sign_result_" + bean.getAct_id())) {//如果本地没有缓存时
            if (!NetworkUtils.checkNetState(getActivity())) {
                ToastUtil.makeText(getActivity(), R.string.net_error);
                return;
            }
        }
        startActivity(intent);
    }

    @Override
    public void onListClick(ActionBean actionBean) {
        // Saves the clicked activity as the current one, then opens the attendee list from the
        // cache or fetches it first.
        ActivityFees = actionBean.getActivityFees();
        UserInfo = actionBean.getBaseItem();
        SPUtils.put(getActivity(), "act_id_now", actionBean.getAct_id());
        SPUtils.put(getActivity(), "act_title", actionBean.getAct_title());
        SPUtils.put(getActivity(), "act_time", actionBean.getAct_starttime());
        SPUtils.put(getActivity(), "act_add", actionBean.getAddress());
        //跳转参会人界面
        String key = "listup_" + actionBean.getAct_id();
        if (SPUtils.contains(getActivity(), key)) {//有本地缓存时
            SPUtils.put(getActivity(), "UserInfo" + actionBean.getAct_id(), UserInfo);//保存参会项标题
            SPUtils.put(getActivity(), "ActivityFees" + actionBean.getAct_id(), ActivityFees);//保存费用项
            // On a cache hit only act_id is passed; the fee and item data come from the SPUtils
            // keys just written.
            Intent intent = new Intent(getActivity(), SignListActivity.class);
            intent.putExtra("act_id", actionBean.getAct_id());
            startActivity(intent);
        } else {//无本地缓存时
            if (!NetworkUtils.checkNetState(getActivity())) {
                ToastUtil.makeText(getActivity(), "请联网后再试");
                return;
            }
            // Asks for up to 200000 attendees in a single page, so the whole list arrives in one
            // response.
            String params = "activityId=" + actionBean.getAct_id() + "&pageSize=200000";
            // Must be set before the task starts; gotoSignList reads it when the result arrives to
            // build the cache key and extras.
            curActivityId = actionBean.getAct_id();
            getSignList(params);
        }
    }

    @Override
    public void onShareClick(ActionBean bean) {
        showDialog(bean);
    }

    /**
     * Shares a web card with the activity title, a sign-up prompt, the share image as thumbnail
     * and a link built from the activity id.
     */
    private void UmengShare(final ActionBean bean, SHARE_MEDIA shareMedia) {
        try {
            String shareContent = "赶快报名参加" + bean.getAct_title();

            //分享
            UMWeb web = new UMWeb("https://m.eventsite.example/event/" + bean.getAct_id());
            UMImage image = new UMImage(getActivity(), bean.getShareImg());
            web.setTitle(bean.getAct_title());
            web.setDescription(shareContent);
            web.setThumb(image);
            new ShareAction(getActivity()).setPlatform(shareMedia).withMedia(web).share();
        } catch (Exception e) {
            // Any exception while building or sending the share only gives a toast that names the
            // platform and points to copying the link by hand.
            ToastUtil.makeText(getActivity(), shareMedia.toString() + "异常，请暂时先使用更多选项中的复制链接进行手动分享");
        }
    }

    @Override
    public void onMoreClick(ActionBean bean) {
        ActivityFees = bean.getActivityFees();
        UserInfo = bean.getBaseItem();
        SPUtils.put(getActivity(), "UserInfo" + bean.getAct_id(), UserInfo);//保存参会项标题
        SPUtils.put(getActivity(), "ActivityFees" + bean.getAct_id(), ActivityFees);//保存费用项
        SPUtils.put(getActivity(), "act_id_now", bean.getAct_id());
        //点击跳转到更多操作界面
        Intent intent = new Intent();
        intent.setClass(getActivity(), ActionMoreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void showDialog(final ActionBean bean) {
        // Opens a bottom sheet from dialog_layout; its five icons share one listener that picks
        // the platform from the view id.
        BottomDialog.create(getFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        View.OnClickListener listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (view.getId()) {
                                    case R.id.iv_share_weixin_friends_solid://朋友圈
                                        // The two WeChat targets check for the installed client
                                        // first and stop with a toast if it is missing.
                                        if (!api.isWXAppInstalled()) {
                                            Toast.makeText(getActivity(), "未安装微信客户端，请先下载。", Toast.LENGTH_LONG).show();
                                            break;
                                        }
                                        UmengShare(bean, SHARE_MEDIA.WEIXIN_CIRCLE);
                                        break;
                                    case R.id.iv_share_wechat_solid:
                                        if (!api.isWXAppInstalled()) {
                                            Toast.makeText(getActivity(), "未安装微信客户端，请先下载。", Toast.LENGTH_LONG).show();
                                            break;
                                        }
                                        UmengShare(bean, SHARE_MEDIA.WEIXIN);
                                        break;
                                    // Weibo, QQ and Qzone go straight to the share without an
                                    // install check.
                                    case R.id.iv_share_weibo_solid:
                                        UmengShare(bean, SHARE_MEDIA.SINA);
                                        break;
                                    case R.id.iv_share_qq_solid:
                                        UmengShare(bean, SHARE_MEDIA.QQ);
                                        break;
                                    case R.id.iv_share_qqzone_solid:
                                        UmengShare(bean, SHARE_MEDIA.QZONE);
                                        break;
                                }
                            }
                        };

                        ImageView wechat = v.findViewById(R.id.iv_share_wechat_solid);
                        ImageView wechatFriends = v.findViewById(R.id.iv_share_weixin_friends_solid);
                        ImageView sina = v.findViewById(R.id.iv_share_weibo_solid);
                        ImageView qq = v.findViewById(R.id.iv_share_qq_solid);
                        ImageView qqZone = v.findViewById(R.id.iv_share_qqzone_solid);

                        wechatFriends.setOnClickListener(listener);
                        wechat.setOnClickListener(listener);
                        sina.setOnClickListener(listener);
                        qq.setOnClickListener(listener);
                        qqZone.setOnClickListener(listener);
                    }
                })
                .setLayoutRes(R.layout.dialog_layout)
                .setDimAmount(0.2f)
                .setTag("BottomDialog")
                .show();
    }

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

    private void initWx() {
        // Called from onCreate so api is ready before any share dialog can be opened.
        api = WXAPIFactory.createWXAPI(getActivity(), Constant.APP_ID, true);
        // 将应用的appId注册到微信
        api.registerApp(Constant.APP_ID);
    }

    @Override
    public void setTitleFilter(String filter) {
        mTitleFilter = filter;
    }

    @Override
    public void reloadWithFilter() {
        getActivityList(true);
    }

    //网络异常后的提示
    public void serverChangeDialog() {
        // Shown when the attendee-list response cannot be parsed as JSON.
        Toast.makeText(getActivity(), "网络异常，请重试", Toast.LENGTH_LONG).show();
    }

    /**
     * 将获取的list从ActivityDetailBean转换成ActionBean
     */
    private List<ActionBean> changeActivityDetailBeanToActionBean(List<ActivityDetailBean> list) {
        // Builds one display row per server item, in the same order, turning nulls into empty text
        // and filling in default images.
        List<ActionBean> beanList = new ArrayList<>();
        for (ActivityDetailBean bean : list) {
            ActionBean actionBean = new ActionBean();
            actionBean.setAct_title(bean.getTitle());
            actionBean.setClick_num(bean.getClickNo() + "");
            actionBean.setAddress(bean.getAddress());
            // Times look like "yyyy-MM-ddTHH:mm:ss"; null becomes empty so the replace and
            // contains calls below cannot throw.
            String startTime = bean.getTimeStart();
            String endTime = bean.getEndTime();
            if (startTime == null) {
                startTime = "";
            }
            if (endTime == null) {
                endTime = "";
            }
            startTime = startTime.replace("T", " ");
            endTime = endTime.replace("T", " ");
            // Cuts off the year and the seconds: "yyyy-MM-dd HH:mm:ss" becomes "MM-dd HH:mm". Text
            // without a "-" is kept as it is.
            if (startTime.contains("-")) {
                startTime = startTime.substring(startTime.indexOf("-") + 1, startTime.length() - 3);
            }
            if (endTime.contains("-")) {
                endTime = endTime.substring(endTime.indexOf("-") + 1, endTime.length() - 3);
            }
            actionBean.setAct_starttime("活动时间: " + startTime + " — " + endTime);
            actionBean.setAct_resttime2("");
            String timeStop = bean.getTimeStop();
            if (timeStop == null) {
                timeStop = "";
            }
            timeStop = timeStop.replace("T", " ");
            // Called with the full deadline, before the year and seconds are cut off for display.
            String remaining = TimeUtil.getTimeLeft(timeStop);
            if (timeStop.contains("-")) {
                timeStop = timeStop.substring(timeStop.indexOf("-") + 1, timeStop.length() - 3);
            }
            // The deadline shows in the same "MM-dd HH:mm" form as the activity times.
            actionBean.setAct_endtime("报名截止: " + timeStop);
            // An empty result from getTimeLeft is shown as "(已截止)".
            if (!TextUtils.isEmpty(remaining)) {
                actionBean.setAct_resttime("(剩" + remaining + ")");
            } else {
                actionBean.setAct_resttime("(已截止)");
            }
            actionBean.setAct_sign_num(bean.getHasJoinNum() + "");
            actionBean.setAct_sign_income(bean.getAmount() + "");
            actionBean.setAct_content(bean.getContent());
            String backImgurl = bean.getBackImgurl();
            // An empty background, list thumbnail or share image falls back to the same default
            // image URL.
            if (TextUtils.isEmpty(backImgurl)) {
                backImgurl = "https://cdn.eventsite.example/static/img/bg/1.jpg";
            }
            actionBean.setBackImg(backImgurl);
            String backMiniImg = bean.getBackImgurl_act_list();
            if (TextUtils.isEmpty(backMiniImg)) {
                backMiniImg = "https://cdn.eventsite.example/static/img/bg/1.jpg";
            }
            actionBean.setBackMiniImg(backMiniImg);
            String shareImg = bean.getShareImgurl();
            if (TextUtils.isEmpty(shareImg)) {
                shareImg = "https://cdn.eventsite.example/static/img/bg/1.jpg";
            }
            actionBean.setShareImg(shareImg);
            // The numeric server ID becomes the string act_id that every SPUtils key and Intent
            // extra in this fragment is built from.
            actionBean.setAct_id(bean.getID() + "");
            actionBean.setBaseItem(bean.getUserInfo());
            String activityFees = CommonUtil.GsonToJson(bean.getActivityFees());
            // A missing fee list serializes as "null"; it is stored as "[]" so readers always get
            // a JSON array string.
            if (TextUtils.isEmpty(activityFees) || activityFees.equals("null")) {
                activityFees = "[]";
            }
            actionBean.setActivityFees(activityFees);
            actionBean.setExamine(bean.isExamine());
            actionBean.setWaitExamine(bean.getWaitExamine());
            actionBean.setUserLimit(bean.getUserLimit());
            beanList.add(actionBean);
        }
        return beanList;
    }

    /**
     * 初始化Handler;先定义一个消息what,然后在AsyncTask中可以获取到AsyncTask中的任务结果
     */
    private void initHandler() {
        // Receives the AsyncSignList result posted with MESSAGE_GET_SIGNLIST; other what codes are
        // ignored.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_GET_SIGNLIST://获取参会列表成功
                        // The message object carries the raw response text, passed unchanged to
                        // gotoSignList.
                        String result = (String) msg.obj;
                        gotoSignList(result);
                        break;
                }
            }
        };
    }
}
