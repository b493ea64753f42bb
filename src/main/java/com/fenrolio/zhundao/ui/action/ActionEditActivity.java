/*
 * Loads an existing activity by the id in the launching intent, fills the form from the server's
 * detail, and sends the edited form back as an update. initData requests the detail, and onSuccess
 * with GET_DETAIL keeps the bean in activityDetailData. The fee, more-settings and publish
 * handlers refuse to act until that bean is set. Child screens for the banner, detail text, fees,
 * extra options and map location return through onActivityResult under request codes 1 to 5,
 * writing into backImgUrl, detailMsg, lng/lat or the bean. A successful UPDATE_ACTION stores a
 * true "updateAction" flag in preferences and closes the screen.
 */
package com.fenrolio.zhundao.ui.action;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseMvpActivity;
import com.fenrolio.zhundao.base.BaseWebActivity;
import com.fenrolio.zhundao.bean.ActivityDetailBean;
import com.fenrolio.zhundao.net.BaseApi;
import com.fenrolio.zhundao.net.RetrofitClient;
import com.fenrolio.zhundao.net.listener.HttpOnNextListener;
import com.fenrolio.zhundao.utils.DialogUtil;
import com.fenrolio.zhundao.utils.IntentUtils;
import com.fenrolio.zhundao.utils.SPUtils;
import com.zzhoujay.richtext.CacheType;
import com.zzhoujay.richtext.RichText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动编辑
 *
 */
