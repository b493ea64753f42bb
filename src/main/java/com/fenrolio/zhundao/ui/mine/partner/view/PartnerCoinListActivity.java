/*
 * Shows the partner's coin log as a paged list with pull-to-refresh and load-more. Each gesture
 * asks PartnerPresenter for one page of ten under tag GET_LIST, and the presenter answers through
 * onSuccess or onError. Those callbacks replace or extend mDatas, advance the page counter and
 * close the refresh layout's pending animation. isPullDown, set by whichever listener fired last,
 * tells onSuccess whether to replace or append. The presenter must be attached before autoRefresh
 * fires the first request.
 */
package com.fenrolio.zhundao.ui.mine.partner.view;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.adapter.PartnerCoinListAdapter;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.bean.PartnerLogCoinListBean;
import com.fenrolio.zhundao.ui.mine.partner.contract.PartnerContract;
import com.fenrolio.zhundao.ui.mine.partner.presenter.PartnerPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartnerCoinListActivity extends BaseRxAppCompatActivity implements PartnerContract.View {

    /**
     * Passed with every list request and matched in onSuccess, so only list responses touch
     * mDatas; the refresh-state cleanup at the end runs for any tag.
     */
    private static final int GET_LIST = 1;

    private PartnerPresenter mPresenter;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private PartnerCoinListAdapter mRecycleAdapter;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private List<PartnerLogCoinListBean> mDatas = new ArrayList<>();

    private boolean isPullDown = true;//是否下拉刷新
    /**
     * Next page index for load-more: a successful refresh sets it to 2, and each non-empty later
     * page adds one. For example, refresh gives 2, loading page 2 gives 3, and an empty page 3
     * leaves it at 3.
     */
    private int itemCount = 1;    //要加载的项

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_coin_list);

        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView ivBack = findViewById(R.id.ivBack);

        tvTitle.setText("我的收益");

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
        // The adapter gets mDatas itself, so later clear and addAll calls show up after a notify.
        mRecycleAdapter = new PartnerCoinListAdapter(this, mDatas, R.layout.list_item_partner_coin);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mRecycleAdapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                isPullDown = true;

                Map<String, Object> map = new HashMap<>();
                map.put("PageSize", "10");
                map.put("PageIndex", "1");

                // Page 1 always restarts the list; the boolean argument is passed through to the
                // presenter unchanged.
                mPresenter.getPartnerLogCoinList(map, GET_LIST, false);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                isPullDown = false;

                Map<String, Object> map = new HashMap<>();
                map.put("PageSize", "10");
                map.put("PageIndex", itemCount + "");

                mPresenter.getPartnerLogCoinList(map, GET_LIST,false);

            }
        });

    }

    private void initData() {

        mPresenter = new PartnerPresenter(this);
        mPresenter.attachView(this);

        // autoRefresh triggers the refresh listener, which needs mPresenter, so the presenter is
        // created first.
        mRefreshLayout.autoRefresh();

    }

    @Override
    public void onPause() {
        super.onPause();

        // Ends any spinner still running when the screen is left, marked as failed. A response
        // that arrives later then finds neither state, so the finish calls in onSuccess and
        // onError do nothing.
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh(false);
        }

        if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Detach before super.onDestroy so the presenter stops calling back into this destroyed
        // view.
        if (mPresenter != null)
            mPresenter.detachView();
        mPresenter = null;

        super.onDestroy();

    }

    @Override
    public void onSuccess(Object object, int tag) {
        if(tag == GET_LIST){

            if (isPullDown){
                // The list is cleared before the empty check, so a refresh that returns nothing
                // leaves the list empty rather than stale.
                mDatas.clear();
            }

            List<PartnerLogCoinListBean> list = (List<PartnerLogCoinListBean>) object;

            // An empty load-more page shows the no-more-data footer and returns early, leaving
            // itemCount unchanged. finishLoadMoreWithNoMoreData ends the loading state itself, so
            // the cleanup below is skipped.
            if((list==null||list.size()==0) && !isPullDown){
                toast("没有更多数据了");
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                mRecycleAdapter.notifyDataSetChanged();
                return;
            }

            if (!isPullDown) {
                itemCount++;
            } else {
                itemCount = 2;
            }

            //加载到的数据
            if (list!=null && list.size()>0)
                mDatas.addAll(list);
            mRecycleAdapter.notifyDataSetChanged();
        }

        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh();
            // Re-enables load-more after an earlier page ended with no-more-data, since a refresh
            // starts paging again from page 2.
            mRefreshLayout.resetNoMoreData();
        }

        if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore();
        }

    }

    @Override
    public void onError(String errorMsg, String code, int tag) {
        toast(errorMsg);

        // Only the spinner is stopped. mDatas and itemCount are untouched, so retrying the gesture
        // requests the same page again.
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh(false);
        }

        if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore(false);
        }

    }

}
