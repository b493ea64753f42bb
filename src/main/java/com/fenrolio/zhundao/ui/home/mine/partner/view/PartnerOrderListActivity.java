/*
 * Shows the partner's orders in a pull-to-refresh list that loads ten orders per page through
 * PartnerPresenter. The refresh and load-more listeners each set isPullDown and send a page
 * request. The presenter answers through the PartnerContract.View callbacks onSuccess and onError,
 * which read that flag to replace or append to mDatas and then close whichever gesture is open.
 * itemCount holds the next page index to ask for. initData creates and attaches the presenter
 * before autoRefresh, because the refresh listener it sets off uses mPresenter.
 */
package com.fenrolio.zhundao.ui.home.mine.partner.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.adapter.PartnerOrderListAdapter;
import com.fenrolio.zhundao.bean.PartnerOrderLBean;
import com.fenrolio.zhundao.ui.ToolBarActivity;
import com.fenrolio.zhundao.ui.ToolBarHelper;
import com.fenrolio.zhundao.ui.home.mine.partner.contract.PartnerContract;
import com.fenrolio.zhundao.ui.home.mine.partner.presenter.PartnerPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartnerOrderListActivity extends ToolBarActivity implements PartnerContract.View {

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private PartnerOrderListAdapter mRecycleAdapter;
    private PartnerPresenter mPresenter;
    private List<PartnerOrderLBean> mDatas = new ArrayList<>();
    /**
     * True for a refresh and false for a load-more; onSuccess uses it to tell which kind of
     * request a response answers.
     */
    private boolean isPullDown = true;
    private static final int GET_LIST = 1;
    /**
     * Next page index sent on load-more; a successful refresh sets it to 2 because page 1 has just
     * been loaded.
     */
    private int itemCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar("我的订单", R.layout.activity_partner_order_list);
        initView();
        initListener();
        initData();
    }

    /**
     * Wraps the given layout in a ToolBarHelper and empties the activity's own title so only the
     * helper's title view shows. It keeps the helper's toolbar in the inherited toolbar field and
     * makes it the support action bar.
     */
    private void initToolBar(String title, int layout) {
        ToolBarHelper toolBarHelper = new ToolBarHelper(this, layout);
        toolBarHelper.setTvTitle(title);
        super.setTitle("");
        setContentView(toolBarHelper.getContentView());
        toolbar = toolBarHelper.getToolBar();
        setSupportActionBar(toolbar);
    }

    private void initView() {
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refresh_common_list);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_common_list);
    }

    private void initListener() {
        // The adapter holds this same mDatas list, so onSuccess edits the list in place and then
        // only calls notifyDataSetChanged.
        mRecycleAdapter = new PartnerOrderListAdapter(PartnerOrderListActivity.this, mDatas, R.layout.list_item_partner_order);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mRecycleAdapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isPullDown = true;
                Map<String, Object> params = new HashMap<>();
                params.put("PageSize", "10");
                // A refresh always restarts at page 1, whatever itemCount holds.
                params.put("PageIndex", "1");
                mPresenter.getPartnerOrderList(params, GET_LIST, false);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isPullDown = false;
                Map<String, Object> params = new HashMap<>();
                params.put("PageSize", "10");
                params.put("PageIndex", itemCount + "");
                mPresenter.getPartnerOrderList(params, GET_LIST, false);

            }
        });
    }

    private void initData() {
        mPresenter = new PartnerPresenter(this);
        mPresenter.attachView(this);

        mRefreshLayout.autoRefresh();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends any open gesture as failed when the screen is paused, so the spinner does not keep
        // running; a response that arrives later then finds the layout out of that state.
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
    public void onSuccess(Object o, int requestCode) {
        if (requestCode == GET_LIST) {
            if (isPullDown) {
                mDatas.clear();
            }
            // A null result is handled the same way as an empty page in the checks below.
            List<PartnerOrderLBean> partnerOrderLBeans = (List<PartnerOrderLBean>) o;

            // An empty or null page on load-more marks the end of the list: itemCount is not
            // advanced, load-more is switched off, and the method returns before the finish calls
            // at the bottom. On a refresh, an empty page leaves the just-cleared list empty.
            if ((partnerOrderLBeans == null || partnerOrderLBeans.size() == 0) && !isPullDown) {
                toast("没有更多数据了");
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                mRecycleAdapter.notifyDataSetChanged();
                return;
            }
            // Example: after a refresh itemCount is 2, so the next load-more asks for page 2 and
            // on success moves it to 3; an empty page 3 leaves it at 3.
            if (!isPullDown) {
                itemCount++;
            } else {
                itemCount = 2;
            }
            if (partnerOrderLBeans != null && partnerOrderLBeans.size() > 0) {
                mDatas.addAll(partnerOrderLBeans);
            }
            mRecycleAdapter.notifyDataSetChanged();
        }
        // After a refresh, resetNoMoreData re-enables load-more that an earlier empty page had
        // switched off, also when onPause has already ended the refresh gesture.
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh();
        }
        if (requestCode == GET_LIST && isPullDown) {
            mRefreshLayout.resetNoMoreData();
        }
        if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onError(String errorMsg, String code, int requestCode) {
        // On failure the list and itemCount stay as they were, so the next load-more asks for the
        // same page again.
        toast(errorMsg);
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh(false);
        }
        if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore(false);
        }

    }
}
