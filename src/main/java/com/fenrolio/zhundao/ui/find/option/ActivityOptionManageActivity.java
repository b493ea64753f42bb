/*
 * Screen that lists custom registration fields and lets the user add, edit or delete them.
 * onResume calls getList, which fetches the fields over the network, refills mDatas and toggles
 * between the list and an empty-state hint. Tapping a row opens the add/edit screen in edit mode,
 * while the toolbar plus button opens it in add mode. Swiping a row reveals a delete button that
 * asks for confirmation, then deleteItem sends the row's id and calls getList again.
 */
package com.fenrolio.zhundao.ui.find.option;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.adapter.MyRecyclerAdapters;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.bean.ActivityOptionBean;
import com.fenrolio.zhundao.constant.Constant;
import com.fenrolio.zhundao.net.BaseApi;
import com.fenrolio.zhundao.net.RetrofitClient;
import com.fenrolio.zhundao.net.listener.HttpOnNextListener;
import com.fenrolio.zhundao.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 自定义报名项页面（查看、编辑、删除）
 */
public class ActivityOptionManageActivity extends BaseRxAppCompatActivity {

    /**
     * Backing list handed to the adapter at construction; getList clears and refills this same
     * object instead of reassigning it.
     */
    private List<ActivityOptionBean> mDatas = new ArrayList<>();
    private MyRecyclerAdapters.ActivityOptionRecyclerAdapter mRecycleAdapter;

    private SwipeRecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private TextView tv_custom_suggest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);

        TextView title = findViewById(R.id.tvTitle);
        ImageView back = findViewById(R.id.ivBack);
        title.setText("自定义报名项");
        back.setOnClickListener(v -> finish());

        ImageView ivRight = findViewById(R.id.ivRight);
        ivRight.setImageResource(R.drawable.ic_add);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(v -> {
            // The add button passes true and no bean, whereas a row tap passes false with the
            // tapped bean.
            startActivity(ActivityOptionAddEditActivity.getStartIntent(mContext, true, null));
        });

        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate covers the first load and also picks up changes
        // saved on the add/edit screen when the user returns.
        getList(true);
    }

    private void initView() {

        tv_custom_suggest = findViewById(R.id.tv_custom_suggest);
        mRefreshLayout = findViewById(R.id.swipe_custom);
        mRecyclerView = findViewById(R.id.rl_custom);

        mRecycleAdapter = new MyRecyclerAdapters.ActivityOptionRecyclerAdapter(this, mDatas);
        // 设置条目点击事件
        mRecycleAdapter.setOnItemClickLitener((view, position) -> {
            ActivityOptionBean data = mDatas.get(position);
            // The input type arrives as a string and is parsed to an int: "3" opens the editor,
            // while "12" is above 9 and only shows a toast. A non-numeric value would throw
            // NumberFormatException.
            if (Integer.parseInt(data.getInputType()) > 9) {
                toast("APP不支持该配置");
            } else {
                startActivity(ActivityOptionAddEditActivity.getStartIntent(mContext, false, data));
            }
        });
        // 设置菜单样式
        SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> {

            //右滑的按钮
            SwipeMenuItem deleteItem = new SwipeMenuItem(this)
                    .setBackground(R.color.swipe_menu_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(DensityUtil.dip2px(this, 70))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Only one right-side item is added, so menu position 0 is always delete.
            rightMenu.addMenuItem(deleteItem);
        };
        // 设置按键监听事件
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setOnItemMenuClickListener((menuBridge, adapterPosition) -> {
            menuBridge.closeMenu();
            // 菜单在Item中的Position
            int menuPosition = menuBridge.getPosition();
            // Skips the click if the list has shrunk below the swiped position, for example after
            // a refresh replaced the data while the menu was open.
            if (mDatas.size() > adapterPosition) {
                ActivityOptionBean data = mDatas.get(adapterPosition);
                if (menuPosition == 0) {
                    new AlertDialog.Builder(ActivityOptionManageActivity.this)
                            .setTitle("确认要删除自定义报名项吗？")
                            .setMessage("删除将会对已有的活动造成影响，是否继续？")
                            .setPositiveButton("确认", (dialog, which) -> {
                                deleteItem(data);
                            })
                            .setNegativeButton("取消", (dialog, which) -> {
                            })
                            .setCancelable(true).create().show();
                }
            }
        });
        mRecyclerView.setAdapter(mRecycleAdapter);
        // 下拉刷新
        mRefreshLayout.setOnRefreshListener(() -> {
            // The spinner is hidden after a fixed 1000 ms, whether or not this request has
            // finished.
            getList(false);
            // 停止刷新
            mRecyclerView.postDelayed(() -> mRefreshLayout.setRefreshing(false), 1000);
        });

    }

    private void showSuggest(List<ActivityOptionBean> list) {
        // An empty result hides the whole refresh layout and shows the suggestion text in its
        // place.
        if (list.size() == 0) {
            mRefreshLayout.setVisibility(View.GONE);
            tv_custom_suggest.setVisibility(View.VISIBLE);
        } else {
            mRefreshLayout.setVisibility(View.VISIBLE);
            tv_custom_suggest.setVisibility(View.GONE);
        }
    }

    /**
     * 获取自定义报名项列表
     *
     * @param isShowProgress 是否显示进度条
     */
    private void getList(boolean isShowProgress) {
        Map map = Constant.getBaseMap();
        new BaseApi<>(new HttpOnNextListener<Object>() {
            @Override
            public void onSuccess(Object o, int code) {
                // The response object is cast directly to a list of option beans.
                List<ActivityOptionBean> list = (List<ActivityOptionBean>) o;
                showSuggest(list);
                // Old rows are cleared before adding the new ones, so a refresh replaces the list
                // rather than appending to it.
                mDatas.clear();
                if (list.size() > 0) {
                    mDatas.addAll(list);
                }
                mRecycleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String message, String code, int msgCode) {
                // On failure the current rows stay on screen unchanged.
                toast(message);
            }
        }, mContext, 0, isShowProgress, RetrofitClient.getInstance().getApiService().getActivityOptionList(map)).sendRequest();
    }

    private void deleteItem(ActivityOptionBean bean) {
        Map map = Constant.getBaseMap();
        // The row's id is the only parameter added on top of the shared base map.
        map.put("id", bean.getId());
        new BaseApi<>(new HttpOnNextListener<Object>() {
            @Override
            public void onSuccess(Object o, int msgCode) {
                toast("删除成功");
                // After a successful delete the list is fetched again, with a progress indicator,
                // rather than the row being removed locally.
                getList(true);
            }

            @Override
            public void onError(String message, String code, int msgCode) {
                toast(message);
            }
        }, mContext, 0, false, RetrofitClient.getInstance().getApiService().delActivityOption(map)).sendRequest();
    }
}
