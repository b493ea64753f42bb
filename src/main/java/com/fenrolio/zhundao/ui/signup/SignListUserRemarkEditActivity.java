/*
 * Lets an admin edit four values of one sign-list entry: remark, guest type, room and seat, and
 * sends them to the server. onCreate binds the views, wires the click handlers, creates the
 * Handler and prefills the fields from the Intent. onResume reloads the activity's groups each
 * time the screen shows, and their titles become the choices in the guest-type popup. Submitting
 * form-encodes the four fields and runs AsyncSignListRemarkEdit, whose reply comes back to the
 * Handler as a JSON string; on success the keyboard closes and the screen finishes. initIntent
 * sets act_id in onCreate, before onResume's first request uses it.
 */
package com.fenrolio.zhundao.ui.signup;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.adapter.MyRecyclerAdapters;
import com.fenrolio.zhundao.asynctask.action.AsyncSignListRemarkEdit;
import com.fenrolio.zhundao.base.BaseRecyclerAdapter;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.bean.ActivityGroupBean;
import com.fenrolio.zhundao.bean.ActivityStatusBean;
import com.fenrolio.zhundao.net.BaseApi;
import com.fenrolio.zhundao.net.RetrofitClient;
import com.fenrolio.zhundao.net.listener.HttpOnNextListener;
import com.fenrolio.zhundao.ui.signup.guest.GuestTypeManageActivity;
import com.fenrolio.zhundao.utils.CommonUtil;
import com.fenrolio.zhundao.utils.NetworkUtils;
import com.fenrolio.zhundao.utils.SPUtils;
import com.fenrolio.zhundao.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理员备注界面
 */
public class SignListUserRemarkEditActivity extends BaseRxAppCompatActivity {
    /**
     * Passed to the async task as its reply code and matched in the handler's switch, so the two
     * uses must stay equal.
     */
    public static final int MESSAGE_SIGNLIST_USER_EDIT = 94;

    @BindView(R.id.et_signlist_user_remark)
    EditText et_signlist_user_remark;

    @BindView(R.id.tvGuestType)
    TextView tvGuestType;
    @BindView(R.id.et_signlist_room)
    EditText et_signlist_room;
    @BindView(R.id.et_signlist_seat)
    TextView et_signlist_seat;

    @BindView(R.id.btn_signlist_user_sumbit)
    Button btnSignlistUserSumbit;

    @BindView(R.id.btnGuestTypeSet)
    Button btnGuestTypeSet;

    /**
     * Created in initHandler and handed to each async edit task. onCreate sets it before any
     * submit can happen.
     */
    private Handler mHandler;

