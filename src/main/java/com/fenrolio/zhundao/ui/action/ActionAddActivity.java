/*
 * Screen for creating a new activity. initView binds the form and hides the registration-start row
 * when the stored vip level is below 3. initData builds a default ActivityDetailBean and default
 * dates, then asks the presenter whether the user may create activities. Banner, detail text,
 * fees, extra options and location are edited in child screens launched for result with request
 * codes 1 to 5, and onActivityResult copies their results back into the fields and
 * activityDetailData. Publishing validates the form, flattens everything into one map, sends it
 * through the presenter and handles the reply in onSuccess or onError by tag.
 */
package com.fenrolio.zhundao.ui.action;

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
import com.fenrolio.zhundao.ui.mine.UpgradedActivity;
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
 * 发起活动界面
 */

public class ActionAddActivity extends BaseMvpActivity<ActionEditPresenter> implements ActionEditContract.View {

    /**
     * Tags passed to the presenter and returned to onSuccess and onError, so the callbacks can
     * tell the publish request from the permission check.
     */
    public static final int ADD_ACTION = 1;
    public static final int CHECK_ADD_ACTION_PERMISSION = 2;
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

    //时间选择器
    private TimePickerView timePickerView;
    private LinearLayout llStartTime;
    private View llStartTimeLine;
    private Button btnLocation;
    private Button btnLocationClear;

    /**
     * Membership level read from preferences in initView, default 0. Below 3 the
     * registration-start row is hidden and publish skips its check.
     */
    private int vip;
    private LinearLayout llLocation;
    private TextView tvLocationLng;
    private TextView tvLocationLat;
    /**
     * A return under this request code reopens the location picker, whatever the result code.
     */
    private int GPS_REQUEST_CODE = 10;

    /**
     * Shared format for all time fields: the picker writes with it and each click parses the shown
     * text back with it, so text in any other format cannot seed the picker.
     */
    private SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Starts as the default image set in initData, is replaced by the URL the banner editor
     * returns, and is sent as BackImgurl.
     */
    private String backImgUrl = "";
    /**
     * Rich-text detail returned by the detail editor; while it is empty, publishing is refused.
     */
    private String detailMsg = "";

