/*
 * Lists partner notices ten rows per page. A pull-down refresh asks for page 1 and a load-more
 * asks for the page held in itemCount. Both go through PartnerPresenter with the same tag, and
 * onSuccess uses isPullDown to decide whether to replace or append mDatas, which the adapter shows
 * directly. Tapping a row opens NoticeDetailActivity with that row's ID. initData runs last
 * because autoRefresh relies on the refresh listener from initListener and on the presenter it
 * creates.
 */
package com.fenrolio.zhundao.ui.mine.partner.view;

import android.content.Intent;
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
import com.fenrolio.zhundao.adapter.PartnerNoticeListAdapter;
import com.fenrolio.zhundao.base.BaseRecyclerAdapter;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.bean.PartnerNoticeBean;
import com.fenrolio.zhundao.ui.mine.partner.contract.PartnerContract;
import com.fenrolio.zhundao.ui.mine.partner.presenter.PartnerPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeListActivity extends BaseRxAppCompatActivity implements PartnerContract.View, View.OnClickListener {
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * The adapter is built over this same list, so changes here appear once notifyDataSetChanged
     * is called.
     */
    private List<PartnerNoticeBean> mDatas = new ArrayList<>();
    private PartnerNoticeListAdapter mRecycleAdapter;

    private PartnerPresenter mPresenter;
    //下拉列表状态
    private boolean isPullDown = true;
    //当前加载页数
    private int itemCount = 1;

    private final static int GET_LIST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);

        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView ivBack = findViewById(R.id.ivBack);
        tvTitle.setText("全部公告");
        ivBack.setOnClickListener(view -> finish());

        initView();
        initListener();
        initData();
    }

    private void initView() {
        mRefreshLayout = findViewById(R.id.refresh_common_list);
        mRecyclerView = findViewById(R.id.rv_common_list);
    }

    private void initListener() {
        mRecycleAdapter = new PartnerNoticeListAdapter(this, mDatas, R.layout.list_item_partner_notice);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleAdapter.setOnItemClickLitener(new BaseRecyclerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(NoticeListActivity.this, NoticeDetailActivity.class);
                // position indexes mDatas, the list the adapter draws, so the row tapped and the
                // ID sent always match.
                intent.putExtra("intent_notice_Id", mDatas.get(position).getID());
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mRecycleAdapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isPullDown = true;
                // A refresh always asks for page 1. itemCount changes only in onSuccess, once the
                // page has arrived, so after a failed refresh load-more goes on after the rows shown.
                Map<String, Object> params = new HashMap<>();
                params.put("PageSize", 10 + "");
                params.put("PageIndex", "1");
                mPresenter.getPartnerNotice(params, GET_LIST, false);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page index sent is itemCount, the next page not yet shown; for example,
                // right after a successful refresh it is 2.
                isPullDown = false;
                Map<String, Object> params = new HashMap<>();
                params.put("PageSize", 10 + "");
                params.put("PageIndex", itemCount + "");
                mPresenter.getPartnerNotice(params, GET_LIST, false);
            }
        });
    }

    private void initData() {
        mPresenter = new PartnerPresenter(this);
        mPresenter.attachView(this);

        //自动触发刷新，获取数据
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends a pending refresh or load as failed when the screen pauses, so the indicator does
        // not keep spinning while the screen is away.
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh(false);
        }
        if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches this view from the presenter before the activity is torn down.
        if (null != mPresenter) {
            mPresenter.detachView();
        }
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
        if (tag == GET_LIST) {
            // The list is cleared before the result is checked, so a refresh that returns a null
            // or empty list leaves the screen empty.
            if (isPullDown) {
                mDatas.clear();
            }

            List<PartnerNoticeBean> list = (List<PartnerNoticeBean>) object;
            // An empty page on load-more marks the end. The footer switches to no-more-data, and
            // the method returns before itemCount changes or the state checks below run.
            if ((list == null || list.size() == 0) && !isPullDown) {
                toast("没有更多数据了");
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                mRecycleAdapter.notifyDataSetChanged();
                return;
            }
            // Trace: a refresh succeeds and itemCount becomes 2; a load-more of page 2 succeeds
            // and it becomes 3, so the next load-more asks for page 3. A refresh that brings no
            // rows still sets 2.
            if (!isPullDown) {
                itemCount++;
            } else {
                itemCount = 2;
            }

            if (list != null && list.size() > 0) {
                mDatas.addAll(list);
            }
            mRecycleAdapter.notifyDataSetChanged();
        }

        // resetNoMoreData undoes an earlier finishLoadMoreWithNoMoreData, so load-more works again
        // after a successful refresh.
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.resetNoMoreData();
        }
        if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onError(String errorMsg, String code, int tag) {
        toast(errorMsg);
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh(false);
        }
        if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore(false);
        }
    }
}