    private String ID;//签到表ID
    private String act_id;//活动ID
    /**
     * Built lazily on the first guest-type tap and reused afterwards, together with its adapter.
     */
    private PopupWindow popWindowGuestType;
    //嘉宾类型/分组 适配器
    private MyRecyclerAdapters.SignListQueryParamRecyclerAdapter guestTypeRecyclerAdapter;
    /**
     * Filled by getActivityGroupList. The popup adapter holds this same list instance, which is
     * why it is cleared and refilled rather than replaced.
     */
    private List<ActivityStatusBean> guestTypeList=new ArrayList<>();//嘉宾类型


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_list_user_remark_edit);

        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView ivBack = findViewById(R.id.ivBack);
        tvTitle.setText("管理员备注");
        ivBack.setOnClickListener(view -> finish());
        // Must run before initView and initIntent, which dereference the bound fields.
        ButterKnife.bind(this);
        initView();
        initHandler();
        initIntent();
    }

    @Override
    public void onResume() { //页面展现用的 每次都刷新
        super.onResume();
        // Reloading on every resume picks up guest types added in GuestTypeManageActivity after
        // returning from it.
        getActivityGroupList();
    }

    /**
     * 初始化界面按钮
     */
    private void initView() {
        btnSignlistUserSumbit.setOnClickListener(view -> {
            String adminRemark = et_signlist_user_remark.getText().toString();
            String guestType = tvGuestType.getText().toString();
            String room = et_signlist_room.getText().toString();
            String seat = et_signlist_seat.getText().toString();
            // Values are form-encoded as typed, and empty fields are sent empty, e.g.
            // "ID=7&AdminRemark=&GuestType=&Room=&Seat=".
            try {
                String param = "ID=" + ID + "&AdminRemark=" + URLEncoder.encode(adminRemark, "utf-8") + "&GuestType=" + URLEncoder.encode(guestType, "utf-8")
                        + "&Room=" + URLEncoder.encode(room, "utf-8") + "&Seat=" + URLEncoder.encode(seat, "utf-8");
                edit(param);
            } catch (UnsupportedEncodingException e) {
                toast(e.getMessage());
            }
        });
        tvGuestType.setOnClickListener(view->{
            // When no types are loaded, for example because the request failed or the activity has
            // no groups, a hint is shown instead of an empty popup.
            if(guestTypeList.size()==0){
                toast("暂无嘉宾类型，请先设置");
                return;
            }
            if (popWindowGuestType == null) {
                guestTypeRecyclerAdapter = new MyRecyclerAdapters.SignListQueryParamRecyclerAdapter(SignListUserRemarkEditActivity.this, guestTypeList);
                guestTypeRecyclerAdapter.setOnItemClickLitener(new BaseRecyclerAdapter.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The chosen name becomes tvGuestType's text, which is what the submit
                        // sends as GuestType.
                        popWindowGuestType.dismiss();
                        ActivityStatusBean info= guestTypeList.get(position);
                        tvGuestType.setText(info.getName());
                    }
                });
                //初始化PopupWindow
                View contentView = LayoutInflater.from(SignListUserRemarkEditActivity.this).inflate(R.layout.popup_sign_list_query_param, null, false);
                RecyclerView llSignListQueryGuestType = contentView.findViewById(R.id.recyclerView);
                llSignListQueryGuestType.setAdapter(guestTypeRecyclerAdapter);
                // Outside-touchable and focusable, with a background drawable set, let a tap
                // outside the popup close it.
                popWindowGuestType = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popWindowGuestType.setOutsideTouchable(true);
                popWindowGuestType.setFocusable(true);
                popWindowGuestType.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            //显示PopupWindow
            popWindowGuestType.showAsDropDown(view, 0, 0);
        });
        btnGuestTypeSet.setOnClickListener(view->{
            // Reuses this screen's Intent, so id, act_id and the other extras carry over to the
            // guest-type screen.
            Intent intent=getIntent();
            intent.setClass(this, GuestTypeManageActivity.class);
            startActivity(intent);
        });
    }

    /**
     * 获取上个页面的信息
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            ID = intent.getStringExtra("id");
            act_id = intent.getStringExtra("act_id");
        }
        String adminRemark=intent.getStringExtra("AdminRemark");
        // Missing extras become empty strings, so the field shows blank and a later submit sends
        // an empty value, not the text null.
        adminRemark=adminRemark==null?"":adminRemark;
        String guestType=intent.getStringExtra("GuestType");
        guestType=guestType==null?"":guestType;
        String room=intent.getStringExtra("Room");
        room=room==null?"":room;
        String seat=intent.getStringExtra("Seat");
        seat=seat==null?"":seat;
        et_signlist_user_remark.setText(adminRemark);
        tvGuestType.setText(guestType);
        et_signlist_room.setText(room);
        et_signlist_seat.setText(seat);
    }

    /**
     * 查询获取所有分组标签（标签作为类型判断）
     */
    private void getActivityGroupList() {
        // Falls back to an empty token when none is stored.
        String token = (String) SPUtils.get(mContext, "token", "");
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("from", "android");
        map.put("id", act_id);
        // Page 1 with a page size of 10000 asks for all groups in a single call.
        map.put("pageindex", "1");
        map.put("pagesize", "10000");

        BaseApi baseApi = new BaseApi(new HttpOnNextListener() {

            @Override
            public void onSuccess(Object t, int stateCode) {
                List<ActivityGroupBean> data = (List<ActivityGroupBean>) t;
                guestTypeList.clear();
                // Each group's title serves as both the name and the value of a choice.
                for (ActivityGroupBean info : data) {
                    guestTypeList.add(new ActivityStatusBean(info.getTitle(), info.getTitle()));
                }
                // The adapter is null until the popup has been opened once; the first open then
                // builds it from the already refreshed list.
                if (guestTypeRecyclerAdapter != null) {
                    guestTypeRecyclerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String msg, String code, int stateCode) {
                toast(msg);
            }
        }, mContext, 0, false, RetrofitClient.getInstance().getApiService().getActivityGroupList(map));
        baseApi.sendRequest();
    }

    /**
     * 访问网络
     *
     * @param param
     */
    public void edit(String param) {
        // Without a network connection nothing is sent and only an error toast appears.
        if (NetworkUtils.checkNetState(this)) {
            AsyncSignListRemarkEdit asyncClass = new AsyncSignListRemarkEdit(this, mHandler, MESSAGE_SIGNLIST_USER_EDIT, param);
            asyncClass.execute();
        } else {
            ToastUtil.makeText(this, R.string.net_error);

        }
    }

    /**
     * 透传消息处理机制
     */
    private void initHandler() {
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_SIGNLIST_USER_EDIT:
                        // The reply is read as JSON with a boolean res and, on failure, an errmsg
                        // shown to the user.
                        JSONObject json = JSON.parseObject((String) msg.obj);

                        if (json.getBoolean("res")) {
                            CommonUtil.closeKeyboard(mContext); // 设置关闭软键盘
                            toast("修改成功");
                            finish();
                        } else {
                            ToastUtil.makeText(getApplicationContext(), json.getString("errmsg"));
                        }
                }
            }
        };
    }
}
