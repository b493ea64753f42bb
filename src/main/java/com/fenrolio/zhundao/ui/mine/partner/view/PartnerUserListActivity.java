/*
 * Shows the partner's users as a paged list in a pull-to-refresh RecyclerView, ten users per page.
 * onCreate sets the title and back button, binds the adapter and the refresh and load-more
 * listeners, then creates the presenter and starts an automatic refresh. Refresh asks for page 1,
 * and load-more asks for page itemCount. The presenter answers through onSuccess or onError with
 * the GET_LIST tag. onSuccess then replaces or extends mDatas and closes whichever indicator is
 * running.
 */
package com.fenrolio.zhundao.ui.mine.partner.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.adapter.PartnerUserListAdapter;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.bean.PartnerUserBean;
import com.fenrolio.zhundao.ui.mine.partner.contract.PartnerContract;
import com.fenrolio.zhundao.ui.mine.partner.presenter.PartnerPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartnerUserListActivity extends BaseRxAppCompatActivity implements PartnerContract.View, View.OnClickListener {

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private PartnerUserListAdapter mRecycleAdapter;
    /**
     * The adapter holds this same list, so it is changed in place and never reassigned.
     */
    private List<PartnerUserBean> mDatas = new ArrayList<>();

    private PartnerPresenter mPresenter;

    /**
     * Set by whichever listener sent the latest request, so onSuccess knows whether to replace or
     * append.
     */
    private boolean isPullDown = true;
    /**
     * Next page index for load-more. A refresh sets it to 2, and each non-empty load-more adds
     * one: refresh gives 2, loading page 2 gives 3.
     */
    private int itemCount = 1;

    private static final int GET_LIST = 0x01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);

        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView ivBack = findViewById(R.id.ivBack);
        tvTitle.setText("我的用户");
        ivBack.setOnClickListener(v -> finish());

        initView();
        initListener();
        initData();
    }


    private void initView() {
        mRefreshLayout = findViewById(R.id.refresh_common_list);
        mRecyclerView = findViewById(R.id.rv_common_list);
    }

    private void initListener() {
        mRecycleAdapter = new PartnerUserListAdapter(this, mDatas, R.layout.list_item_partner_user);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mRecycleAdapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isPullDown = true;

                Map<String, Object> map = new HashMap<>();
                map.put("PageSize", "10");
                // Page indexes start at 1, and the values are sent as strings.
                map.put("PageIndex", "1");
                mPresenter.getPartnerUserList(map, GET_LIST, false);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isPullDown = false;
                Map<String, Object> map = new HashMap<>();
                map.put("PageSize", "10");
                map.put("PageIndex", itemCount + "");
                mPresenter.getPartnerUserList(map, GET_LIST, false);
            }
        });
    }

    /**
     * The presenter must exist before autoRefresh, because autoRefresh fires onRefresh, which
     * calls mPresenter.
     */
    private void initData() {
        mPresenter = new PartnerPresenter(this);
        mPresenter.attachView(this);
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        //释放刷新框
        if (mRefreshLayout.getState() == RefreshState.Refreshing) mRefreshLayout.finishRefresh(false);
        if (mRefreshLayout.getState() == RefreshState.Loading) mRefreshLayout.finishLoadMore(false);
    }

    @Override
    protected void onDestroy() {
        // Detach before dropping the reference so the presenter stops calling back into a
        // destroyed view.
        if (mPresenter != null) mPresenter.detachView();
        mPresenter = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onSuccess(Object object, int tag) {
        if (tag == GET_LIST){
            if(isPullDown){
                // The list is cleared before the result is checked, so an empty refresh leaves the
                // list empty.
                mDatas.clear();
            }
            List<PartnerUserBean> list = (List<PartnerUserBean>) object;
            // An empty page on load-more means the end was reached. Further load-more is disabled,
            // and the method returns before the page index changes.
            if((list == null || list.size() == 0) && !isPullDown){
                toast("没有更多数据了");
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                mRecycleAdapter.notifyDataSetChanged();
                return;
            }
            if (!isPullDown) {
                itemCount++;
            }else{
                // The refresh loaded page 1, so the next load-more must ask for page 2.
                itemCount = 2;
            }
            if(list != null && list.size() > 0){
                mDatas.addAll(list);
            }
            mRecycleAdapter.notifyDataSetChanged();
        }
        // These state checks run whatever the tag is. resetNoMoreData re-enables load-more after
        // an earlier empty page had turned it off.
        if(mRefreshLayout.getState() == RefreshState.Refreshing){
            mRefreshLayout.finishRefresh();
            mRefreshLayout.resetNoMoreData();
        }
        if(mRefreshLayout.getState() == RefreshState.Loading){
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onError(String errorMsg, String code, int tag) {
        // Finishing with false marks the request as failed. mDatas and itemCount stay as they
        // were, so the next attempt asks for the same page again.
        toast(errorMsg);
        if(mRefreshLayout.getState() == RefreshState.Refreshing){
            mRefreshLayout.finishRefresh(false);
        }
        if(mRefreshLayout.getState() == RefreshState.Loading){
            mRefreshLayout.finishLoadMore(false);
        }
    }
}
