/*
 * Lists the sub-accounts of one check-in and lets the user add, edit or delete them. The check-in
 * id comes from the intent. The header's add button opens the detail screen in add mode with a
 * bean that holds only that id, and a row's edit action opens it in edit mode. The list is loaded
 * in onResume with a progress dialog, so it also reloads after returning from the detail screen,
 * and a pull-to-refresh loads it again without the dialog. The activity is itself the listener for
 * both the list and delete requests, telling them apart by the GET_LIST and DELETE tags; a
 * confirmed delete reloads the list on success.
 */
package com.fenrolio.zhundao.ui.signin.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.adapter.MyRecyclerAdapters;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.bean.ActionSignAdminBean;
import com.fenrolio.zhundao.net.BaseApi;
import com.fenrolio.zhundao.net.RetrofitClient;
import com.fenrolio.zhundao.net.listener.HttpOnNextListener;
import com.fenrolio.zhundao.utils.DialogUtil;
import com.fenrolio.zhundao.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionSignAdminListActivity extends BaseRxAppCompatActivity implements HttpOnNextListener {
    /**
     * This is set in initData before the first onResume request. The add button reads it when
     * clicked, not when the listener is made.
     */
    private String checkInId;

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<ActionSignAdminBean> mDatas = new ArrayList<>();
    private MyRecyclerAdapters.ActionSginAdminRecyclerAdapter mRecycleAdapter;
    private View vEmpty;

    /**
     * These request tags send each BaseApi result to the right branch of onSuccess and onError.
     */
    private static final int GET_LIST = 1;
    private static final int DELETE = 2;


    public static Intent getStartIntent(Context mContext, String checkInId) {
        Intent intent = new Intent(mContext, ActionSignAdminListActivity.class);
        intent.putExtra("checkInId", checkInId);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_sign_admin_list);

        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView ivBack = findViewById(R.id.ivBack);
        tvTitle.setText("签到子账号");
        ivBack.setOnClickListener(v -> finish());

        ImageView ivRight = findViewById(R.id.ivRight);
        ivRight.setImageResource(R.drawable.ic_add);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(v -> {
            // Only CheckID is set here; the detail screen sends it with the new account's fields.
            ActionSignAdminBean bean = new ActionSignAdminBean();
            bean.setCheckID(checkInId);
            mContext.startActivity(ActionSignAdminDetailActivity.getStartIntent(mContext, bean, true));
        });

        // initData runs after the listeners are set up, but still before onResume, so checkInId is
        // ready for the first request.
        initView();
        initListener();
        initData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This runs on first display and on every return to the screen, for example after the
        // detail screen finishes.
        request(true);
    }


    private void initView() {
        mRefreshLayout = findViewById(R.id.refresh_common_list);
        mRecyclerView = findViewById(R.id.rv_common_list);
        vEmpty = findViewById(R.id.vEmpty);
    }

    private void initListener() {
        mRecycleAdapter = new MyRecyclerAdapters.ActionSginAdminRecyclerAdapter(this, mDatas);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleAdapter.setMyOnClickListener(new MyRecyclerAdapters.ActionSginAdminRecyclerAdapter.MyOnClickListener() {
            @Override
            public void onEdit(ActionSignAdminBean info) {
                mContext.startActivity(ActionSignAdminDetailActivity.getStartIntent(mContext, info, false));
            }

            @Override
            public void onDelete(ActionSignAdminBean info) {
                DialogUtil dialog = new DialogUtil(mContext);
                dialog.setTitle("提示");
                dialog.setMessage("确定删除该账号？");
                // The delete request is sent only after the user confirms; the dialog is dismissed
                // first and the account is identified by its ID as adminid.
                dialog.setTwoConfirmBtn("确定", v -> {
                    dialog.dismiss();
                    String accessKey = (String) SPUtils.get(mContext, "accessKey", "");
                    Map<String, String> map = new HashMap<>();
                    map.put("accesskey", accessKey);
                    map.put("adminid", info.getID() + "");
                    map.put("from", "android");
                    // The result comes back to this activity's onSuccess or onError with tag
                    // DELETE.
                    BaseApi<Object> baseApi = new BaseApi<>(ActionSignAdminListActivity.this, mContext, DELETE,  true, RetrofitClient.getInstance().getApiService().deleteCheckInAdmin(map));
                    baseApi.sendRequest();
                });
                dialog.setTwoCancelBtn("取消", v -> dialog.dismiss());
                dialog.show();
            }
        });
        mRecyclerView.setAdapter(mRecycleAdapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // No progress dialog is shown here, because the refresh header already shows
                // progress.
                request(false);
            }
        });

    }

    private void initData() {
        checkInId = getIntent().getStringExtra("checkInId");
    }

    private void request(boolean isShowProgressDialog) {
        String accessKey = (String) SPUtils.get(mContext, "accessKey", "");
        Map<String, String> map = new HashMap<>();
        map.put("accesskey", accessKey);
        map.put("checkInId", checkInId);
        map.put("from", "android");
        BaseApi<List<ActionSignAdminBean>> baseApi = new BaseApi<>(ActionSignAdminListActivity.this, mContext, GET_LIST, isShowProgressDialog, RetrofitClient.getInstance().getApiService().getCheckInAdmin(map));
        baseApi.sendRequest();
    }


    @Override
    public void onSuccess(Object object, int tag) {
        if (tag == GET_LIST) {
            // The list is rebuilt from scratch; a null or empty response leaves it empty, and the
            // empty view is then shown below.
            mDatas.clear();
            List<ActionSignAdminBean> data = (List<ActionSignAdminBean>) object;
            if (data != null && data.size() > 0) {
                mDatas.addAll(data);
            }
            mRecycleAdapter.notifyDataSetChanged();
            // A refresh is finished only when a pull started this load; for loads from onResume or
            // after a delete the state is not Refreshing, so this is skipped. resetNoMoreData
            // clears any earlier end-of-list mark.
            if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.resetNoMoreData();
            }
            // This ends a load-more if one is in progress.
            if (mRefreshLayout.getState() == RefreshState.Loading) {
                mRefreshLayout.finishLoadMore();
            }
            vEmpty.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (tag == DELETE) {
            toast("删除成功");
            // After a delete the list is loaded again with the progress dialog, so the removed row
            // goes away.
            request(true);
        }
    }

    @Override
    public void onError(String errorMsg, String errorCode, int tag) {
        // Any failure shows the server message. A failed delete leaves the list as it is.
        toast(errorMsg);
        if (tag == GET_LIST) {
            if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                // Passing false marks the refresh as failed. The earlier rows in mDatas are kept,
                // so the empty view reflects the old data.
                mRefreshLayout.finishRefresh(false);
            }
            if (mRefreshLayout.getState() == RefreshState.Loading) {
                mRefreshLayout.finishLoadMore(false);
            }
            vEmpty.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
