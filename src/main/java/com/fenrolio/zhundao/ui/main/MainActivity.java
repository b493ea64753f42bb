package com.fenrolio.zhundao.ui.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.igexin.sdk.PushManager;
import com.umeng.socialize.UMShareAPI;
import com.wevey.selector.dialog.NormalSelectionDialog;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.adapter.MyFragmentPagerAdapter;
import com.fenrolio.zhundao.app.App;
import com.fenrolio.zhundao.asynctask.AsyncRefreshUserDevice;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.base.BaseWebActivity;
import com.fenrolio.zhundao.base.BaseWebFragment;
import com.fenrolio.zhundao.bean.CheckRegisterResponse;
import com.fenrolio.zhundao.bean.CorpListBean;
import com.fenrolio.zhundao.bean.GetJTTJMessageListResponse;
import com.fenrolio.zhundao.bean.RequestEntity;
import com.fenrolio.zhundao.bean.UserInfoBean;
import com.fenrolio.zhundao.net.BaseApi;
import com.fenrolio.zhundao.net.RetrofitClient;
import com.fenrolio.zhundao.net.listener.HttpOnNextListener;
import com.fenrolio.zhundao.print.PrintContent;
import com.fenrolio.zhundao.ui.action.ActionAddActivity;
import com.fenrolio.zhundao.ui.action.ActionAllFragment;
import com.fenrolio.zhundao.ui.action.ActionFragment;
import com.fenrolio.zhundao.ui.find.FindFragment;
import com.fenrolio.zhundao.ui.mine.MineFragment;
import com.fenrolio.zhundao.ui.mine.UpgradedActivity;
import com.fenrolio.zhundao.ui.mine.setting.SettingActivity;
import com.fenrolio.zhundao.ui.news.NewsDetailActivity;
import com.fenrolio.zhundao.ui.news.NewsListFragment;
import com.fenrolio.zhundao.ui.role.CorpIndexFragment;
import com.fenrolio.zhundao.ui.role.CorpMineFragment;
import com.fenrolio.zhundao.ui.role.PartnerIndexFragment;
import com.fenrolio.zhundao.ui.role.PartnerMineFragment;
import com.fenrolio.zhundao.ui.role.SupplierIndexFragment;
import com.fenrolio.zhundao.ui.role.SupplierMineFragment;
import com.fenrolio.zhundao.utils.DeviceUtil;
import com.fenrolio.zhundao.utils.DialogUtil;
import com.fenrolio.zhundao.utils.IntentUtils;
import com.fenrolio.zhundao.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

public class MainActivity extends BaseRxAppCompatActivity implements HttpOnNextListener<Object> {
    private List<Fragment> fragmentList = new ArrayList<>();
    private BottomNavigationView navigation;
    private Menu menu;
    private ViewPager viewPager;
    private MyFragmentPagerAdapter pagerAdapter;
    private LinearLayout llPublish;
    private Fragment actionFragment;
    private Fragment findFragment;
    private Fragment mineFragment;
    public Fragment newsListFragment;

    private Fragment partnerIndexFragment;
    private Fragment partnerMineFragment;

    private Fragment corpIndexFragment;
    private Fragment corpMineFragment;

