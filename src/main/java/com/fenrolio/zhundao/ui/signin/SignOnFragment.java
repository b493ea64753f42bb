/*
 * Shows the user's check-ins as a paged list with pull-to-refresh, and sends each row's actions
 * (status toggle, edit, delete, QR codes, email, attendee list) to network tasks or other screens.
 * Every network reply returns to the main thread through mHandler as a Message whose what is one
 * of the MESSAGE_ constants, and the handler parses it with fastjson. The check-in reply is kept
 * in shared preferences under cacheKey(), and jsonconver is always fed that cached string, so
 * startup, refresh and load-more share one rendering path. Check-ins recorded offline live in
 * MySignupListDao: upload() sends the pending ones, and changeStatus() rewrites them once the
 * server accepts. Overriding signType() and cacheKey() lets another list reuse the fragment.
 */
package com.fenrolio.zhundao.ui.signin;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.adapter.ActionSignListAdapter;
import com.fenrolio.zhundao.app.AppExecutors;
import com.fenrolio.zhundao.asynctask.AsyncSign;
import com.fenrolio.zhundao.asynctask.AsyncSignDelete;
import com.fenrolio.zhundao.asynctask.AsyncSignupList;
import com.fenrolio.zhundao.asynctask.AsyncSignuplistEmail;
import com.fenrolio.zhundao.asynctask.AsyncUpdateSign;
import com.fenrolio.zhundao.bean.SignBean;
import com.fenrolio.zhundao.base.BaseRecyclerViewHolder;
import com.fenrolio.zhundao.bean.dao.MySignListupBean;
import com.fenrolio.zhundao.commons.http.HttpUtil;
import com.fenrolio.zhundao.constant.Constant;
import com.fenrolio.zhundao.dao.MySignupListDao;
import com.fenrolio.zhundao.ui.mine.UpgradedActivity;
import com.fenrolio.zhundao.ui.signin.admin.ActionSignAdminListActivity;
import com.fenrolio.zhundao.utils.IntentUtils;
import com.fenrolio.zhundao.utils.MyJSONObject;
import com.fenrolio.zhundao.utils.NetworkUtils;
import com.fenrolio.zhundao.utils.ProgressDialogUtils;
import com.fenrolio.zhundao.utils.SPUtils;
import com.fenrolio.zhundao.utils.ToastUtil;
import com.fenrolio.zhundao.utils.ZXingUtil;
import com.fenrolio.zhundao.view.SignOperationDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The view is built once in onCreate and kept for the fragment's life; the other screens and
 * dialogs are all reached from row callbacks.
 */
public class SignOnFragment extends Fragment implements View.OnClickListener{
    public static final int SCANNING_REQUEST_CODE = 89;
    public static final int MESSAGE_SCAN_CODE = 0x5A;
    public static final int MESSAGE_GET_SIGNUPLIST = 0x5C;
    public static final int MESSAGE_UPLOAD_SIGNUPSTATUS = 0x58;
    public static final int MESSAGE_UPDATE_SIGN_STATUS = 0x54;
    public static final int MESSAGE_SIGN_ALL = 0x5E;
    public static final int MESSAGE_SEND_SIGNUPLIST_EMAIL = 0x5F;
    public static final int MESSAGE_SIGN_DELETE = 0x61;
    /**
     * Sent as pageSize when the attendee list is requested, so one request asks for up to 100000
     * rows at once.
     */
    public static final int PAGE_SIZE = 100000;
    private int position;
    private Handler mHandler;
    private MySignupListDao dao;
    protected View rootView;
    private ListView lv_signon;
    /**
     * The visible slice of list. The same List instance is handed to ActionSignListAdapter, so it
     * must be changed in place and never reassigned.
     */
    private List<SignBean> list_act;
    PtrClassicFrameLayout ptrClassicFrameLayout;

