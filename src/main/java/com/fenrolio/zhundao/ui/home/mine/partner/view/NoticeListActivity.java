/*
 * Lists all partner notices ten per page, with pull-to-refresh and load-more, and opens
 * NoticeDetailActivity with the ID of the tapped notice. Both gestures call
 * PartnerPresenter.getPartnerNotice under one tag. The shared isPullDown flag records which
 * gesture is in flight, so onSuccess knows whether to replace or append to mDatas, and itemCount
 * holds the next page to ask for. The presenter is attached before the first refresh fires and is
 * detached in onDestroy.
 */
package com.fenrolio.zhundao.ui.home.mine.partner.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.adapter.PartnerNoticeListAdapter;
import com.fenrolio.zhundao.base.BaseRecyclerAdapter;
import com.fenrolio.zhundao.bean.PartnerNoticeBean;
import com.fenrolio.zhundao.ui.ToolBarActivity;
import com.fenrolio.zhundao.ui.ToolBarHelper;
import com.fenrolio.zhundao.ui.home.mine.partner.contract.PartnerContract;
import com.fenrolio.zhundao.ui.home.mine.partner.presenter.PartnerPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部公告
 */
public class NoticeListActivity extends ToolBarActivity implements PartnerContract.View, View.OnClickListener {

    private static final int GET_LIST = 1;
    private PartnerPresenter mPresenter;

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * The adapter is built over this same list, so onSuccess edits it in place and then notifies
     * the adapter.
     */
    private List<PartnerNoticeBean> mDatas = new ArrayList<>();//设置适配器的数据
    private PartnerNoticeListAdapter mRecycleAdapter = null;
    private boolean isPullDown = true;//是否是下拉开启的开始
    /**
     * Next page index for load-more: set to 2 after each refresh and raised by one after each
     * non-empty load-more. For example, a refresh loads page 1, then load-more asks for 2, then 3.
     */
    private int itemCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar("全部公告", R.layout.activity_notice_list);

        initView();
        initListener();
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
        mRecycleAdapter = new PartnerNoticeListAdapter(this, mDatas, R.layout.list_item_partner_notice);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleAdapter.setOnItemClickLitener(new BaseRecyclerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(NoticeListActivity.this, NoticeDetailActivity.class);
                // The position indexes mDatas directly, since the adapter was built over the same
                // list.
                intent.putExtra("intent_notice_Id", mDatas.get(position).getID());
                NoticeListActivity.this.startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mRecycleAdapter);

        //刷新动作
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isPullDown = true;
                Map<String, Object> infos = new HashMap<>();
                infos.put("PageSize", "10");
                // A refresh always restarts at page 1; PageSize and PageIndex are sent as strings.
                infos.put("PageIndex", "1");
                mPresenter.getPartnerNotice(infos, GET_LIST, false);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isPullDown = false;
                Map<String, Object> infos = new HashMap<>();
                infos.put("PageSize", "10");
                // itemCount only moves in onSuccess, so a failed load-more asks for the same page
                // again.
                infos.put("PageIndex", "" + itemCount);
                mPresenter.getPartnerNotice(infos, GET_LIST, false);
            }
        });
    }

    private void initData() {
        mPresenter = new PartnerPresenter(this);
        // Attached before autoRefresh below, which fires onRefresh through the listener set in
        // initListener, so the first page loads the same way as a pull-down.
        mPresenter.attachView(this);

        //自动刷新
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends any refresh or load-more still running as failed when the screen pauses, so the
        // header or footer is not left in progress.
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
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onSuccess(Object obj, int tag) {
        if (tag == GET_LIST) {
            // A refresh replaces the whole list; a load-more appends to it.
            if (isPullDown) {
                mDatas.clear();
            }
            List<PartnerNoticeBean> beans = (List<PartnerNoticeBean>) obj;
            // An empty or null page only ends the list on load-more. The footer is marked as
            // having no more data, itemCount stays as it is, and the early return skips
            // finishLoadMore below. An empty refresh falls through and shows an empty list.
            if ((beans == null || beans.size() == 0) && !isPullDown) {
                toast("没有更多数据了");
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                mRecycleAdapter.notifyDataSetChanged();
                return;
            }
            if (!isPullDown) {
                itemCount++;
            } else {
                // Page 1 has just loaded, so the following load-more must ask for page 2.
                itemCount = 2;
            }

            if (beans != null && beans.size() > 0) {
                mDatas.addAll(beans);
            }
            mRecycleAdapter.notifyDataSetChanged();
        }

        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh();
            // A refresh clears any earlier no-more-data mark, so load-more works again.
            mRefreshLayout.resetNoMoreData();//设置为有更多数据
        }
        if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore();//完成加载
        }
    }

    @Override
    public void onError(String msg, String code, int tag) {
        toast(msg);
        // Failures finish the running gesture as unsuccessful and leave itemCount and mDatas as
        // they were.
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh(false);
        }
        if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore(false);
        }
    }
}