    private Fragment supplierIndexFragment;
    private Fragment supplierMineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initView();
        initData();
        PushManager.getInstance().initialize(this);
        getMessageList();
        getUserInf();
        refreshUserDevice();

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        onNotificationClickIntent(intent);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = fragmentList.get(viewPager.getCurrentItem());//获取当前fragment
        if (fragment instanceof BaseWebFragment) {//如果是网页，就先处理网页回退
            if (((BaseWebFragment) fragment).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (upgradedDialog != null) {
            upgradedDialog.dismiss();
            upgradedDialog = null;
        }
        PrintContent.closeConnect();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onNotificationClickIntent(intent);
    }


    private void initView() {
        viewPager = findViewById(R.id.viewPager);

        navigation = findViewById(R.id.navigation);
        navigation.setItemIconTintList(null);
        menu = navigation.getMenu();

        llPublish = findViewById(R.id.llPublish);
        llPublish.setOnClickListener(v -> {
            //非会员发起活动数量已达上限时提示升级
            int vip = (int) SPUtils.get(MainActivity.this, "vip", 0);
            int ActivityListAllNum = (int) SPUtils.get(MainActivity.this, "ActivityListAllNum", 0);
            if (vip <= 1 && ActivityListAllNum >= 4) {
                if (upgradedDialog == null) {
                    upgradedDialog = new DialogUtil(MainActivity.this);
                    upgradedDialog.setTitle("提示");
                    upgradedDialog.setMessage("免费版最多只能发起4个活动\n（含已删除活动）");
                    upgradedDialog.setTwoConfirmBtn("升级会员", v1 -> {
                        upgradedDialog.dismiss();
                        IntentUtils.startActivity(MainActivity.this, UpgradedActivity.class);
                    });
                    upgradedDialog.setTwoCancelBtn("取消", v1 -> upgradedDialog.dismiss());
                }
                if (!upgradedDialog.isShowing()) {
                    upgradedDialog.show();
                }
            } else {
                IntentUtils.startActivity(MainActivity.this, ActionAddActivity.class);
            }
        });
    }

    private void initData() {
        actionFragment = new ActionFragment();
        newsListFragment = new NewsListFragment();
        findFragment = new FindFragment();
        mineFragment = new MineFragment();

        partnerIndexFragment = new PartnerIndexFragment();
        partnerMineFragment = new PartnerMineFragment();

        corpIndexFragment = new CorpIndexFragment();
        corpMineFragment = new CorpMineFragment();

        supplierIndexFragment = new SupplierIndexFragment();
        supplierMineFragment = new SupplierMineFragment();

        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setData(fragmentList, null);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(3);

        navigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case 0:
                    viewPager.setCurrentItem(item.getOrder());
                    break;
                case 1:
                    viewPager.setCurrentItem(item.getOrder());
                    break;
                case 2:
                    break;
                case 3:
                case 4: {
                    //主办方的"发布"项没有对应页面
                    viewPager.setCurrentItem(item.getOrder() - 1);
                    break;
                }
                case 10:
                    viewPager.setCurrentItem(item.getOrder());
                    break;
                case 11:
                    viewPager.setCurrentItem(item.getOrder());
                    break;
                case 12: {
                    viewPager.setCurrentItem(item.getOrder());
                    break;
                }
                case 20:
                    viewPager.setCurrentItem(item.getOrder());
                    break;
                case 21:
                    viewPager.setCurrentItem(item.getOrder());
                    break;
                case 22: {
                    viewPager.setCurrentItem(item.getOrder());
                    break;
                }
                case 30:
                    viewPager.setCurrentItem(item.getOrder());
                    break;
                case 31:
                    viewPager.setCurrentItem(item.getOrder());
                    break;
                case 32: {
                    viewPager.setCurrentItem(item.getOrder());
                    break;
                }
            }
            return true;
        });

        int GroupId = (int) SPUtils.get(MainActivity.this, "GroupId", 0);
        onChangeRole(GroupId, false);
    }

    /**
     * GroupId 为0：主办方；1：参与者；2：会务公司；3：供应商
     */
    private void onChangeRole(int GroupId, boolean skipPage) {
        menu.clear();
        fragmentList.clear();
        if (GroupId == 0) {
            menu.add(0, 0, 0, "活动");
            menu.add(0, 1, 1, "消息");
            menu.add(0, 2, 2, "发布");
            menu.add(0, 3, 3, "发现");
            menu.add(0, 4, 4, "我的");
            menu.findItem(0).setIcon(R.drawable.selector_home_tab_action);
            menu.findItem(1).setIcon(R.drawable.selector_home_tab_news);
            menu.findItem(3).setIcon(R.drawable.selector_home_tab_find);
            menu.findItem(4).setIcon(R.drawable.selector_home_tab_min);
            fragmentList.add(actionFragment);
            fragmentList.add(newsListFragment);
            fragmentList.add(findFragment);
            fragmentList.add(mineFragment);
        } else if (GroupId == 1) {
            menu.add(1, 10, 0, "首页");
            menu.add(1, 11, 1, "消息");
            menu.add(1, 12, 2, "我的");
            menu.findItem(10).setIcon(R.drawable.selector_home_tab_action);
            menu.findItem(11).setIcon(R.drawable.selector_home_tab_news);
            menu.findItem(12).setIcon(R.drawable.selector_home_tab_min);
            fragmentList.add(partnerIndexFragment);
            fragmentList.add(newsListFragment);
            fragmentList.add(partnerMineFragment);
        } else if (GroupId == 2) {
            menu.add(2, 20, 0, "首页");
            menu.add(2, 21, 1, "消息");
            menu.add(2, 22, 2, "我的");
            menu.findItem(20).setIcon(R.drawable.selector_home_tab_action);
            menu.findItem(21).setIcon(R.drawable.selector_home_tab_news);
            menu.findItem(22).setIcon(R.drawable.selector_home_tab_min);
            fragmentList.add(corpIndexFragment);
            fragmentList.add(newsListFragment);
            fragmentList.add(corpMineFragment);
        } else if (GroupId == 3) {
            menu.add(3, 30, 0, "首页");
            menu.add(3, 31, 1, "消息");
            menu.add(3, 32, 2, "我的");
            menu.findItem(30).setIcon(R.drawable.selector_home_tab_action);
            menu.findItem(31).setIcon(R.drawable.selector_home_tab_news);
            menu.findItem(32).setIcon(R.drawable.selector_home_tab_min);
            fragmentList.add(supplierIndexFragment);
            fragmentList.add(newsListFragment);
            fragmentList.add(supplierMineFragment);
        }

        pagerAdapter.notifyDataSetChanged();
        SPUtils.put(MainActivity.this, "GroupId", GroupId);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().equals("消息")) {
                updateTabNum(i, unReadNum);
            } else {
                updateTabNum(i, 0);
            }
        }

        //切换身份后跳转到我的页面
        if (skipPage) {
            if (GroupId == 0) {
                navigation.setSelectedItemId(4);
            } else if (GroupId == 1) {
                navigation.setSelectedItemId(12);
            } else if (GroupId == 2) {
                navigation.setSelectedItemId(22);
            } else if (GroupId == 3) {
                navigation.setSelectedItemId(32);
            }
        }

        //只有主办方显示底部发布按钮
        llPublish.setVisibility(GroupId == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否选择了 消息 Tab
     */
    public boolean isSelectNewsListFragment() {
        Fragment fragment = fragmentList.get(viewPager.getCurrentItem());
        if (fragment instanceof NewsListFragment) {
            return true;
        }
        return false;
    }

    /**
     * 跳转到消息列表
     */
    private void changeToNewsList() {
        if (fragmentList.contains(actionFragment)) {
            navigation.setSelectedItemId(1);
        } else if (fragmentList.contains(partnerIndexFragment)) {
            navigation.setSelectedItemId(11);
        } else if (fragmentList.contains(corpIndexFragment)) {
            navigation.setSelectedItemId(21);
        } else if (fragmentList.contains(supplierIndexFragment)) {
            navigation.setSelectedItemId(31);
        }
    }

    /**
     * 跳转到活动详情页
     */
    public void openActivityDetail(final String activityId) {
        navigation.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fragmentList.contains(actionFragment)) {
                    navigation.setSelectedItemId(0);
                    ((ActionFragment) actionFragment).m_ViewPager.setCurrentItem(0);//跳转到第0页：全部活动
                    Fragment fragment = ((ActionFragment) actionFragment).fragments.get(0);
                    if (fragment instanceof ActionAllFragment) {//如果是全部活动页
                        ((ActionAllFragment) fragment).getActivityDetail(activityId);
                    }
                }
            }
        }, 500);
    }

    /**
     * 切换身份
     */
    public void changeRoleDialog() {
        NormalSelectionDialog.Builder builder = new NormalSelectionDialog
                .Builder(this)
                .setItemHeight(50)
                .setTitleHeight(45)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.colorPrimaryDark)
                .setItemTextSize(15)
                .setTitleTextSize(14)
                .setTitleText("请选择您的身份")
                .setTitleTextColor(R.color.gray)
                .setlTitleVisible(true)
                .setCanceledOnTouchOutside(true);
        builder.setOnItemListener((dialog, view, position) -> {
            dialog.dismiss();

            String token = (String) SPUtils.get(MainActivity.this, "token", "");

            switch (position) {
                case 0:
                    onChangeRole(0, true);
                    break;
                case 1:
                    onChangeRole(1, true);
                    break;
                case 2:
                    new BaseApi<>(this, this, GET_CORP_LIST, true, RetrofitClient.getInstance().getApiServiceCorp().getBinCorpList(token)).sendRequest();
                    break;
                case 3:
                    new BaseApi<>(this, this, CHECK_REGISTER, true, RetrofitClient.getInstance().getApiServiceSettle().checkRegister(token)).sendRequest();
                    break;
            }
        });
        ArrayList<String> roles = new ArrayList<>();
        roles.add("主办方");
        roles.add("参与者");
        roles.add("会务公司");
        roles.add("供应商");
        builder.build().setDatas(roles).show();
    }

    private CorpListBean[] corpList;

    /**
     * 选择会务公司
     */
    private void selectCorpDialog(ArrayList<String> datas) {
        NormalSelectionDialog.Builder builder = new NormalSelectionDialog
                .Builder(this)
                .setItemHeight(50)
                .setTitleHeight(45)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.colorPrimaryDark)
                .setItemTextSize(15)
                .setTitleTextSize(14)
                .setTitleText("请选择会务公司")
                .setTitleTextColor(R.color.gray)
                .setlTitleVisible(true)
                .setCanceledOnTouchOutside(true);

        builder.setOnItemListener((dialog, view, position) -> {
            dialog.dismiss();
            if (corpList != null && corpList.length > position) {
                CorpListBean bean = corpList[position];
                SPUtils.put(getApplicationContext(), "corp_token", bean.getAccess_token());
                SPUtils.put(getApplicationContext(), "corp_name", bean.getCorp_name());
                onChangeRole(2, true);
            }
        });
        builder.build().setDatas(datas).show();
    }

    private void onNotificationClickIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        String title = extras.getString("title");
        String content = extras.getString("content");
        String clickType = extras.getString("click_type");
        String param = extras.getString("param");
        String url = extras.getString("url");

        if (clickType == null) {
            return;
        }

        if (clickType.equals("100")) {
            if (url != null && url.contains("[token]")) {
                String token = (String) SPUtils.get(this, "token", "");
                url = url.replace("[token]", token);
            }
            Intent intent1 = new Intent(this, BaseWebActivity.class);
            intent1.putExtra("common_web_title", title);
            intent1.putExtra("common_web_url", url);
            startActivity(intent1);
        } else if (clickType.equals("102")) {//跳转到消息列表
            navigation.postDelayed(new Runnable() {
                @Override
                public void run() {
                    changeToNewsList();
                }
            }, 500);
        } else if (clickType.equals("103")) {
            try {
                Long Id = Long.parseLong(param);

                Intent intent1 = new Intent(this, NewsDetailActivity.class);
                Bundle data = new Bundle();
                data.putLong("Id", Id);
                intent1.putExtras(data);
                startActivity(intent1);
            } catch (Exception e) {
                e.printStackTrace();
                navigation.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        changeToNewsList();
                    }
                }, 500);
            }
        } else if (clickType.equals("104")) {
            openActivityDetail(param);
        }

    }

    public static final int MESSAGE_GET_USERINF = 12;
    public static final int MESSAGE_GET_LIST = 13;
    private static final int GET_CORP_LIST = 10;
    private static final int CHECK_REGISTER = 11;

    /**
     * 请求消息列表
     */
    private void getMessageList() {
        RequestEntity<NewsListFragment.GetMessageListRequest> requestEntity = new RequestEntity<>();
        NewsListFragment.GetMessageListRequest data = new NewsListFragment.GetMessageListRequest();
        data.setPageIndex(1);
        data.setPageSize(15);
        requestEntity.setData(data);
        requestEntity.setBusinessCode("GetMessageListForApp");
        String token = (String) SPUtils.get(MainActivity.this, "token", "");
        new BaseApi<>(this, this, MESSAGE_GET_LIST, false, RetrofitClient.getInstance().getApiServiceNew().getMessageList(token, requestEntity)).sendRequest();
    }

    private int unReadNum = 0;//未读消息数量

    public void updateTabNum(final int mPosition, final int mCount) {
        if (mPosition == 1) {
            unReadNum = mCount;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    int btmCount = navigation.getItemIconSize();
                    if (mPosition > btmCount || mPosition < 0) {
                        return;
                    }
                    BottomNavigationMenuView bottomMenuView = (BottomNavigationMenuView) navigation.getChildAt(0);
                    BottomNavigationItemView bottomMenuItem = (BottomNavigationItemView) bottomMenuView.getChildAt(mPosition);
                    View badge = bottomMenuItem.getChildAt(3);//3是角标的位置
                    if (badge == null) {
                        badge = LayoutInflater.from(MainActivity.this).inflate(R.layout.bottom_bar_item_badge, bottomMenuItem, false);
                        bottomMenuItem.addView(badge);
                    }
                    TextView messageCount = badge.findViewById(R.id.tv_msg_count);
                    if (mCount <= 0) {
                        messageCount.setVisibility(View.GONE);
                    } else {
                        messageCount.setVisibility(View.VISIBLE);
                        if (mCount > 10) {
                            messageCount.setText("10+");
                        } else {
                            messageCount.setText(mCount + "");

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void addUnReadNum() {
        updateTabNum(1, unReadNum + 1);
    }

    /**
     * 请求用户信息
     */
    private void getUserInf() {
        String token = (String) SPUtils.get(MainActivity.this, "token", "");
        new BaseApi<>(this, this, MESSAGE_GET_USERINF, false, RetrofitClient.getInstance().getApiService().getUserInf(token)).sendRequest();
    }

    /**
     * 刷新用户设备信息
     */
    public static void refreshUserDevice() {
        String userId = (String) SPUtils.get(App.getContext(), "UserId", "");
        String clientId = (String) SPUtils.get(App.getContext(), "GTClientId", "");
        String deviceId = (String) SPUtils.get(App.getContext(), "DeviceId", "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            SPUtils.put(App.getContext(), "DeviceId", deviceId);
        }
        String deviceName = DeviceUtil.getUserDeviceName(App.getContext());
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = DeviceUtil.getMakerAndModel();
        }
        String deviceType = "Android " + Build.VERSION.RELEASE;
        String version = SettingActivity.getVersion(App.getContext());
        String loginTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        LinkedHashMap deviceInfo = new LinkedHashMap();
        deviceInfo.put("UserID", userId);
        deviceInfo.put("ClientID", clientId);
        deviceInfo.put("DeviceId", deviceId);
        deviceInfo.put("DeviceName", deviceName);
        deviceInfo.put("DeviceType", deviceType);
        deviceInfo.put("Version", version);
        deviceInfo.put("LoginTime", loginTime);

        String json = JSON.toJSONString(deviceInfo);
        new AsyncRefreshUserDevice(App.getContext(), json).execute();
    }

    private DialogUtil upgradedDialog;

    @Override
    public void onSuccess(Object object, int TAG) {
        if (TAG == GET_CORP_LIST) {
            CorpListBean[] beans = (CorpListBean[]) object;
            if (beans != null && beans.length > 0) {
                if (beans.length == 1) {
                    CorpListBean bean = beans[0];
                    SPUtils.put(getApplicationContext(), "corp_token", bean.getAccess_token());
                    SPUtils.put(getApplicationContext(), "corp_name", bean.getCorp_name());
                    onChangeRole(2, true);
                } else {
                    corpList = beans;
                    ArrayList<String> datas = new ArrayList<>();
                    for (CorpListBean bean : beans) {
                        datas.add(bean.getCorp_name());
                    }
                    selectCorpDialog(datas);
                }
            } else {
                toast("您未关联会务公司");
            }
        } else if (TAG == CHECK_REGISTER) {
            CheckRegisterResponse response = (CheckRegisterResponse) object;
            SPUtils.put(getApplicationContext(), "supplier_access_token", response.getSupplier_access_token());
            onChangeRole(3, true);
        } else if (TAG == MESSAGE_GET_LIST) {
            GetJTTJMessageListResponse response = (GetJTTJMessageListResponse) object;
            List<GetJTTJMessageListResponse.ListBean> list = response.getList();
            int unRead = 0;//未读消息数量
            if (list != null) {
                for (GetJTTJMessageListResponse.ListBean bean : list) {
                    if (bean.getIsRead() == 0) {
                        unRead++;
                    }
                }
            }
            MainActivity.this.updateTabNum(1, unRead);
        } else if (TAG == MESSAGE_GET_USERINF) {
            UserInfoBean bean = (UserInfoBean) object;
            String userId = bean.getId() + "";
            String nickName = bean.getNickName();
            String headImgUrl = bean.getHeadImgUrl();
            String sex = bean.getSex() + "";
            int vip = bean.getGradeId();
            String mobile = bean.getPhone();
            boolean hasPayPassWord = bean.isHasPayPassWord();

            SPUtils.put(MainActivity.this, "UserId", userId);
            if (nickName != null) {
                SPUtils.put(MainActivity.this, "NickName", nickName);
            }
            if (headImgUrl != null) {
                SPUtils.put(MainActivity.this, "HeadImgurl", headImgUrl);
            }
            SPUtils.put(MainActivity.this, "Sex", sex);
            SPUtils.put(MainActivity.this, "vip", vip);
            if (mobile != null) {
                SPUtils.put(MainActivity.this, "Mobile", mobile);
            }
            SPUtils.put(MainActivity.this, "HasPayPassWord", hasPayPassWord);

            refreshUserDevice();
        }
    }

    @Override
    public void onError(String errorMsg, String errorCode, int TAG) {
        if (TAG == MESSAGE_GET_LIST) {
            return;
        } else if (TAG == MESSAGE_GET_USERINF) {
            return;
        }

        if (TAG == CHECK_REGISTER) {
            if (errorCode.equals("1000") || errorCode.equals("1001") || errorCode.equals("1002") || errorCode.equals("1003") || errorCode.equals("1004") || errorCode.equals("1005")) {
                Intent intent = new Intent(this, BaseWebActivity.class);
                intent.putExtra("common_web_title", "供应商");
                intent.putExtra("common_web_url", "https://app.example/settlement/supplier.html?token=@token#/register/");
                startActivity(intent);
            }
        } else {
            this.toast(errorMsg);
        }
    }

}