public class ActionEditActivity extends BaseMvpActivity<ActionEditPresenter>
        implements ActionEditContract.View {
    /**
     * Tags handed to the presenter and received back in onSuccess and onError, so one callback can
     * tell the detail load from the update.
     */
    public static final int GET_DETAIL = 1;
    public static final int UPDATE_ACTION = 2;
    private ImageView ivTop;
    private Button btnBanner;
    private EditText edtName;
    private TextView tvTimeStart;
    private TextView tvEndTime;
    private TextView tvStartTime;
    private TextView tvTimeStop;
    private EditText edtAddress;
    private TextView tvDetailMsg;
    private EditText edtPeopleNum;
    private LinearLayout llFee;
    private TextView tvFee;
    private LinearLayout llMore;
    private Button btnPublish;
    private CheckBox cbAgree;
    private TextView tvAgreement;
    private LinearLayout llStartTime;
    private View llStartTimeLine;
    private Button btnLocation;
    private LinearLayout llLocation;
    private Button btnLocationClear;
    private TextView tvLocationLng;
    private TextView tvLocationLat;
    private TimePickerView timePickerView;
    /**
     * Read from the launching intent; sent as "activityId" when loading and "ID" when updating,
     * and used as the fallback ActivityID for fee entries.
     */
    private int id;
    /**
     * Stays null until the detail request succeeds, and once set its fee list is never null (see
     * onSuccess).
     */
    private ActivityDetailBean activityDetailData;
    /**
     * Shared by all four time fields: the pickers parse a field's current text with this pattern,
     * and server times are cut to its 16-character output so that parsing works.
     */
    private SimpleDateFormat minuteFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Sent as BackImgurl; it starts as the loaded URL and is replaced by the banner screen's
     * returned URL, while ivTop shows that screen's local path instead.
     */
    private String backImgUrl = "";
    /**
     * Rich-text content shown through RichText and sent as Content; an empty value blocks
     * publishing.
     */
    private String detailMsg = "";
    /**
     * Read from preferences at startup; a level below 3 hides the start-time row.
     */
    private int vip;
    /**
     * A pair of zeros means no location. Values are taken from the detail only when both are
     * non-zero, and the clear button resets both to zero.
     */
    private double lng = 0;
    private double lat = 0;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_action_edit);
        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView ivBack = findViewById(R.id.ivBack);
        tvTitle.setText("编辑活动");
        ivBack.setOnClickListener((view) -> finish());

        ivTop = findViewById(R.id.iv_top);
        btnBanner = findViewById(R.id.btn_banner);
        edtName = findViewById(R.id.edt_name);
        tvTimeStart = findViewById(R.id.tv_time_start);
        tvEndTime = findViewById(R.id.tv_time_end);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvTimeStop = findViewById(R.id.tv_end_time);
        edtAddress = findViewById(R.id.edt_address);
        tvDetailMsg = findViewById(R.id.tv_detail_msg);
        edtPeopleNum = findViewById(R.id.edt_people_num);
        llFee = findViewById(R.id.ll_fee);
        tvFee = findViewById(R.id.tv_fee);
        llMore = findViewById(R.id.ll_more);
        btnPublish = findViewById(R.id.btn_publish);
        cbAgree = findViewById(R.id.cb_agree);
        tvAgreement = findViewById(R.id.tv_agreement);
        llStartTime = findViewById(R.id.ll_start_time);
        llStartTimeLine = findViewById(R.id.ll_start_time_line);
        btnLocation = findViewById(R.id.btn_location);
        llLocation = findViewById(R.id.ll_location);
        btnLocationClear = findViewById(R.id.btn_location_clear);
        tvLocationLng = findViewById(R.id.tv_location_lng);
        tvLocationLat = findViewById(R.id.tv_location_lat);

        // Hiding the row does not stop its field from being sent: publish still reads
        // tvStartTime's text, loaded or empty.
        vip = (int) SPUtils.get(this, "vip", 0);
        if (vip < 3) {
            llStartTime.setVisibility(View.GONE);
            llStartTimeLine.setVisibility(View.GONE);
        }

    }


    @Override
    public void initListener() {

        /**
         * 设置头图
         */
        btnBanner.setOnClickListener(view ->
                IntentUtils.startActivityForResult(mContext, BannerEditActivity.class, 1));

        /**
         * 时间选择
         */
        timePickerView = new TimePickerBuilder(mContext,
                (date, view1) -> {
                    // One picker serves all four time fields: show(view) passes the tapped field,
                    // and this callback writes the picked minute-precision time back into that
                    // same view. The type array turns on year through minute and leaves seconds
                    // off.
                    if (view1 instanceof TextView) {
                        ((TextView) view1).setText(minuteFormat.format(date));
                    }
                }).setType(new boolean[]{true, true, true, true, true, false}).build();
        // Each field first presets the picker from its own text. Empty or unparsable text throws,
        // the exception is only logged, and the picker opens without that preset.
        tvTimeStart.setOnClickListener(view -> {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(minuteFormat.parse(tvTimeStart.getText().toString()));
                timePickerView.setDate(calendar);
            } catch (Exception e) {
                e.printStackTrace();
            }
            timePickerView.show(view);

        });
        tvEndTime.setOnClickListener(view -> {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(minuteFormat.parse(tvEndTime.getText().toString()));
                timePickerView.setDate(calendar);
            } catch (Exception e) {
                e.printStackTrace();
            }
            timePickerView.show(view);
        });
        tvStartTime.setOnClickListener(view -> {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(minuteFormat.parse(tvStartTime.getText().toString()));
                timePickerView.setDate(calendar);
            } catch (Exception e) {
                e.printStackTrace();
            }
            timePickerView.show(view);
        });
        tvTimeStop.setOnClickListener(view -> {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(minuteFormat.parse(tvTimeStop.getText().toString()));
                timePickerView.setDate(calendar);
            } catch (Exception e) {
                e.printStackTrace();
            }
            timePickerView.show(view);
        });

        /**
         * 活动详情编辑
         */
        tvDetailMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Lets the detail text scroll inside a scrolling parent: down and move ask the parent not
        // to intercept, and up releases it. Returning false leaves the event unconsumed so the
        // click listener below still fires.
        tvDetailMsg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        // The editor gets the current detailMsg under request code 2; its result replaces
        // detailMsg and re-renders the text.
        tvDetailMsg.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("ACTIVITY_DETAIL", detailMsg);
            IntentUtils.startActivityForResult(mContext, ActionDetailEditActivity.class, 2, bundle);
        });


        /**
         * 设置报名费
         */
        llFee.setOnClickListener(view -> {
            // Adding fees is refused only when users have joined and the activity has no fees yet.
            // Existing fees stay editable. This needs activityDetailData, which is set only after
            // the detail request succeeds; until then the fees are not known and nothing opens.
            if (activityDetailData == null) {
                toast("活动详情未加载");
            } else if (activityDetailData.getHasJoinNum() > 0
                    && (activityDetailData.getActivityFees() == null
                    || activityDetailData.getActivityFees().size() == 0)) {
                toast("已经有用户报名，无法添加报名费用");
            } else {
                checkIsAllowAddFee();
            }
        });

        /**
         * 更多设置
         */
        llMore.setOnClickListener(view -> {
            // The more-settings screen receives the whole bean plus the id; on return (code 4)
            // only seven of its fields are copied back.
            if (activityDetailData == null) {
                toast("活动详情未加载");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("ACTIVITY_INFO", activityDetailData);
            bundle.putInt("ACTIVITY_ID", id);
            IntentUtils.startActivityForResult(mContext, ActionMoreEditActivity.class, 4, bundle);
        });


        /**
         * 发布活动
         */
        btnPublish.setOnClickListener(view -> {
            String title = edtName.getText().toString();
            String address = edtAddress.getText().toString();
            // Checks run in order: agreement, title, address, detail, the loaded activity (its fees
            // and more options are sent again). Only the first failing one is shown.
            if (!cbAgree.isChecked()) {
                toast("请同意协议");
            } else if (TextUtils.isEmpty(title)) {
                toast("请输入活动名称");
            } else if (TextUtils.isEmpty(address)) {
                toast("请输入活动地点");
            } else if (TextUtils.isEmpty(detailMsg)) {
                toast("请输入活动详情");
            } else if (activityDetailData == null) {
                toast("活动详情未加载");
            } else {
                // Times go out as the fields' display text, so an unset field is sent as empty
                // text. UserLimit is also sent as typed, so a loaded limit of 0, which is shown as
                // empty, goes back as empty text.
                Map<String, Object> params = new HashMap<>();
                params.put("ID", id);
                params.put("BackImgurl", backImgUrl);
                params.put("Title", title);
                params.put("TimeStart", tvTimeStart.getText().toString());
                params.put("EndTime", tvEndTime.getText().toString());
                params.put("StartTime", tvStartTime.getText().toString());
                params.put("TimeStop", tvTimeStop.getText().toString());
                params.put("Address", address);
                params.put("Lng", lng);
                params.put("Lat", lat);
                params.put("Content", detailMsg);
                params.put("UserLimit", edtPeopleNum.getText().toString());
                // Merges the fee list, flattened into indexed "ActivityFees[i][...]" keys by
                // getActivityFees.
                params.putAll(getActivityFees());
                params.put("ShareImgurl", activityDetailData.getShareImgurl());
                // UserInfo, ExtraUserInfo and Config are added only when non-empty, while Alert,
                // HideInfo and ActivityGenre are always sent from the bean.
                if (!TextUtils.isEmpty(activityDetailData.getUserInfo())) {
                    params.put("UserInfo", activityDetailData.getUserInfo());
                }
                if (!TextUtils.isEmpty(activityDetailData.getExtraUserInfo())) {
                    params.put("ExtraUserInfo", activityDetailData.getExtraUserInfo());
                }
                params.put("Alert", activityDetailData.isAlert());
                params.put("HideInfo", activityDetailData.getHideInfo());
                params.put("ActivityGenre", activityDetailData.getActivityGenre());
                if (!TextUtils.isEmpty(activityDetailData.getConfig())) {
                    params.put("Config", activityDetailData.getConfig());
                }
                // The response returns through onSuccess or onError tagged UPDATE_ACTION.
                mPresenter.updateActivity(params, UPDATE_ACTION);
            }
        }
        );

        /**
         * 协议
         */
        tvAgreement.setOnClickListener(
                view -> {
                    Intent intent = new Intent(mContext, BaseWebActivity.class);
                    intent.putExtra("common_web_title", "服务协议");
                    intent.putExtra("common_web_url", "https://www.eventsite.example/platform_service.html");
                    startActivity(intent);
                });

        btnLocation.setOnClickListener(view -> {
            gotoLocationActivity();
        });

        // Only the coordinates are dropped: the row is hidden and 0/0 will be sent, while the
        // address text stays as typed.
        btnLocationClear.setOnClickListener(view -> {
            llLocation.setVisibility(View.GONE);
            lng = 0;
            lat = 0;
        });
    }


    /**
     * Hands the address text and current coordinates to the location picker under request code 5.
     * Its result overwrites both the address and the coordinates. This is also reached when
     * GPS_REQUEST_CODE returns.
     */
    private void gotoLocationActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("ACTION_LOCATION_NAME", edtAddress.getText().toString());
        bundle.putDouble("ACTION_LOCATION_Lng", lng);
        bundle.putDouble("ACTION_LOCATION_Lat", lat);
        IntentUtils.startActivityForResult(mContext, LocationActivity.class, 5, bundle);
    }

    /**
     * Flattens the bean's fee list into form-style keys that can be merged into the update params.
     * For example, two fees give ActivityFees[0][Title], ActivityFees[0][Amount] and so on, then
     * the same fields under ActivityFees[1]. An empty list gives an empty map.
     */
    private Map<String, Object> getActivityFees() {
        List<ActivityDetailBean.ActivityFeesBean> activityFees =
                activityDetailData.getActivityFees();
        Map<String, Object> params = new HashMap<>();
        // Used for fee entries whose UserID is 0; if this preference is empty, "0" is sent
        // unchanged.
        String userId = (String) SPUtils.get(this, "UserId", "");
        for (int i = 0; i < activityFees.size(); i++) {
            // This local id is the fee's own ID and shadows the field, so the activity id is
            // reached as this.id below.
            int id = activityFees.get(i).getID();
            int activityID = activityFees.get(i).getActivityID();
            // A fee with ActivityID 0 on activity 42 is sent with ActivityID 42.
            if (activityID == 0) {
                activityID = this.id;
            }
            // UserID is turned into a string so it can be compared with "0" and replaced by the
            // preference value.
            String userID = activityFees.get(i).getUserID() + "";
            if (userID.equals("0") && !TextUtils.isEmpty(userId)) {
                userID = userId;
            }
            params.put("ActivityFees[" + i + "][Title]",
                    activityFees.get(i).getTitle());
            params.put("ActivityFees[" + i + "][Amount]",
                    activityFees.get(i).getAmount());
            params.put("ActivityFees[" + i + "][Consume]",
                    activityFees.get(i).getConsume());
            params.put("ActivityFees[" + i + "][Limit]",
                    activityFees.get(i).getLimit());
            params.put("ActivityFees[" + i + "][ActivityID]",
                    activityID);
            params.put("ActivityFees[" + i + "][UserID]",
                    userID);
            params.put("ActivityFees[" + i + "][OrderNo]",
                    activityFees.get(i).getOrderNo());
            params.put("ActivityFees[" + i + "][Status]",
                    activityFees.get(i).getStatus());

            // A non-zero ID marks an entry the server already has, so only those entries also
            // carry ID, AddTime, IsDeleted and any non-empty Description. Entries with ID 0 send
            // just the eight common fields.
            if (id != 0) {
                params.put("ActivityFees[" + i + "][ID]", id);
                params.put("ActivityFees[" + i + "][AddTime]",
                        activityFees.get(i).getAddTime());
                params.put("ActivityFees[" + i + "][IsDeleted]",
                        activityFees.get(i).isIsDeleted());

                if (!TextUtils.isEmpty(activityFees.get(i).getDescription())) {
                    params.put("ActivityFees[" + i + "][Description]",
                            activityFees.get(i).getDescription());
                }
            }
        }
        return params;
    }

    @Override
    public void initData() {
        // Requires the launching intent to carry extras with ACTIVITY_ID. getExtras() on an intent
        // without them returns null and this line throws.
        id = getIntent().getExtras().getInt("ACTIVITY_ID");
        mPresenter = new ActionEditPresenter(this);
        // The presenter is created and attached before the request, because its results come back
        // through this view's onSuccess and onError.
        mPresenter.attachView(this);
        Map<String, Object> params = new HashMap<>();
        params.put("token", SPUtils.get(this, "token", ""));
        params.put("activityId", id);
        mPresenter.getActivityDetail(params, GET_DETAIL);
    }

    /**
     * 检查是否允许添加报名费
     */
    private void checkIsAllowAddFee() {
        // Asks the server whether fees may be added. Success opens the fee editor with the current
        // fee list under request code 3. Failure with code "-1" shows a two-button dialog whose
        // confirm opens a web page, and any other failure just toasts the message.
        String token = (String) SPUtils.get(mContext, "token", "");
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("from", "android");
        new BaseApi<>(new HttpOnNextListener<Object>() {
            @Override
            public void onSuccess(Object o, int tag) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("ACTIVITY_FEE",
                        new ArrayList<>(activityDetailData.getActivityFees()));
                IntentUtils.startActivityForResult(mContext, ActionFeeActivity.class, 3, bundle);
            }

            @Override
            public void onError(String msg, String code, int tag) {
                // Only code "-1" gets the dialog; every other error code is shown as a plain
                // toast.
                if ("-1".equals(code)) {
                    DialogUtil dialogUtil = new DialogUtil(mContext);
                    dialogUtil.setTitle("提示");
                    dialogUtil.setMessage(msg);
                    dialogUtil.setTwoConfirmBtn("开通", view -> {
                        dialogUtil.dismiss();
                        Intent intent = new Intent(mContext, BaseWebActivity.class);
                        intent.putExtra("common_web_title", "示例直连");
                        intent.putExtra("common_web_url",
                                "https://app.eventsite.example/zhilian/index.html?token=@token");
                        startActivity(intent);
                    });
                    dialogUtil.setTwoCancelBtn("取消", view -> {
                        dialogUtil.dismiss();
                    });
                    dialogUtil.show();
                } else {
                    toast(msg);
                }
            }
        }, mContext, 0, true,
                RetrofitClient.getInstance().getApiService().checkIsAllowAddFee(params)).sendRequest();
    }

    @Override
    public void onSuccess(Object object, int tag) {
        if (tag == GET_DETAIL) {
            ActivityDetailBean activityDetailBean = (ActivityDetailBean) object;
            // Swapping null for an empty list lets the fee handlers, getActivityFees and the fee
            // label call size() and iterate without their own null checks.
            if (activityDetailBean.getActivityFees() == null) {//防止报错
                activityDetailBean.setActivityFees(new ArrayList<>());
            }
            activityDetailData = activityDetailBean;
            // Kept so an unchanged banner is sent back as the same URL on publish.
            backImgUrl = activityDetailBean.getBackImgurl();
            Glide.with(this).load(activityDetailBean.getBackImgurl()).into(ivTop);
            edtName.setText(activityDetailBean.getTitle());
            if (!TextUtils.isEmpty(activityDetailBean.getTimeStart())) {
                // A server time longer than 16 characters is cut to the minute pattern's length so
                // the picker can parse it. An empty value leaves the field's text as it was.
                tvTimeStart.setText(activityDetailBean.getTimeStart().length() > 16 ?
                        activityDetailBean.getTimeStart().substring(0, 16) : activityDetailBean.getTimeStart());
            }
            if (!TextUtils.isEmpty(activityDetailBean.getEndTime())) {
                tvEndTime.setText(activityDetailBean.getEndTime().length() > 16 ?
                        activityDetailBean.getEndTime().substring(0, 16) : activityDetailBean.getEndTime());
            }
            if (!TextUtils.isEmpty(activityDetailBean.getStartTime())) {
                tvStartTime.setText(activityDetailBean.getStartTime().length() > 16 ?
                        activityDetailBean.getStartTime().substring(0, 16) : activityDetailBean.getStartTime());
            }
            if (!TextUtils.isEmpty(activityDetailBean.getTimeStop())) {
                tvTimeStop.setText(activityDetailBean.getTimeStop().length() > 16 ?
                        activityDetailBean.getTimeStop().substring(0, 16) : activityDetailBean.getTimeStop());
            }
            edtAddress.setText(activityDetailBean.getAddress());
            // Coordinates count only when both are non-zero. If either is 0 the row is hidden and
            // lng/lat keep their earlier values.
            if (activityDetailBean.getLng() != 0 && activityDetailBean.getLat() != 0) {
                lng = activityDetailBean.getLng();
                lat = activityDetailBean.getLat();
                llLocation.setVisibility(View.VISIBLE);
                tvLocationLng.setText("经度:" + lng);
                tvLocationLat.setText("纬度:" + lat);
            } else {
                llLocation.setVisibility(View.GONE);
            }
            detailMsg = activityDetailBean.getContent();
            // RichText needs its cache directory set before the first render; its resources are
            // released in onDestroy.
            RichText.initCacheDir(mContext);
            RichText.from(detailMsg).into(tvDetailMsg);
            // A limit of 0 is shown as an empty field rather than "0".
            if (activityDetailBean.getUserLimit() == 0) {
                edtPeopleNum.setText("");
            } else {
                edtPeopleNum.setText(activityDetailBean.getUserLimit() + "");
            }
            // The label reflects whether any fee exists; an empty list reads as not set and free
            // by default.
            if (activityDetailBean.getActivityFees() != null
                    && activityDetailBean.getActivityFees().size() > 0) {
                tvFee.setText("已设置");
            } else {
                tvFee.setText("未设置，默认免费");
            }
        } else if (tag == UPDATE_ACTION) {
            toast("活动编辑成功");
            // Leaves a true "updateAction" flag in preferences before the screen closes.
            SPUtils.put(getApplicationContext(), "updateAction", true);
            mContext.finish();
        }
    }

    @Override
    public void onError(String msg, String code, int tag) {
        // Both tags only toast. After a failed detail load activityDetailData stays null, so the
        // fee, more and publish handlers keep refusing.
        toast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what RichText holds for this screen's renders.
        RichText.recycle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {//选择头图
            String pictureUrl = data.getStringExtra("PICTURE_URL");
            String picturePath = data.getStringExtra("PICTURE_PATH");
            // Both extras are needed: the URL is what publish sends, and the local path is what
            // the header shows.
            if (!TextUtils.isEmpty(pictureUrl) && !TextUtils.isEmpty(picturePath)) {
                backImgUrl = pictureUrl;
                Glide.with(this).load(picturePath).into(ivTop);
            }
        } else if (requestCode == 2 && resultCode == 1) {//编辑活动详情
            detailMsg = data.getStringExtra("ACTIVITY_DETAIL");
            // Caching is turned off so the freshly edited content is rendered rather than a cached
            // earlier version.
            RichText.from(detailMsg).cache(CacheType.none).into(tvDetailMsg);
        } else if (requestCode == 3 && resultCode == 1) {//编辑收费信息
            List<ActivityDetailBean.ActivityFeesBean> arrayList =
                    data.getParcelableArrayListExtra("ACTIVITY_FEE");
            // The returned list replaces the bean's fee list wholesale, and the label is refreshed
            // from it.
            activityDetailData.setActivityFees(arrayList);
            if (arrayList != null && arrayList.size() > 0) {
                tvFee.setText("已设置");
            } else {
                tvFee.setText("未设置，默认免费");
            }
        } else if (requestCode == 4 && resultCode == 1) {//编辑更多
            ActivityDetailBean activityDetailBean = data.getParcelableExtra("ACTIVITY_INFO");
            // Only these seven fields are taken from the returned bean; every other field of
            // activityDetailData keeps its loaded or edited value.
            activityDetailData.setShareImgurl(activityDetailBean.getShareImgurl());
            activityDetailData.setUserInfo(activityDetailBean.getUserInfo());
            activityDetailData.setExtraUserInfo(activityDetailBean.getExtraUserInfo());
            activityDetailData.setAlert(activityDetailBean.isAlert());
            activityDetailData.setHideInfo(activityDetailBean.getHideInfo());
            activityDetailData.setActivityGenre(activityDetailBean.getActivityGenre());
            activityDetailData.setConfig(activityDetailBean.getConfig());
        } else if (requestCode == 5 && resultCode == 1) {//编辑地点
            String locationName = data.getStringExtra("ACTION_LOCATION_NAME");
            // A missing extra falls back to 0, and the row is shown regardless of the values.
            lng = data.getDoubleExtra("ACTION_LOCATION_Lng", 0);
            lat = data.getDoubleExtra("ACTION_LOCATION_Lat", 0);
            llLocation.setVisibility(View.VISIBLE);
            edtAddress.setText(locationName);
            tvLocationLng.setText("经度:" + lng);
            tvLocationLat.setText("纬度:" + lat);
        } else if (requestCode == GPS_REQUEST_CODE) {
            gotoLocationActivity();
        }
    }

    /**
     * Kept apart from request codes 1 to 5 so onActivityResult can tell this return from the child
     * screens.
     */
    private int GPS_REQUEST_CODE = 10;
    protected String[] needPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
}
