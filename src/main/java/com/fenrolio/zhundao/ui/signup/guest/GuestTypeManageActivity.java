/*
 * Lists the guest types of one activity and lets the user add, edit or delete them. mDatas is the
 * list the adapter shows. It is refilled in place by getActivityGroupList, which runs on every
 * onResume, on pull-to-refresh and after a delete. Each swiped row opens a two-item right menu:
 * the first item launches GuestTypeAddEditActivity in edit mode, the second asks for confirmation
 * before deleting. Because the list reloads in onResume, returning from the add or edit screen
 * shows the change without any result callback.
 */
package com.fenrolio.zhundao.ui.signup.guest;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.adapter.MyRecyclerAdapters;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.bean.ActivityGroupBean;
import com.fenrolio.zhundao.net.BaseApi;
import com.fenrolio.zhundao.net.RetrofitClient;
import com.fenrolio.zhundao.net.listener.HttpOnNextListener;
import com.fenrolio.zhundao.utils.DensityUtil;
import com.fenrolio.zhundao.utils.DialogUtil;
import com.fenrolio.zhundao.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  嘉宾类型列表
 *
 */

public class GuestTypeManageActivity extends BaseRxAppCompatActivity {

    private SwipeRefreshLayout mRefreshLayout;
    private SwipeRecyclerView mRecyclerView;
    private Button btnAdd;

    /**
     * Built over mDatas itself, so the list must be cleared and refilled, not replaced, for
     * notifyDataSetChanged to show new data.
     */
    private MyRecyclerAdapters.SignListGuestTypeRecyclerAdapter recyclerAdapter;
    private List<ActivityGroupBean> mDatas = new ArrayList<>();
    /**
     * Set in initData during onCreate, which runs before the first onResume fetch uses it.
     */
    private String act_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_type_manage);
        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView ivBack = findViewById(R.id.ivBack);
        tvTitle.setText("嘉宾类型设置");
        ivBack.setOnClickListener(v -> {
            finish();
        });

        initView();
        initListener();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and again on each return from the add or edit screen, so the list
        // is reloaded each time.
        getActivityGroupList();
    }

    private void initView() {
        mRefreshLayout = findViewById(R.id.swipe_signup_list);
        mRecyclerView = findViewById(R.id.rl_sign_list);
        btnAdd = findViewById(R.id.btnAdd);
    }

    private void initListener() {
        recyclerAdapter = new MyRecyclerAdapters.SignListGuestTypeRecyclerAdapter(this, mDatas);
        mRecyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {

            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // The order in which items are added sets the menu indices: edit is 0 and delete
                // is 1, and the switch in the click listener depends on that order. Both items are
                // 70 dp wide and span the row height.
                SwipeMenuItem editItem = new SwipeMenuItem(mContext)
                        .setBackground(R.color.swipe_menu_gray)
                        .setText("编辑")
                        .setTextColor(Color.WHITE)
                        .setWidth(DensityUtil.dip2px(mContext, 70))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(editItem);

                SwipeMenuItem delItem = new SwipeMenuItem(mContext)
                        .setBackground(R.color.swipe_menu_red)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(DensityUtil.dip2px(mContext, 70))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(delItem);
            }
        });

        mRecyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                menuBridge.closeMenu();
                // This is the index of the tapped menu item, not the row. The row comes from
                // adapterPosition.
                int position = menuBridge.getPosition();
                // Skips the click when the row index is past the current list, for example after a
                // reload has made the list shorter.
                if (mDatas.size() > adapterPosition) {
                    final ActivityGroupBean itemBean = mDatas.get(adapterPosition);
                    switch (position) {
                        case 0:
                            Intent intent = GuestTypeAddEditActivity.getStartIntent(mContext, act_id, false, itemBean);
                            startActivity(intent);
                            break;
                        case 1:
                            DialogUtil dialog = new DialogUtil(mContext);
                            dialog.setTitle("提示");
                            dialog.setMessage("是否要删除该嘉宾类型");
                            // The confirm button closes the dialog before sending the delete. The
                            // item is captured when the menu is clicked, so the id stays fixed
                            // even if the list reloads meanwhile.
                            dialog.setTwoConfirmBtn("确认", v -> {
                                dialog.dismiss();
                                delActivityGroup(itemBean.getId());
                            });
                            dialog.setTwoCancelBtn("取消", v -> {
                                dialog.dismiss();
                            });
                            dialog.show();
                            break;
                    }
                }
            }
        });

        mRecyclerView.setAdapter(recyclerAdapter);
        mRefreshLayout.setOnRefreshListener(() -> {
            getActivityGroupList();
            // The spinner stops after a fixed 2000 ms, whether or not the request has finished or
            // failed.
            mRecyclerView.postDelayed(() -> mRefreshLayout.setRefreshing(false), 2000);
        });

        btnAdd.setOnClickListener(v -> {
            // A null bean with isAdd true opens the form empty in add mode.
            Intent intent = GuestTypeAddEditActivity.getStartIntent(mContext, act_id, true, null);
            startActivity(intent);
        });
    }

    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // When the intent carries no act_id, the same stored "act_id_now" value is used as on
            // the add/edit screen, which receives this act_id.
            act_id = intent.getStringExtra("act_id");
            if (TextUtils.isEmpty(act_id)) {
                act_id = (String) SPUtils.get(this, "act_id_now", "");
            }
        }
    }

    private void getActivityGroupList() {
        String token = (String) SPUtils.get(mContext, "token", "");
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("from", "android");
        map.put("id", act_id);
        // Page 1 with a page size of 10000 fetches the whole list in one request, so there is no
        // paging.
        map.put("pageindex", "1");
        map.put("pagesize", "10000");

        HttpOnNextListener<Object> httpOnNextListener = new HttpOnNextListener<Object>() {
            @Override
            public void onSuccess(Object object, int tag) {
                // The result is cast unchecked to a list of beans. An empty result still clears
                // mDatas, so removed items disappear.
                List<ActivityGroupBean> datas = (List<ActivityGroupBean>) object;
                mDatas.clear();
                if (datas.size() > 0) {
                    mDatas.addAll(datas);
                }
                recyclerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMsg, String code, int tag) {
                toast(errorMsg);
            }
        };
        new BaseApi<>(httpOnNextListener, mContext, 0, false,
                RetrofitClient.getInstance().getApiService().getActivityGroupList(map)).sendRequest();
    }

    private void delActivityGroup(String id) {
        String token = (String) SPUtils.get(mContext, "token", "");
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("from", "android");
        map.put("id", id);

        HttpOnNextListener<Object> httpOnNextListener = new HttpOnNextListener<Object>() {
            @Override
            public void onSuccess(Object object, int tag) {
                toast("删除成功");
                // After a successful delete the list is fetched again instead of removing the row
                // locally, so the view matches the server.
                getActivityGroupList();
            }

            @Override
            public void onError(String errorMsg, String code, int tag) {
                toast(errorMsg);
            }
        };

        new BaseApi<>(httpOnNextListener, mContext, 0, true,
                RetrofitClient.getInstance().getApiService().delActivityGroup(map)).sendRequest();
    }

}