    //数据
    private ActivityDetailBean activityDetailData;
    //地点
    private double lng = 0;
    /**
     * Together with lng, 0 means no location has been picked; both are set by the picker result,
     * reset by the clear button and sent as Lng and Lat.
     */
    private double lat = 0;
    protected String[] needPermissions = {"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"};

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_action_add);

        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView ivBack = findViewById(R.id.ivBack);
        tvTitle.setText("发起活动");
        ivBack.setOnClickListener(view -> finish());

        ivTop = findViewById(R.id.iv_top);
        btnBanner = findViewById(R.id.btn_banner);
        edtName = findViewById(R.id.edt_name);
        tvTimeStart = findViewById(R.id.tv_time_start);
        tvEndTime = findViewById(R.id.tv_time_end);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvTimeStop = findViewById(R.id.tv_end_time);
        edtAddress = findViewById((R.id.edt_address));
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

        vip = (Integer) SPUtils.get(this, "vip", 0);
        if (vip < 3) {
            llStartTime.setVisibility(View.GONE);
            llStartTimeLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        btnBanner.setOnClickListener(view -> {
            // Request code 1; the banner result is read in onActivityResult.
            IntentUtils.startActivityForResult(mContext, BannerEditActivity.class, 1);
        });

        // One picker serves all four time fields. show(view) passes in the tapped TextView, and
        // the selection callback gets that same view back and writes the chosen time into it. The
        // setType flags show year, month, day, hour and minute, without seconds.
        timePickerView = new TimePickerBuilder(mContext, (date, view) -> {
            if (view instanceof TextView) {
                TextView tvDate = (TextView) view;
                String tempDate = minuteFormat.format(date);
                tvDate.setText(tempDate);
            }
        }).setType(new boolean[]{true, true, true, true, true, false}).build();

        tvTimeStart.setOnClickListener(view -> {
            // Seeds the picker with the field's current value. If the text does not parse, the
            // exception is printed and the picker keeps the date it showed last.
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

        tvDetailMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Lets the detail text scroll inside its scrolling parent: the parent is told not to
        // intercept on down and move, and may intercept again on up. Returning false keeps the
        // click listener below working.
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
        tvDetailMsg.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("ACTIVITY_DETAIL", detailMsg);
            // The current detail is passed in so the editor opens with it; the result comes back
            // under request code 2.
            IntentUtils.startActivityForResult(mContext, ActionDetailEditActivity.class, 2, bundle);
        });
        llFee.setOnClickListener(view -> {
            // Blocks adding fees once someone has joined an activity that has none. initData sets
            // the join count to 0, and no result handler here changes it, so the flow goes on to
            // checkIsAllowAddFee.
            if (activityDetailData.getHasJoinNum() > 0 && (activityDetailData.getActivityFees() == null || activityDetailData.getActivityFees().size() == 0)) {
                toast("已经有用户报名，无法添加报名费用");
                return;
            }
            checkIsAllowAddFee();
        });
        llMore.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putParcelable("ACTIVITY_INFO", activityDetailData);
            // The whole bean goes to the options editor, but only the option fields are copied
            // back under request code 4.
            IntentUtils.startActivityForResult(mContext, ActionMoreEditActivity.class, 4, bundle);
        });
        btnPublish.setOnClickListener(view -> {
            String actionName = edtName.getText().toString();
            String address = edtAddress.getText().toString();
            boolean isCheck = cbAgree.isChecked();
            String endTime = tvEndTime.getText().toString();
            String startTime = tvStartTime.getText().toString();
            // Checks run in this order and only the first failure is shown. A time field whose
            // text still contains "请输入" counts as unset.
            if (!isCheck) {
                toast("请同意协议");
            } else if (TextUtils.isEmpty(actionName)) {
                toast("请输入活动名称");
            } else if (TextUtils.isEmpty(endTime) || endTime.contains("请输入")) {
                toast("请输入活动结束时间");
            } else if (vip >= 3 && (TextUtils.isEmpty(startTime) || startTime.contains("请输入"))) {
                toast("请输入报名开始时间");
            } else if (TextUtils.isEmpty(address)) {
                toast("请输入活动地点");
            } else if (TextUtils.isEmpty(detailMsg)) {
                toast("请输入活动详情");
            } else {
                // All four time fields are sent as displayed, including StartTime while its row is
                // hidden.
                Map<String, Object> map = new HashMap<>();
                map.put("BackImgurl", backImgUrl);
                map.put("Title", actionName);
                map.put("TimeStart", tvTimeStart.getText().toString());
                map.put("EndTime", tvEndTime.getText().toString());
                map.put("StartTime", tvStartTime.getText().toString());
                map.put("TimeStop", tvTimeStop.getText().toString());
                map.put("Address", address);
                map.put("Lng", lng);
                map.put("Lat", lat);
                map.put("Content", detailMsg);
                map.put("UserLimit", edtPeopleNum.getText().toString());
                // The two branches differ only in Config, which is sent only when non-empty; in
                // both, the fee entries are merged in as the flattened keys built by
                // getActivityFees.
                if (TextUtils.isEmpty(activityDetailData.getConfig())) {
                    map.putAll(getActivityFees());
                    map.put("ShareImgurl", activityDetailData.getShareImgurl());
                    map.put("UserInfo", activityDetailData.getUserInfo());
                    map.put("ExtraUserInfo", activityDetailData.getExtraUserInfo());
                    map.put("Alert", activityDetailData.isAlert());
                    map.put("HideInfo", activityDetailData.getHideInfo());
                    map.put("ActivityGenre", activityDetailData.getActivityGenre());
                } else {
                    map.putAll(getActivityFees());
                    map.put("ShareImgurl", activityDetailData.getShareImgurl());
                    map.put("UserInfo", activityDetailData.getUserInfo());
                    map.put("ExtraUserInfo", activityDetailData.getExtraUserInfo());
                    map.put("Alert", activityDetailData.isAlert());
                    map.put("HideInfo", activityDetailData.getHideInfo());
                    map.put("ActivityGenre", activityDetailData.getActivityGenre());
                    map.put("Config", activityDetailData.getConfig());
                }
                // The reply comes back to onSuccess or onError with tag ADD_ACTION.
                mPresenter.addActivity(map, ADD_ACTION);
            }


        });
        tvAgreement.setOnClickListener(view -> {
            Intent intent1 = new Intent(mContext, BaseWebActivity.class);
            intent1.putExtra("common_web_title", "服务协议");
            intent1.putExtra("common_web_url", "https://www.eventsite.example/platform_service.html");
            startActivity(intent1);
        });
        btnLocation.setOnClickListener(view -> {
            gotoLocationActivity();

        });
        btnLocationClear.setOnClickListener(view -> {
            // Hides the coordinate row and resets both values to 0, the same state as before any
            // pick.
            llLocation.setVisibility(View.GONE);
            lng = 0;
            lat = 0;
        });
    }

    /**
     * Sends the current address text and coordinates so the picker can start from them; the result
     * comes back under request code 5.
     */
    private void gotoLocationActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("ACTION_LOCATION_NAME", edtAddress.getText().toString());
        bundle.putDouble("ACTION_LOCATION_Lng", lng);
        bundle.putDouble("ACTION_LOCATION_Lat", lat);
        IntentUtils.startActivityForResult(mContext, LocationActivity.class, 5, bundle);
    }

    /**
     * Flattens the fee list into indexed form keys, seven per fee; for example, two fees give
     * ActivityFees[0][Title] through ActivityFees[1][Status]. An empty list adds no keys, which is
     * what a free activity sends.
     */
    private Map<String, Object> getActivityFees() {
        List<ActivityDetailBean.ActivityFeesBean> activityFees = activityDetailData.getActivityFees();
        Map<String, Object> map = new HashMap<>();
        String userId = (String) SPUtils.get(this, "UserId", "");
        for (int i = 0; i < activityFees.size(); i++) {
            String tempUserId = activityFees.get(i).getUserID() + "";
            // A fee whose user id is 0 takes the stored UserId when one exists; other ids are sent
            // as they are.
            if (tempUserId.equals("0") && !TextUtils.isEmpty(userId)) {
                tempUserId = userId;
            }
            map.put("ActivityFees[" + i + "][Title]", activityFees.get(i).getTitle());
            map.put("ActivityFees[" + i + "][Amount]", activityFees.get(i).getAmount());
            map.put("ActivityFees[" + i + "][Consume]", activityFees.get(i).getConsume());
            map.put("ActivityFees[" + i + "][Limit]", activityFees.get(i).getLimit());
            map.put("ActivityFees[" + i + "][UserID]", tempUserId);
            map.put("ActivityFees[" + i + "][OrderNo]", activityFees.get(i).getOrderNo());
            map.put("ActivityFees[" + i + "][Status]", activityFees.get(i).getStatus());
        }
        return map;
    }

    @Override
    public void initData() {
        // The presenter is attached here, before the permission check at the end of this method
        // uses it.
        mPresenter = new ActionEditPresenter(this);
        mPresenter.attachView(this);

        backImgUrl = "https://assets.eventsite.example/img/bg/1.jpg";
        // Defaults for a new activity: the banner image doubles as the share image, there are no
        // fees and UserInfo is "100,101". Publishing without opening any editor therefore still
        // sends every field.
        activityDetailData = new ActivityDetailBean();
        activityDetailData.setBackImgurl(backImgUrl);
        activityDetailData.setShareImgurl(backImgUrl);
        activityDetailData.setActivityFees(new ArrayList<>());
        activityDetailData.setUserInfo("100,101");
        activityDetailData.setExtraUserInfo("");
        activityDetailData.setAlert(false);
        activityDetailData.setHideInfo(0);
        activityDetailData.setHasJoinNum(0);
        activityDetailData.setActivityGenre(0);

        Calendar calendar = Calendar.getInstance();
        // Adding 604800 seconds to the seconds field relies on the lenient Calendar rolling the
        // date over. The first call lands seven days after today and the second fourteen days
        // after, so the defaults run from 08:00 one week ahead to 23:59 two weeks ahead.
        calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND) + 3600 * 24 * 7);
        String startDay = dayFormat.format(calendar.getTime());
        calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND) + 3600 * 24 * 7);
        String stopDay = dayFormat.format(calendar.getTime());
        tvTimeStart.setText(startDay + " 08:00");
        tvTimeStop.setText(stopDay + " 23:59");
        // Paired with RichText.recycle in onDestroy.
        RichText.initCacheDir(mContext);
        // A refusal arrives in onError under this tag; onSuccess does nothing for it.
        mPresenter.checkAddActivityPermission(CHECK_ADD_ACTION_PERMISSION);
    }

    private void checkIsAllowAddFee() {
        String token = (String) SPUtils.get(mContext, "token", "");
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("from", "android");
        BaseApi<Object> api = new BaseApi<>(new HttpOnNextListener<Object>() {
            @Override
            public void onSuccess(Object o, int tag) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("ACTIVITY_FEE", new ArrayList<>(activityDetailData.getActivityFees()));
                IntentUtils.startActivityForResult(mContext, ActionFeeActivity.class, 3, bundle);
            }

            @Override
            public void onError(String msg, String code, int tag) {
                // Code "-1" opens ZDZhilianActivity instead of showing the message; any other code
                // shows the server message.
                if ("-1".equals(code)) {
                    IntentUtils.startActivity(mContext, ZDZhilianActivity.class);
                } else {
                    toast(msg);
                }
            }
        }, mContext, 0, true, RetrofitClient.getInstance().getApiService().checkIsAllowAddFee(map));
        api.sendRequest();
    }

    @Override
    public void onSuccess(Object data, int tag) {
        switch (tag) {
            case ADD_ACTION:
                toast("发布成功");
                // Sets the "updateAction" preference flag before this screen closes.
                SPUtils.put(getApplicationContext(), "updateAction", true);
                mContext.finish();
                break;
        }
    }

    @Override
    public void onError(String msg, String code, int tag) {
        switch (tag) {
            case CHECK_ADD_ACTION_PERMISSION:
                DialogUtil dialogUtils = new DialogUtil(mContext);
                dialogUtils.setTitle("提示");
                dialogUtils.setMessage(msg);
                // Code "-3" offers an upgrade button that opens UpgradedActivity, and any other
                // code gets a single acknowledge button; in both cases this screen stays open.
                if (code.equals("-3")) {
                    dialogUtils.setTwoConfirmBtn("升级会员", view -> {
                        dialogUtils.dismiss();
                        IntentUtils.startActivity(mContext, UpgradedActivity.class);
                    });
                    dialogUtils.setTwoCancelBtn("取消", view -> {
                        dialogUtils.dismiss();
                    });
                } else {
                    dialogUtils.setOneConfirmBtn("知道了", view -> {
                        dialogUtils.dismiss();
                    });
                }
                dialogUtils.show();
                break;
            default:
                toast(msg);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RichText.recycle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each child screen reports a usable result with result code 1; any other result leaves
        // the form unchanged.
        if (requestCode == 1 && resultCode == 1) {
            //背景图返回的数据
            String imgUrl = data.getStringExtra("PICTURE_URL");
            String imgPath = data.getStringExtra("PICTURE_PATH");
            // Both values must be present: the URL is what publish sends, and the local path only
            // displays the image here.
            if (!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(imgPath)) {
                backImgUrl = imgUrl;
                Glide.with(this).load(imgPath).into(ivTop);
            }
        } else if (requestCode == 2 && resultCode == 1) {
            //详情返回的数据
            detailMsg = data.getStringExtra("ACTIVITY_DETAIL");
            // Rendered with caching off, so each edit is displayed from the new text.
            RichText.from(detailMsg).cache(CacheType.none).into(tvDetailMsg);
        } else if (requestCode == 3 && resultCode == 1) {
            //设置费用
            List<ActivityDetailBean.ActivityFeesBean> list = data.getParcelableArrayListExtra("ACTIVITY_FEE");
            activityDetailData.setActivityFees(list);
            // A null or empty list means the activity is free, and the label says so.
            if (list != null && list.size() > 0) {
                tvFee.setText("已设置");
            } else {
                tvFee.setText("未设置，默认免费");
            }
        } else if (requestCode == 4 && resultCode == 1) {
            ActivityDetailBean info = data.getParcelableExtra("ACTIVITY_INFO");
            // Copies back the option fields, including Config, which decides whether publish sends
            // a Config key.
            activityDetailData.setShareImgurl(info.getShareImgurl());
            activityDetailData.setUserInfo(info.getUserInfo());
            activityDetailData.setExtraUserInfo(info.getExtraUserInfo());
            activityDetailData.setAlert(info.isAlert());
            activityDetailData.setHideInfo(info.getHideInfo());
            activityDetailData.setActivityGenre(info.getActivityGenre());
            activityDetailData.setConfig(info.getConfig());
        } else if (requestCode == 5 && resultCode == 1) {
            //返回地点
            String locationName = data.getStringExtra("ACTION_LOCATION_NAME");
            // Coordinates fall back to 0 when absent, the same value as the cleared state.
            lng = data.getDoubleExtra("ACTION_LOCATION_Lng", 0);
            lat = data.getDoubleExtra("ACTION_LOCATION_Lat", 0);
            llLocation.setVisibility(View.VISIBLE);
            edtAddress.setText(locationName);
            tvLocationLng.setText("经度:" + lng);
            tvLocationLat.setText("纬度:" + lat);
        } else if (requestCode == GPS_REQUEST_CODE) {
            //返回后进入地点选择
            gotoLocationActivity();
        }
    }
}
