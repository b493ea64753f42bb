/*
 * Shows a paged, pull-to-refresh list of the user's message templates for one message, and lets
 * the user pick a template or swipe-delete it. onResume starts an auto refresh, and the refresh
 * listener asks for page 1. Load-more asks for the page held in itemCount. Both go through
 * getUserTemplateList, whose success callback reads isPullDown to decide whether to replace or
 * append to mDatas, and then advances itemCount. Tapping a template with status 1 returns its
 * content to the host activity; a confirmed delete calls deleteUserTemplate, which reloads the
 * list when it succeeds.
 */
package com.fenrolio.zhundao.ui.mine.msg;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.adapter.MsgTemplateAdapter;
import com.fenrolio.zhundao.base.BaseFragment;
import com.fenrolio.zhundao.base.BaseRecyclerAdapter;
import com.fenrolio.zhundao.bean.MsgTemplateBean;
import com.fenrolio.zhundao.constant.Constant;
import com.fenrolio.zhundao.net.BaseApi;
import com.fenrolio.zhundao.net.CreateRequestBodyUtil;
import com.fenrolio.zhundao.net.RetrofitClient;
import com.fenrolio.zhundao.net.listener.HttpOnNextListener;
import com.fenrolio.zhundao.utils.DensityUtil;
import com.fenrolio.zhundao.utils.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgUserTemplateListFragment extends BaseFragment {
    private RefreshLayout mRefreshLayout;
    private SwipeRecyclerView mRecyclerView;
    private MsgTemplateAdapter mRecycleAdapter;
    private List<MsgTemplateBean> mDatas = new ArrayList<>();
    /**
     * Set by the refresh and load-more listeners and read later in getUserTemplateList's success
     * callback, so it describes whichever request was started last.
     */
    private boolean isPullDown = true;//true 下拉，false 上拉
    /**
     * Next page index that load-more will request. It is set to 2 after a successful refresh,
     * because page 1 is then loaded, and goes up by one after each non-empty load-more. Example: a
     * refresh sets it to 2, the next load-more asks for page 2, and on success it becomes 3.
     */
    private int itemCount = 1;
    /**
     * Read in initData and sent as EsID with every list request.
     */
    private int msgId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg_default_template_list;
    }

    @Override
    protected void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refresh_common_list);
        mRecyclerView = view.findViewById(R.id.rv_common_list);
    }

    @Override
    protected void initListener() {
        mRecycleAdapter = new MsgTemplateAdapter(mContext, mDatas, R.layout.list_item_msg_template);
        mRecycleAdapter.setOnItemClickLitener(new BaseRecyclerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                MsgTemplateBean bean = mDatas.get(position);
                // Only templates with status 1 can be picked; tapping any other row does nothing.
                if (bean.getStatus() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("TEMPLATE", bean.getEs_content());
                    // The host activity receives result code 1, with the template content under
                    // the "TEMPLATE" extra, and then closes.
                    mContext.setResult(1, intent);
                    mContext.finish();
                }

            }
        });
        mRecyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
                // 2. 指定具体的高，比如80;
                // 3. WRAP_CONTENT，自身高度，不推荐;
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                        // 各种文字和图标属性设置。
                        .setBackground(R.color.swipe_menu_red)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(DensityUtil.dip2px(mContext, 70))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                // Every row gets the same single delete action on its right side.
                rightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
            }
        });
        mRecyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                menuBridge.closeMenu();
                // The swipe position may no longer match the list once the data has been reloaded,
                // so the dialog only opens while the index is still in range.
                if (mDatas.size() > adapterPosition) {
                    DialogUtil util = new DialogUtil(mContext);
                    util.setTitle("提示");
                    util.setMessage("是否删除模板？");
                    util.setTwoConfirmBtn("确定", v -> {
                        util.dismiss();
                        // The row is looked up again when the user confirms, using the position
                        // captured when the menu was swiped.
                        MsgTemplateBean bean = mDatas.get(adapterPosition);
                        // Unlike the list request, the delete sends these ids as plain request
                        // parameters together with the base map.
                        Map<String, String> map = Constant.getBaseMap();
                        map.put("esid", bean.getEs_id() + "");
                        map.put("id", bean.getID() + "");
                        deleteUserTemplate(map);
                    });
                    util.setTwoCancelBtn("取消", v -> {
                        util.dismiss();
                    });
                    util.show();
                }

            }
        });
        mRecyclerView.setAdapter(mRecycleAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isPullDown = true;
                // Refresh always asks for page 1 with 20 items per page; SortID and Status are
                // fixed values.
                Map<String, String> map = new HashMap<>();
                map.put("PageSize", "20");
                map.put("PageIndex", "1");
                map.put("SortID", "1");
                map.put("EsID", msgId + "");
                map.put("Status", "-2");
                getUserTemplateList(map);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isPullDown = false;
                Map<String, String> map = new HashMap<>();
                map.put("PageSize", "20");
                // Load-more asks for the page in itemCount and keeps every other parameter the
                // same as a refresh.
                map.put("PageIndex", itemCount + "");
                map.put("SortID", "1");
                map.put("EsID", msgId + "");
                map.put("Status", "-2");
                getUserTemplateList(map);
            }
        });
    }

    @Override
    protected void initData() {
        // The id comes from the host activity's intent extras under "MSGID".
        msgId = mContext.getIntent().getExtras().getInt("MSGID");
    }


    @Override
    public void onResume() {
        super.onResume();
        // The list reloads from page 1 every time the fragment resumes, including after a delete
        // or when returning from another screen.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any running refresh or load-more indicator is ended as failed, so the layout is not left
        // spinning while the fragment is paused.
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh(false);
        }
        if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore(false);
        }
    }

    private void getUserTemplateList(Map<String, String> map) {
        // The base map goes with the request as parameters, while the paging map is turned into
        // the request body.
        Map<String, String> requestMap = Constant.getBaseMap();
        BaseApi<Object> baseApi = new BaseApi<>(new HttpOnNextListener<Object>() {
            @Override
            public void onSuccess(Object o, int tag) {
                // On a refresh the old rows are cleared first, so the new page replaces the list
                // instead of being added to it.
                if (isPullDown) {
                    mDatas.clear();
                }
                List<MsgTemplateBean> beanList = (List<MsgTemplateBean>) o;
                // An empty load-more shows a toast, marks the end of the data and returns early
                // without changing itemCount. An empty refresh falls through instead, leaving an
                // empty list with itemCount set to 2.
                if ((beanList == null || beanList.size() == 0) && !isPullDown) {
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
                if (beanList != null && beanList.size() > 0) {
                    mDatas.addAll(beanList);
                }
                mRecycleAdapter.notifyDataSetChanged();
                // Each indicator is finished only if it is the one that is running. After a
                // refresh, resetNoMoreData turns load-more back on in case an earlier empty page
                // had switched it off.
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.resetNoMoreData();
                }
                if (mRefreshLayout.getState() == RefreshState.Loading) {
                    mRefreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onError(String errMsg, String errCode, int tag) {
                toast(errMsg);
                // On failure the list and itemCount stay as they were, and only the running
                // indicator is ended as failed.
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    mRefreshLayout.finishRefresh(false);
                }
                if (mRefreshLayout.getState() == RefreshState.Loading) {
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        }, (RxAppCompatActivity) mContext, 0, false, RetrofitClient.getInstance().getApiServiceNew().getUserTemplateList(requestMap, CreateRequestBodyUtil.createRequestBody(map)));
        baseApi.sendRequest();
    }

    private void deleteUserTemplate(Map<String, String> requestMap) {
        BaseApi<Object> baseApi = new BaseApi<>(new HttpOnNextListener<Object>() {
            @Override
            public void onSuccess(Object o, int tag) {
                // After a delete succeeds, autoRefresh runs the refresh listener, which reloads
                // page 1 so the deleted row disappears.
                mRefreshLayout.autoRefresh();
                toast("删除成功！");
            }

            @Override
            public void onError(String errMsg, String errCode, int tag) {
                toast(errMsg);
            }
        }, (RxAppCompatActivity) mContext, 0, true, RetrofitClient.getInstance().getApiServiceNew().deleteUserTemplate(requestMap));
        baseApi.sendRequest();
    }
}
