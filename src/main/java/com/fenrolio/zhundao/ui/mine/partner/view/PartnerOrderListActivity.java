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
import com.fenrolio.zhundao.adapter.PartnerOrderListAdapter;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.bean.PartnerOrderLBean;
import com.fenrolio.zhundao.ui.mine.partner.contract.PartnerContract;
import com.fenrolio.zhundao.ui.mine.partner.presenter.PartnerPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paged list of the partner's orders. A pull-down reloads page 1 and a pull-up appends the next
 * page of 10.
 */
public class PartnerOrderListActivity extends BaseRxAppCompatActivity implements PartnerContract.View {

    private static final int GET_LIST = 1;

    private PartnerPresenter mPresenter;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private PartnerOrderListAdapter mRecycleAdapter;
    private List<PartnerOrderLBean> mDatas = new ArrayList<>();

    private boolean isPullDown = true;//是否下拉刷新
    /**
     * The next PageIndex to request. Page 1 sets it to 2, and each non-empty load-more adds one.
     */
    private int itemCount = 1;    //要加载的项

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_order_list);

        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView ivBack = findViewById(R.id.ivBack);

        tvTitle.setText("我的订单");

        ivBack.setOnClickListener(v -> finish());

        initView();
        initListener();
        // The presenter is created in initData before autoRefresh. The refresh listener set in
        // initListener calls mPresenter as soon as autoRefresh fires.
        initData();

    }

    private void initView() {
        mRefreshLayout = findViewById(R.id.refresh_common_list);
        mRecyclerView = findViewById(R.id.rv_common_list);

    }

    private void initListener() {
        mRecycleAdapter = new PartnerOrderListAdapter(this, mDatas, R.layout.list_item_partner_order);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mRecycleAdapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                isPullDown = true;

                Map<String, Object> map = new HashMap<>();
                map.put("PageSize", "10");
                map.put("PageIndex", "1");

                mPresenter.getPartnerOrderList(map, GET_LIST, false);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                isPullDown = false;

                Map<String, Object> map = new HashMap<>();
                map.put("PageSize", "10");
                // itemCount only advances after a non-empty page, so a failed or empty load-more
                // asks for the same page again next time.
                map.put("PageIndex", itemCount + "");

                mPresenter.getPartnerOrderList(map, GET_LIST,false);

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

        // Ends any running refresh or load as failed when the screen is left, so no spinner stays
        // up. The response may still arrive afterwards.
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh(false);
        }

        if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore(false);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null)
            mPresenter.detachView();
        mPresenter = null;

        super.onDestroy();

    }

    @Override
    public void onSuccess(Object object, int tag) {
        if(tag == GET_LIST){

            // A refresh clears the old rows. A load-more keeps them and appends.
            if (isPullDown){
                mDatas.clear();
            }

            List<PartnerOrderLBean> list = (List<PartnerOrderLBean>) object;

            // An empty page on load-more means no more data. Pull-up stays off until the next
            // refresh calls resetNoMoreData. The early return skips finishLoadMore below, which
            // finishLoadMoreWithNoMoreData replaces.
            if((list==null||list.size()==0) && !isPullDown){
                toast("没有更多数据了");
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                mRecycleAdapter.notifyDataSetChanged();
                return;
            }

            if (!isPullDown) {
                itemCount++;
            } else {
                // Page 1 was just loaded, so the next request is page 2.
                itemCount = 2;
            }

            //加载到的数据
            if (list!=null && list.size()>0)
                mDatas.addAll(list);
            mRecycleAdapter.notifyDataSetChanged();
        }

        // This runs for any tag. After a refresh, resetNoMoreData re-enables pull-up that an
        // earlier empty page had turned off.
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
