/*
 * Lists the partner's income records ten per page, with pull-to-refresh and load-more, through
 * PartnerPresenter.getPartnerLogCoinList under one tag. The isPullDown flag set by each gesture
 * tells onSuccess whether to replace or append to mDatas, and itemCount holds the page the next
 * load-more will request. The first page loads through autoRefresh once the presenter is attached,
 * and onDestroy detaches the presenter.
 */
package com.fenrolio.zhundao.ui.home.mine.partner.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.adapter.PartnerCoinListAdapter;
import com.fenrolio.zhundao.bean.PartnerLogCoinListBean;
import com.fenrolio.zhundao.ui.ToolBarActivity;
import com.fenrolio.zhundao.ui.ToolBarHelper;
import com.fenrolio.zhundao.ui.home.mine.partner.contract.PartnerContract;
import com.fenrolio.zhundao.ui.home.mine.partner.presenter.PartnerPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我-准到合伙人-我的收益
 */
public class PartnerCoinListActivity extends ToolBarActivity implements PartnerContract.View {

    private static final int GET_LIST = 1;
    private PartnerPresenter mPresenter;

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * The adapter is built over this list, so updates happen in place, followed by
     * notifyDataSetChanged.
     */
    private List<PartnerLogCoinListBean> mDatas = new ArrayList<>();//设置适配器的数据
    private PartnerCoinListAdapter mRecycleAdapter = null;
    private boolean isPullDown = true;//是否是下拉开启的开始
    /**
     * Next load-more page: 2 after any successful refresh, then 3, 4 and so on after each
     * non-empty load-more.
     */
    private int itemCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar("我的收益", R.layout.activity_partner_coin_list);

        initView();
        initListener();
        // initView and initListener run first, because the autoRefresh in initData needs the
        // refresh listener already set.
        initData();
    }

    private void initToolBar(String title, int resId) {
        ToolBarHelper toolBarHelper = new ToolBarHelper(this, resId);//自定义toolbar
        toolBarHelper.setTvTitle(title);
        super.setTitle("");

        setContentView(toolBarHelper.getContentView());//设置内容页
        toolbar = toolBarHelper.getToolBar();
        setSupportActionBar(toolbar);//贴附toolbar
    }

    private void initView() {
        mRefreshLayout = findViewById(R.id.refresh_common_list);
        mRecyclerView = findViewById(R.id.rv_common_list);
    }

    private void initListener() {
        mRecycleAdapter = new PartnerCoinListAdapter(this, mDatas, R.layout.list_item_partner_coin);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mRecycleAdapter);

        //刷新动作
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isPullDown = true;
                Map<String, Object> infos = new HashMap<>();
                infos.put("PageSize", "10");
                // A refresh always asks for page 1 of ten records.
                infos.put("PageIndex", "1");
                mPresenter.getPartnerLogCoinList(infos, GET_LIST, false);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isPullDown = false;
                Map<String, Object> infos = new HashMap<>();
                infos.put("PageSize", "10");
                // A failed load-more leaves itemCount unchanged, so the next try asks for the same
                // page.
                infos.put("PageIndex", "" + itemCount);
                mPresenter.getPartnerLogCoinList(infos, GET_LIST, false);
            }
        });
    }

    private void initData() {
        mPresenter = new PartnerPresenter(this);
        // Attached before autoRefresh below, which fires onRefresh through the listener above, so
        // the first page loads like a pull-down.
        mPresenter.attachView(this);

        //自动刷新
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a running refresh or load-more as failed when the screen pauses.
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh(false);
        }
        if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore(false);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mPresenter = null;
        super.onDestroy();
    }


    @Override
    public void onSuccess(Object obj, int tag) {
        if (tag == GET_LIST) {
            // A refresh discards old records before the new page is added.
            if (isPullDown) {
                mDatas.clear();
            }
            List<PartnerLogCoinListBean> beans = (List<PartnerLogCoinListBean>) obj;
            // On load-more, an empty or null page marks the list as finished and returns before
            // finishLoadMore, leaving itemCount as it was. On refresh, an empty page just leaves
            // the list empty.
            if ((beans == null || beans.size() == 0) && !isPullDown) {
                toast("没有更多数据了");
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                mRecycleAdapter.notifyDataSetChanged();
                return;
            }
            if (!isPullDown) {
                itemCount++;
            } else {
                // Page 1 has just loaded, so the following load-more needs page 2.
                itemCount = 2;
            }

            if (beans != null && beans.size() > 0) {
                mDatas.addAll(beans);
            }
            mRecycleAdapter.notifyDataSetChanged();
        }

        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh();
            // Clears the no-more-data mark from an earlier load-more so the footer can load again.
            mRefreshLayout.resetNoMoreData();//设置为有更多数据
        }
        if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore();//完成加载
        }
    }

    @Override
    public void onError(String msg, String code, int tag) {
        toast(msg);
        // Errors end whichever gesture is running as failed, without touching mDatas.
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh(false);
        }
        if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore(false);
        }
    }
}
