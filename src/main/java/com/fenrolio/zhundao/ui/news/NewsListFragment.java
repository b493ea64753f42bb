/*
 * Shows the paged message list, keeps the unread count on the main tab, and lets the user delete
 * messages or mark all of them read. request() reloads page 1 and the load-more listener fetches
 * the next page. Both go through the presenter with GET_LIST, and onSuccess uses the shared
 * isPullDown flag to decide whether rows and the unread count are replaced or added to. A delete
 * from the long-press dialog or the swipe menu, and the clear-all action, each trigger a fresh
 * page-1 reload on success. onResume reloads when the network is up, and onPause stops both
 * loading indicators.
 */
package com.fenrolio.zhundao.ui.news;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.adapter.JTTJMessageListAdapter;
import com.fenrolio.zhundao.base.BaseMvpFragment;
import com.fenrolio.zhundao.base.BaseRecyclerAdapter;
import com.fenrolio.zhundao.bean.GetJTTJMessageListResponse;
import com.fenrolio.zhundao.bean.RequestEntity;
import com.fenrolio.zhundao.ui.main.MainActivity;
import com.fenrolio.zhundao.utils.DensityUtil;
import com.fenrolio.zhundao.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends BaseMvpFragment<NewsPresenter> implements NewsContract.View {

    /**
     * Request codes sent as what and echoed back so that onSuccess and onError can tell the
     * responses apart.
     */
    private static final int GET_LIST = 1;
    private static final int Clear_UnRead_Message = 2;
    private static final int Delete_Message = 3;

    private TextView tvClearMessage;
    private SwipeRefreshLayout mRefreshLayout;
    private LinearLayout mLlNodata;
    private SwipeRecyclerView mRecyclerView;
    /**
     * Rows shown by the adapter; every change to this list is followed by notifyDataSetChanged.
     */
    private List<GetJTTJMessageListResponse.ListBean> mDatas = new ArrayList<>();
    private JTTJMessageListAdapter mRecycleAdapter;
    /**
     * True for a page-1 reload and false for load-more. It is set just before sending and read
     * when the response arrives, so it decides whether rows and the unread count are replaced or
     * added to.
     */
    private boolean isPullDown = true;
    /**
     * Index of the next page to fetch when loading more; pages start at 1, so after a reload it is
     * 2.
     */
    private int itemCount = 1;
    private int PAGE_SIZE = 15;
    private NormalSelectionDialog longClickDialog;
    //记录未读消息数量
    private int unReadNum = 0;
    /**
     * Position of the last long-pressed row; the single reused dialog reads it when Delete is
     * chosen, so the delete targets the latest press.
     */
    private int curLongClickIndex = 0;

    @Override
    protected void initView(View contentView) {
        tvClearMessage = contentView.findViewById(R.id.tvClearMessage);
        mRefreshLayout = contentView.findViewById(R.id.refresh_common_list);
        mRecyclerView = contentView.findViewById(R.id.rv_common_list);
        mLlNodata = contentView.findViewById(R.id.ll_common_list_nodata);
    }

    @Override
    protected void initListener() {
        tvClearMessage.setOnClickListener(view -> {
            clearUnReadMessage();
        });
        //点击监听
        mRecycleAdapter = new JTTJMessageListAdapter(mContext, mDatas, R.layout.list_item_message_list);
        mRecycleAdapter.setOnItemClickLitener(new BaseRecyclerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the detail screen with the message id under the Id key that
                // NewsDetailActivity reads.
                GetJTTJMessageListResponse.ListBean info = mDatas.get(position);
                Intent intentInfo = new Intent();
                intentInfo.setClass(mContext, NewsDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("Id", info.getId());
                intentInfo.putExtras(bundle);
                mContext.startActivity(intentInfo);

            }
        });
        //长按监听

        mRecycleAdapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                curLongClickIndex = position;
                // The dialog is built once, with a listener that reads curLongClickIndex, so later
                // long presses only update the index and show the dialog again.
                if (longClickDialog == null) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add("删除");
                    longClickDialog = new NormalSelectionDialog.Builder(mContext)
                            .setItemHeight(50)
                            .setItemWidth(0.9f)
                            .setItemTextColor(R.color.colorPrimaryDark)
                            .setItemTextSize(16)
                            .setCancleButtonText("取消")
                            .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                                @Override
                                public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                                    switch (position) {
                                        case 0:
                                            dialog.dismiss();
                                            //删除
                                            if (mDatas.size() > curLongClickIndex) {
                                                GetJTTJMessageListResponse.ListBean message = mDatas.get(curLongClickIndex);
                                                RequestEntity<DeleteMessageRequest> requestEntity = new RequestEntity<>();
                                                DeleteMessageRequest deleteRequest = new DeleteMessageRequest();
                                                deleteRequest.setId(message.getId());
                                                requestEntity.setData(deleteRequest);
                                                requestEntity.setBusinessCode("DeleteMessageForApp");
                                                // Shows progress; on success the list is reloaded
                                                // from page 1 instead of the row being removed
                                                // locally.
                                                mPresenter.requestWithToken(requestEntity, Delete_Message, true);
                                            }

                                            break;
                                    }

                                }
                            })
                            .setCanceledOnTouchOutside(true)
                            .build()
                            .setDatas(list);
                }
                longClickDialog.show();
            }
        });
        //滑动删除
        mRecyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // Each row gets one red Delete item on the right, 70dp wide and as tall as the
                // row.
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                        .setBackground(R.color.swipe_menu_red)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(DensityUtil.dip2px(mContext, 70))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }
        });

        //item上的删除监听事件
        mRecyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                // Closes the swipe menu before the request so the row is not left open while the
                // list reloads.
                menuBridge.closeMenu();
                // Same bounds check and delete request as the long-press dialog.
                if (mDatas.size() > adapterPosition) {
                    GetJTTJMessageListResponse.ListBean message = mDatas.get(adapterPosition);
                    RequestEntity<DeleteMessageRequest> requestEntity = new RequestEntity<>();
                    DeleteMessageRequest deleteRequest = new DeleteMessageRequest();
                    deleteRequest.setId(message.getId());
                    requestEntity.setData(deleteRequest);
                    requestEntity.setBusinessCode("DeleteMessageForApp");
                    mPresenter.requestWithToken(requestEntity, Delete_Message, true);
                }

            }
        });

        mRecyclerView.setAdapter(mRecycleAdapter);

        //开启自动加载功能
        mRecyclerView.useDefaultLoadMore();
        // Load-more sends the current itemCount as the page index, with isPullDown false so the
        // result is appended. Example: after a reload itemCount is 2, so page 2 is requested, and
        // on success itemCount becomes 3.
        mRecyclerView.setLoadMoreListener(() -> {
            //加载更多数据
            isPullDown = false;
            RequestEntity<GetMessageListRequest> requestEntity = new RequestEntity<>();
            GetMessageListRequest pageRequest = new GetMessageListRequest();
            pageRequest.setPageIndex(itemCount);
            pageRequest.setPageSize(PAGE_SIZE);
            requestEntity.setData(pageRequest);
            requestEntity.setBusinessCode("GetMessageListForApp");
            mPresenter.getMessageList(requestEntity, GET_LIST);
        });

        // Pull-to-refresh goes through the same page-1 reload.
        mRefreshLayout.setOnRefreshListener(this::request);
    }

    @Override
    protected void initData() {
        // The host activity must be an RxAppCompatActivity, as the cast requires.
        mPresenter = new NewsPresenter((RxAppCompatActivity) mContext);
        mPresenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every return to the fragment, but only when the network check passes.
        if (NetworkUtils.checkNetState(mContext)) {
            request();
        }
    }

    public void request() {
        isPullDown = true;
        RequestEntity<GetMessageListRequest> requestEntity = new RequestEntity<>();
        GetMessageListRequest pageRequest = new GetMessageListRequest();
        pageRequest.setPageIndex(1);
        pageRequest.setPageSize(PAGE_SIZE);
        requestEntity.setData(pageRequest);
        requestEntity.setBusinessCode("GetMessageListForApp");
        mPresenter.getMessageList(requestEntity, GET_LIST);
    }

    /**
     * 全部已读
     */
    public void clearUnReadMessage() {
        // The clear-all request has a business code but no data body; success triggers a reload so
        // that read states and the tab count update.
        RequestEntity requestEntity = new RequestEntity<>();
        requestEntity.setBusinessCode("ClearUnReadMessageForApp");
        mPresenter.requestWithToken(requestEntity, Clear_UnRead_Message, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the refresh spinner and resets load-more so neither stays active while the
        // fragment is paused.
        mRefreshLayout.setRefreshing(false);
        mRecyclerView.loadMoreFinish(false, true);
    }

    @Override
    public void onSuccess(Object result, int what) {
        if (what == GET_LIST) {
            if (isPullDown) {
                // A reload clears the old rows before the new page is added further down;
                // load-more keeps them.
                mDatas.clear();
            }
            GetJTTJMessageListResponse getJTTJMessageListResponse = (GetJTTJMessageListResponse) result;
            List<GetJTTJMessageListResponse.ListBean> list = getJTTJMessageListResponse.getList();
            if (list != null) {
                // Counts unread rows on this page; a reload resets the total to that count and
                // load-more adds to it. Example: 3 unread on page 1 and 2 on page 2 give 5. If
                // list is null the total stays as it was.
                int oneTimeUnReadNum = 0;
                for (GetJTTJMessageListResponse.ListBean listBean : list) {
                    if (listBean.getIsRead() == 0) {
                        oneTimeUnReadNum++;
                    }
                }
                if (isPullDown) {
                    unReadNum = oneTimeUnReadNum;
                } else {
                    unReadNum += oneTimeUnReadNum;
                }
            }
            // The total is pushed to tab 1 of the main activity even when the page is empty.
            if (mContext instanceof MainActivity) {
                ((MainActivity) mContext).updateTabNum(1, unReadNum);
            }
            if (list == null || list.size() == 0) {
                // An empty load-more page reports an empty result with no more pages and returns
                // early, so itemCount stays unchanged and the resets further down are skipped.
                if (!isPullDown) {
                    mRecyclerView.loadMoreFinish(true, false);
                    mRecycleAdapter.notifyDataSetChanged();
                    return;
                } else {
                    // An empty reload shows the no-data view instead of the list, then continues
                    // so that itemCount and the indicators are reset.
                    mLlNodata.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            } else {
                mLlNodata.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            // itemCount moves to the page after the one just loaded.
            if (!isPullDown) {
                itemCount++;
            } else {
                itemCount = 2;
            }
            if (list != null && list.size() > 0)
                mDatas.addAll(list);
            mRecycleAdapter.notifyDataSetChanged();
            mRefreshLayout.setRefreshing(false);
            // Ends loading with data present and more pages assumed, so the next scroll to the
            // bottom loads again.
            mRecyclerView.loadMoreFinish(false, true);
        } else if (what == Delete_Message) {
            // After a delete the whole list is reloaded from page 1 rather than mDatas being
            // edited.
            request();
            toast("删除成功！");
        } else if (what == Clear_UnRead_Message) {
            request();
        }
    }

    @Override
    public void onError(String message, String code, int what) {
        toast(message);
        if (what == GET_LIST) {
            // Messages already shown stay; the empty view is only for a list with none.
            if (mDatas.isEmpty()) {
                mLlNodata.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
            // Stops both indicators so a failed load can be retried by pulling or scrolling.
            mRefreshLayout.setRefreshing(false);
            mRecyclerView.loadMoreFinish(false, true);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_news_list;
    }

    /**
     * Body for DeleteMessageForApp, carrying only the message id.
     */
    private class DeleteMessageRequest {
        /**
         * 消息ID
         */
        private long id;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }

    /**
     * Paging body for GetMessageListForApp; PageIndex is 1-based here, as request() sends 1 for
     * the first page.
     */
    public static class GetMessageListRequest {

        /**
         * 当前页
         */
        private int PageIndex;
        /**
         * 每页展示数量
         */
        private int PageSize;

        public int getPageIndex() {
            return PageIndex;
        }

        public void setPageIndex(int pageIndex) {
            PageIndex = pageIndex;
        }

        public int getPageSize() {
            return PageSize;
        }

        public void setPageSize(int pageSize) {
            PageSize = pageSize;
        }
    }

}