    /** 服务器变更提示框 */
    private Dialog serverChangeDialog;
    /**
     * When true, gotoSignupList still caches the attendee reply but does not open
     * SigninListActivity; onGetList sets it to false before each request.
     */
    private boolean isGotoList;
    private TextView tv_signon_suggest;

    /**
     * Every check-in from the last parsed reply that passed the activity filter; jsonconver
     * refills it and copies the first pages into list_act.
     */
    List<SignBean> list=new ArrayList<>();
    private String mSignID;
    /**
     * act_id and title are set in onGetList and passed as extras when gotoSignupList opens the
     * attendee list.
     */
    String act_id;
    String title;
    /** Rows shown per page of the list. */
    private static final int SHOW_SIZE = 10;
    /**
     * Makes and binds each row; listAdapter delegates to it because the screen uses a ListView.
     */
    private ActionSignListAdapter signListAdapter;

    /**
     * The list is a ListView; each row is made and bound by ActionSignListAdapter.
     */
    private final BaseAdapter listAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return list_act.size();
        }

        @Override
        public Object getItem(int position) {
            return list_act.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is built on every call and convertView plays no part, so each row is
            // inflated from list_item_sign and bound from list_act.
            BaseRecyclerViewHolder holder = signListAdapter.onCreateViewHolder(parent, 0);
            signListAdapter.onBindViewHolder(holder, position);
            return holder.itemView;
        }
    };

    /**
     * 1 lists the check-ins that are going on; SignOffFragment lists the ended ones.
     */
    protected int signType() {
        return 1;
    }

    /**
     * Where the last list is kept.
     */
    protected String cacheKey() {
        return "sign_result_on";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated here, not in onCreateView, so one rootView and its list state
        // outlive view re-creation; onCreateView only detaches and returns it.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_sigon, null);
        // Order matters: initView wires the views and pull frame, initHandler creates the mHandler
        // that tasks post to, and initData creates dao, list_act and the adapters. All of this
        // must happen before init can call jsonconver or upload.
        initView();
        initHandler();
        initData();
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        // Each return to the screen retries sending offline check-ins; upload returns at once when
        // offline or when nothing is pending.
        upload();
        // A true updateSign preference forces a reload here; the flag is not cleared by this code.
        if ((Boolean) SPUtils.get(getActivity(), "updateSign", false)) {
            init();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i("test", "AFragment-->onCreateView");

        // rootView may still sit in the container from an earlier view creation, and a view can
        // have only one parent, so it is detached before being returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return rootView;
    }

    private void init() {
        // With a cached reply the list is drawn at once from the cache and then refreshed
        // silently; the reply to that request redraws the list through MESSAGE_SIGN_ALL.
        if (SPUtils.contains(getActivity(), cacheKey())) {
            jsonconver((String) SPUtils.get(getActivity(), cacheKey(), ""));
            //TOdo: 有一次请求弹窗，一次不请求弹窗
            getSignAllNoneDialog();
        } else {
            // Without a cache the first fetch shows a progress dialog, and pending offline
            // check-ins are sent as well.
            if (NetworkUtils.checkNetState(getActivity())) {
                upload();
                getSignAll();
            } else {
                ToastUtil.makeText(getActivity(), R.string.net_error);
            }
        }
    }

    /**
     * AsyncSign gets the progress dialog and posts its reply as MESSAGE_SIGN_ALL; signType() picks
     * which check-ins are requested.
     */
    private void getSignAll() {
        ProgressDialog pro = ProgressDialogUtils.showProgressDialog(getActivity(), getString(R.string.progress_title), getString(R.string.progress_message));
        new AsyncSign(getActivity(), mHandler, pro, MESSAGE_SIGN_ALL, signType()).execute();
    }

    /**
     * The same request without a dialog, used while cached rows are already on screen.
     */
    private void getSignAllNoneDialog() {
        new AsyncSign(getActivity(), mHandler, MESSAGE_SIGN_ALL, signType()).execute();

    }

    /**
     * An empty list hides the ListView and shows the hint text in its place.
     */
    private void showSuggest(List<SignBean> list) {
        if (list.size() == 0) {
            lv_signon.setVisibility(View.GONE);
            tv_signon_suggest.setVisibility(View.VISIBLE);
        } else {
            lv_signon.setVisibility(View.VISIBLE);
            tv_signon_suggest.setVisibility(View.GONE);
        }
    }

    /**
     * Stores every row of a successful attendee-list reply in the dao with UpdateStatus "false",
     * mapping TrueName to name, Mobile to phone and SignTime to check-in time. A reply without a
     * data array stores nothing.
     */
    private void insertSignupList(String result) {
        JSONObject json = JSON.parseObject(result);
        JSONArray array = json.getJSONArray("data");
        List<MySignListupBean> list = new ArrayList<>();
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.size(); i++) {
            MySignListupBean signListupBean = new MySignListupBean();
            MyJSONObject data_object = new MyJSONObject(array.getJSONObject(i));
            signListupBean.setVCode(data_object.getString("VCode"));
            signListupBean.setCheckInID(data_object.getString("CheckInID"));
            signListupBean.setStatus(data_object.getString("Status"));
            signListupBean.setName(data_object.getString("TrueName"));
            signListupBean.setPhone(data_object.getString("Mobile"));
            signListupBean.setAdminRemark(data_object.getString("AdminRemark"));
            signListupBean.setFeeName(data_object.getString("FeeName"));
            signListupBean.setFee(data_object.getString("Fee"));
            signListupBean.setCheckInTime(data_object.getString("SignTime"));
            signListupBean.setUpdateStatus("false");
            list.add(signListupBean);
        }
        dao.save(list);
    }

    /**
     * page counts pages of SHOW_SIZE rows beyond the first (0 shows 10 rows); jsonconver sets load
     * to whether rows remain past the current slice.
     */
    int page=0;
    boolean load=true;
    private void initFrameLayout() {
        ptrClassicFrameLayout = rootView.findViewById(R.id.test_list_view_frame);
        ptrClassicFrameLayout.setLoadMoreEnable(true);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // refreshComplete runs as soon as init returns, not when the network reply
                // arrives, because init only starts the request.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        load=true;
                        page=0;
                        init();
                        ptrClassicFrameLayout.refreshComplete();
                        // init has just run jsonconver on the cache, which may have switched
                        // load-more off at the last page; this turns it back on until the next
                        // jsonconver decides again.
                        if (!ptrClassicFrameLayout.isLoadMoreEnable()) {
                            ptrClassicFrameLayout.setLoadMoreEnable(true);
                        }
                    }
                }, 1000);
            }
        });
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more does not hit the network. It advances the page and redraws
                        // from the cached list string (cacheKey()).
                        page+=1;
                        // jsonconver reparses the whole cached string and shows (page+1)*SHOW_SIZE
                        // rows, switching load-more off once every row is shown.
                        jsonconver((String) SPUtils.get(getActivity(), cacheKey(), ""));
                        ptrClassicFrameLayout.loadMoreComplete(true);
                    }
                }, 1000);
            }
        });
    }

    /**
     * Runs after a successful attendee reply. No data, or a count of 0 (which shows a toast),
     * stops here. Otherwise the reply is cached under "signup_" plus the CheckInID of its first
     * row, so onGetList can later open the list without a request.
     */
    private void gotoSignupList(String result) {
        Intent intent = new Intent(getActivity(), SigninListActivity.class);
        JSONObject json = JSON.parseObject(result);
        if (result == null) return;
        if (json.getString("data") == null) return;
        if (json.getIntValue("count") == 0) {
            ToastUtil.makeText(getActivity(), "暂无人签到");
            return;
        }
        JSONArray array = json.getJSONArray("data");
        // The check-in id comes from the first row only, so every row in the reply is treated as
        // belonging to that check-in.
        MyJSONObject data_object = new MyJSONObject(array.getJSONObject(0));
        String sign_id = data_object.getString("CheckInID");
        SPUtils.put(getActivity(), "signup_" + sign_id, result);
        System.out.println(SPUtils.get(getActivity(), "signup_" + sign_id, ""));
        intent.putExtra("title", title);
        intent.putExtra("act_id", act_id);
        intent.putExtra("sign_id", sign_id);
        // This check comes after caching, so a blocked open still leaves the reply cached.
        if (isGotoList) {
            return;
        }
        startActivity(intent);
    }

    private void initHandler() {
        // Created on the thread running onCreate, so handleMessage runs on the main thread and may
        // touch views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_SIGN_ALL:
                        String result = (String) msg.obj;
                        // A reply that arrives while offline is dropped and the cache is left
                        // unchanged. Otherwise paging restarts at the first page and the list is
                        // redrawn from the newly cached string.
                        if (NetworkUtils.checkNetState(getActivity())) {
                            page=0;
                            load=true;
                            SPUtils.put(getActivity(), cacheKey(), result);
                            jsonconver((String) SPUtils.get(getActivity(), cacheKey(), ""));
                        }
                        break;
                    case MESSAGE_GET_SIGNUPLIST:
                        String json_result = (String) msg.obj;
                        JSONObject json = null;
                        // A parse failure leaves json null, and that is reported as a
                        // network-error toast.
                        try {
                            json = JSON.parseObject(json_result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (json == null) {
                            serverChangeDialog();
                            return;
                        }
                        boolean res = json.getBoolean("res");
                        String errmsg = json.getString("errmsg");
                        // A Url value of "201" opens the upgrade prompt instead of the list,
                        // before res is looked at.
                        if ("201".equals(json.getString("Url"))) {
                            UpgradedDialog(getActivity());
                            return;
                        } else if (res) {
                            // Rows are stored locally first; then the reply is cached and the list
                            // is opened.
                            insertSignupList(json_result);
                            gotoSignupList(json_result);
                        } else {
                            ToastUtil.makeText(getActivity(), errmsg);
                        }
                        break;
                    case MESSAGE_UPLOAD_SIGNUPSTATUS:
                        String upload_result = (String) msg.obj;
                        // Only a Res of "0" counts as accepted. Any other reply leaves the rows
                        // untouched, so the next upload picks them up again.
                        JSONObject update_json = JSON.parseObject(upload_result);
                        String res_upload = update_json.getString("Res");

                        if ("0".equals(res_upload)) {
                            changeStatus();
                            ToastUtil.makeText(getActivity(), "数据上传成功");
                        }
                        break;
                    case MESSAGE_UPDATE_SIGN_STATUS:
                        // The status-toggle reply is not read; onSignSwitch reloads the list on a
                        // timer instead.
                        break;
                    case MESSAGE_SEND_SIGNUPLIST_EMAIL:
                        String s_result = (String) msg.obj;
                        JSONObject s_result_json = JSON.parseObject(s_result);
                        // errmsg is shown whether the send succeeded or not.
                        ToastUtil.makeText(getActivity(), s_result_json.getString("errmsg"));
                        break;
                    case MESSAGE_SIGN_DELETE:
                        String deletesign=(String) msg.obj;
                        JSONObject json_obj=JSON.parseObject(deletesign);
                        // After a delete, init first redraws from the cache, which can still hold
                        // the deleted row, and then the silent fetch replaces it when its reply
                        // arrives.
                        if(json_obj.getBoolean("res")){
                            init();
                            ToastUtil.makeText(getActivity(),"删除成功！");
                        }else{
                            ToastUtil.makeText(getActivity(),json_obj.getString("errmsg"));
                        }
                        break;
                }
            }
        };
    }

    /**
     * Sends the check-ins made offline in one batch; the reply comes back as
     * MESSAGE_UPLOAD_SIGNUPSTATUS.
     */
    private void upload() {
        if (!NetworkUtils.checkNetState(getActivity())) {
            return;
        }
        // The dao decides which rows are pending; an empty result sends nothing.
        List<MySignListupBean> pending = dao.queryUpdateStatus();
        if (pending.isEmpty()) {
            return;
        }
        // The body has the form {"Data":[{"VCode":…,"CheckInID":…,"CheckInTime":…}]}, with one
        // entry per pending row.
        JSONArray data = new JSONArray();
        for (MySignListupBean bean : pending) {
            JSONObject row = new JSONObject();
            row.put("VCode", bean.getVCode());
            row.put("CheckInID", bean.getCheckInID());
            row.put("CheckInTime", bean.getCheckInTime());
            data.add(row);
        }
        JSONObject body = new JSONObject();
        body.put("Data", data);
        // A HOST preference overrides Constant.HOST, so the server address can change at run time.
        String url = SPUtils.get(getActivity(), "HOST", Constant.HOST) + "/api/v2/checkIn/batchCheckInData";
        Map<String, String> map = Constant.getBaseMap();
        String json = body.toJSONString();
        // url, map and json are built on the main thread; only the blocking POST runs on the work
        // thread, and its reply comes back through mHandler. A null result posts nothing, so the
        // rows stay pending.
        AppExecutors.getInstance().workThread().execute(() -> {
            String result = HttpUtil.sendPostJsonRequest(url, map, "utf-8", json);
            if (result != null) {
                mHandler.obtainMessage(MESSAGE_UPLOAD_SIGNUPSTATUS, result).sendToTarget();
            }
        });
    }

    private void initView() {
        lv_signon = rootView.findViewById(R.id.lv_signon);
        tv_signon_suggest = rootView.findViewById(R.id.tv_signon_suggest);
        initFrameLayout();
    }

    private void initData() {
        // list_act must exist before the ListView gets listAdapter, because getCount reads it.
        dao = new MySignupListDao(getActivity());
        list_act = new ArrayList<>();
        signListAdapter = new ActionSignListAdapter(getActivity(), list_act, R.layout.list_item_sign);
        signListAdapter.setSignClickListener(new ActionSignListAdapter.SignClickListener() {
            @Override
            public void onEditTitle(SignBean signBean) {
                SignOnFragment.this.onEditTitle(signBean);
            }

            @Override
            public void onSignSwitch(SignBean signBean) {
                SignOnFragment.this.onSignSwitch(signBean);
            }

            @Override
            public void onGetList(SignBean signBean) {
                SignOnFragment.this.onGetList(signBean);
            }
        });
        // The ListView is given listAdapter; signListAdapter is used only to make and bind rows.
        lv_signon.setAdapter(listAdapter);
    }

    /**
     * Builds the list from a check-in reply: the check-ins of the activity the screen was opened
     * for (all of them without one), as many pages as have been asked for.
     */
    // CheckInType 0, 1 and 2, as ActionSignEditActivity reads them
    private static final String[] SIGN_TYPES = {"现场签到：", "离场签退：", "集合签到："};

    private void jsonconver(String json) {
        JSONObject object = JSON.parseObject(json);
        // A reply that does not parse, or has no data array, gives an empty list and shows the
        // empty hint.
        JSONArray array = object == null ? null : object.getJSONArray("data");
        String actId = getActivity().getIntent().getStringExtra("act_id");
        list.clear();
        for (int i = 0; array != null && i < array.size(); i++) {
            MyJSONObject item = new MyJSONObject(array.getJSONObject(i));
            if (actId != null && !actId.equals(item.getString("ActivityID"))) {
                continue;
            }
            SignBean bean = new SignBean();
            bean.setSign_id(item.getString("ID"));
            bean.setSign_title(item.getString("Name"));
            // CheckInType must parse to 0, 1 or 2 to index SIGN_TYPES; the bean keeps the label
            // text, not the number.
            bean.setSign_type(SIGN_TYPES[Integer.parseInt(item.getString("CheckInType"))]);
            bean.setSignObject(item.getString("SignObject"));
            bean.setSign_status(item.getString("Status"));
            bean.setSign_num(item.getString("NeedNum"));
            bean.setSignup_num(item.getString("SignNum"));
            bean.setList_status(item.getString("ListStatus"));
            bean.setAct_id(item.getString("ActivityID"));
            bean.setAct_title(item.getString("ActivityName"));
            list.add(bean);
        }
        // Example: 23 matching rows at page 1 give end = min(23, 20) = 20 and load = true; at page
        // 2, end is 23 and load is false, which turns load-more off.
        int end = Math.min(list.size(), (page + 1) * SHOW_SIZE);
        // Refilled in place because signListAdapter holds this same list.
        list_act.clear();
        list_act.addAll(list.subList(0, end));
        load = end < list.size();
        ptrClassicFrameLayout.setLoadMoreEnable(load);
        listAdapter.notifyDataSetChanged();
        showSuggest(list_act);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sign_edit:
                ToastUtil.print("OK");
                break;
        }
    }

    //签到状态开关回调
    public void onSignSwitch(SignBean data) {
        // Any status other than exactly "true" becomes "true"; the request carries the new value.
        String status = data.getSign_status();
        if (status.equals("true")) {
            status = "false";
        } else {
            status = "true";
        }
        // Form-encoded parameters, e.g. ID=5&Status=false&ActivityID=9 for a row whose status was
        // "true".
        String mParam = "ID=" + data.getSign_id() + "&Status=" + status + "&ActivityID=" + data.getAct_id();
        updateSignStatus(mParam);

        // The reload runs two seconds later whatever the toggle reply says; a cached list is drawn
        // first and then refreshed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                init();
            }
        }, 2*1000);
    }

    /**
     * The edit, delete, QR, phone QR, email and admin actions each open their own dialog or screen;
     * dynamicQRCode does nothing.
     */
    public void onEditTitle(final SignBean signBean) {
        new SignOperationDialog(getActivity(), new SignOperationDialog.SignOperationInterface() {
            @Override
            public void edit() {
                signEdit(signBean);
            }

            @Override
            public void delete() {
                deleteDialog(signBean);
            }

            @Override
            public void admin() {
                startActivity(ActionSignAdminListActivity.getStartIntent(getActivity(), signBean.getSign_id()));
            }

            @Override
            public void wxQRCode() {
                QrCodeDialog(signBean);
            }

            @Override
            public void phoneQRCode() {
                QrCodePhoneDialog(signBean);
            }

            @Override
            public void email() {
                sendEmail(signBean);
            }
            @Override
            public void dynamicQRCode() {

            }

        }).show();
    }
    /**
     * Hands the whole row to ActionSignEditActivity as a Serializable under "bean".
     */
    private void signEdit(SignBean signBean) {
        Intent intent=new Intent();
        intent.setClass(getActivity(),ActionSignEditActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("bean",signBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Opens a check-in's attendee list, either at once from a reply cached by gotoSignupList or
     * after a fresh request whose reply the handler stores and opens.
     */
    public void onGetList(SignBean signBean) {
        // Records the chosen row's activity in the act_id_now preference.
        SPUtils.put(getActivity(), "act_id_now", signBean.getAct_id());
        act_id = signBean.getAct_id();
        title = signBean.getSign_title();
        isGotoList = false;
        mSignID=signBean.getSign_id();
        if (SPUtils.contains(getActivity(), "signup_" + signBean.getSign_id())) {
            Intent i = new Intent(getActivity(), SigninListActivity.class);
            String result = (String) SPUtils.get(getActivity(), "signup_" + signBean.getSign_id(), "");
            i.putExtra("title", title);
            i.putExtra("sign_id", signBean.getSign_id());
            i.putExtra("act_id", act_id);
            startActivity(i);
        } else {
            if (!NetworkUtils.checkNetState(getActivity())) {
                ToastUtil.makeText(getActivity(), "请联网后再试");
                return;
            }
            // While offline check-ins are pending, no list is fetched: upload is started and the
            // user is asked to retry after the upload-success toast.
            List<MySignListupBean> list = dao.queryUpdateStatus();
            if (list.size() != 0) {
                upload();
                ToastUtil.makeText(getActivity(), "正在同步数据，等提示数据上传成功后再试~");
                return;
            }
            // The reply arrives as MESSAGE_GET_SIGNUPLIST and is stored and opened by the handler.
            getSignupList("CheckInId=" + signBean.getSign_id() + "&pageSize=" + PAGE_SIZE);
        }
    }

    private void sendSignListByEmail(String email, String sign_id) {
        ProgressDialog pro = ProgressDialogUtils.showProgressDialog(getActivity(), getString(R.string.progress_title), getString(R.string.progress_message));
        new AsyncSignuplistEmail(getActivity(), mHandler, pro, MESSAGE_SEND_SIGNUPLIST_EMAIL, email, sign_id).execute();
    }

    //二维码签到
    public void QrCodeDialog(final SignBean bean) {
        final View dialog = LayoutInflater.from(getContext()).inflate(R.layout.dialog_qrcode_sign, null);
        ImageView iv_qrcode = dialog.findViewById(R.id.iv_dialog_qrcode_sign);
        TextView tv_qr_title = dialog.findViewById(R.id.tv_qr_title);
        TextView tv_qr_sign= dialog.findViewById(R.id.tv_qr_sign);
        tv_qr_sign.setText("微信签到");
        tv_qr_title.setText(bean.getAct_title());
        // The QR code encodes a link built from the check-in id and the activity id;
        // QrCodePhoneDialog differs only in the link path and the label.
        String url = "https://m.checkin.example/ck/" + bean.getSign_id() + "/" + bean.getAct_id() + "/3";
        // The bitmap is rendered once at 600 by 600 and reused by the save button.
        final Bitmap bitmap = ZXingUtil.createQrBitmap(url, 600, 600);
        iv_qrcode.setImageBitmap(bitmap);
        AlertDialog qrcodeDialog = new AlertDialog.Builder(getActivity()).setView(dialog).setPositiveButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The saved image is named after the activity title, and the toast is shown right
                // after the save call.
                ZXingUtil.saveImageToGallery(getContext(), bitmap, bean.getAct_title());
                ToastUtil.makeText(getContext(), "保存成功！");
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setCancelable(true).create();
        qrcodeDialog.show();
    }
    //手机签到
    public void QrCodePhoneDialog(final SignBean bean){
        View dialog = LayoutInflater.from(getContext()).inflate(R.layout.dialog_qrcode_sign, null);
        ImageView iv_qrcode = dialog.findViewById(R.id.iv_dialog_qrcode_sign);
        TextView tv_qr_title = dialog.findViewById(R.id.tv_qr_title);
        TextView tv_qr_sign= dialog.findViewById(R.id.tv_qr_sign);
        tv_qr_sign.setText("手机号签到");
        tv_qr_title.setText(bean.getAct_title());
        // The same id and activity-id path as the other QR dialog, under a different first
        // segment.
        String url = "https://m.checkin.example/ckp/" + bean.getSign_id() + "/" + bean.getAct_id() + "/3";

        final Bitmap bitmap = ZXingUtil.createQrBitmap(url, 600, 600);
        iv_qrcode.setImageBitmap(bitmap);
        AlertDialog qrcodeDialog = new AlertDialog.Builder(getActivity()).setView(dialog).setPositiveButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ZXingUtil.saveImageToGallery(getContext(), bitmap, bean.getAct_title());
                ToastUtil.makeText(getContext(), "保存成功！");
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setCancelable(true).create();
        qrcodeDialog.show();
    }
    //删除签到
    public void deleteDialog(final SignBean bean){
        // Deletion starts only after confirmation; the reply comes back as MESSAGE_SIGN_DELETE.
        AlertDialog alertdialog = new AlertDialog.Builder(getActivity()).setTitle("确认要删除签到？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteSign(bean.getSign_id());

            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setCancelable(true).create();
        alertdialog.show();
    }
    private void deleteSign(String checkInId) {
        AsyncSignDelete asyncSignDelete=new AsyncSignDelete(getActivity(),mHandler,MESSAGE_SIGN_DELETE,checkInId);
        asyncSignDelete.execute();
    }

    private void updateSignStatus(String mParam) {
        new AsyncUpdateSign(getActivity(), mHandler, MESSAGE_UPDATE_SIGN_STATUS, mParam).execute();
    }

    /**
     * AsyncSignupList receives this progress dialog along with the handler.
     */
    private void getSignupList(String mParam) {
        ToastUtil.print("签到列表请求"+mParam);
        ProgressDialog pro = ProgressDialogUtils.showProgressDialog(getActivity(), getString(R.string.progress_title), getString(R.string.progress_message));
        new AsyncSignupList(getActivity(), mHandler, pro, MESSAGE_GET_SIGNUPLIST, mParam).execute();
    }

    /**
     * Writes a new bean for each pending row, with Status "true" and UpdateStatus "false", the
     * same UpdateStatus that insertSignupList gives rows from the server. Only VCode, CheckInID
     * and CheckInTime are copied, so dao.update gets no name, phone or fee for these rows.
     */
    private void changeStatus() {
        List<MySignListupBean> result_list = dao.queryUpdateStatus();
        for (int i = 0; i < result_list.size(); i++) {
            MySignListupBean stored = result_list.get(i);
            MySignListupBean bean = new MySignListupBean();
            bean.setVCode(stored.getVCode());
            bean.setStatus("true");
            bean.setUpdateStatus("false");
            bean.setCheckInTime(stored.getCheckInTime());
            bean.setCheckInID(stored.getCheckInID());
            dao.update(bean);
        }
    }

    /**
     * The address is read from the et_dialog_password field of dialog_email; an empty value shows
     * a toast and sends nothing. setCancelable(false) means back presses and outside taps do not
     * close the dialog.
     */
    public void sendEmail(final SignBean bean) {
        final View textEntryView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_email, null);
        AlertDialog emailDialog = new AlertDialog.Builder(getActivity()).setTitle("发送签到名单到邮箱").setView(textEntryView)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        EditText etEmail = textEntryView.findViewById(R.id.et_dialog_password);
                        String email = etEmail.getText().toString();
                        if (TextUtils.isEmpty(email)) {
                            ToastUtil.makeText(getActivity(), "邮箱不得为空！");
                            return;
                        }
                        sendSignListByEmail(email, bean.getSign_id());
                    }
                })
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .setCancelable(false).create();
        emailDialog.show();
    }

    /**
     * Static and needs only an Activity, not this fragment's state; the upgrade button starts
     * UpgradedActivity.
     */
    public static void UpgradedDialog(final Activity activity) {
        AlertDialog alertdialog = new AlertDialog.Builder(activity).setTitle("对不起,您的权限不够！").setPositiveButton("升级",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        IntentUtils.startActivity(activity, UpgradedActivity.class);
                    }
                }).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setCancelable(true).create();
        alertdialog.show();
    }

    /**
     * Shows only a long network-error toast; the handler calls it when an attendee-list reply
     * cannot be parsed.
     */
    public void serverChangeDialog() {
        Toast.makeText(getActivity(), "网络异常，请重试", Toast.LENGTH_LONG).show();
    }
}
