/*
 * Shows the default SMS templates as a paged list with pull-to-refresh and load-more; picking a
 * template returns its text to the hosting activity and closes it. Both gestures call the same
 * request method and share the isPullDown flag and the itemCount page counter. Refresh asks for
 * page 1 and replaces the list, while load-more asks for page itemCount and appends to it. The
 * list refreshes automatically each time the fragment resumes, and pausing ends any refresh or
 * load that is still shown as running.
 */
package com.fenrolio.zhundao.ui.mine.msg;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.adapter.MsgDefaultTemplateAdapter;
import com.fenrolio.zhundao.base.BaseFragment;
import com.fenrolio.zhundao.base.BaseRecyclerAdapter;
import com.fenrolio.zhundao.bean.DefaultMsgTemplateBean;
import com.fenrolio.zhundao.constant.Constant;
import com.fenrolio.zhundao.net.BaseApi;
import com.fenrolio.zhundao.net.CreateRequestBodyUtil;
import com.fenrolio.zhundao.net.RetrofitClient;
import com.fenrolio.zhundao.net.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  短信默认模板列表
 */

public class MsgDefaultTemplateListFragment extends BaseFragment {


    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    //数据
    private List<DefaultMsgTemplateBean> mDatas = new ArrayList<>();
    //适配器
    private MsgDefaultTemplateAdapter mRecycleAdapter;


    //true表示下拉刷新 false表示上拉加载更多
    private boolean isPullDown = true;
    /**
     * Next page index for load-more; a successful refresh sets it to 2 and each non-empty
     * load-more adds 1, so after page 1 and two more pages it is 4.
     */
    private int itemCount =  1;



    @Override
    public int getLayoutId() {
        return R.layout.fragment_msg_default_template_list;
    }

    /**
     * Nothing is loaded here; the first load comes from autoRefresh in onResume.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View parentView) {
        mRefreshLayout = parentView.findViewById(R.id.refresh_common_list);
        mRecyclerView = parentView.findViewById(R.id.rv_common_list);
    }

    @Override
    protected void initListener() {



        //创建适配器，并且设置
        mRecycleAdapter = new MsgDefaultTemplateAdapter(mContext, mDatas, R.layout.list_item_msg_default_template);

        //设置布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The clicked template's text goes back under the key "TEMPLATE" with result code 1, and
        // the host activity is finished, so this list serves as a picker.
        mRecycleAdapter.setOnItemClickLitener(new BaseRecyclerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {

              Intent intent=new Intent();//创建Intent对象
              intent.putExtra("TEMPLATE",mDatas.get(position).getMsg_Info());//将模板内容回传回去
              mContext.setResult(1,intent);//第一个参数用于向上一个活动返回处理结果
              mContext.finish();

            }
        });
        mRecyclerView.setAdapter(mRecycleAdapter);






        // A refresh always starts again at page 1 with 20 items per page; both requests send
        // SortId as "1".
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {



                isPullDown = true;


                Map<String, String> map = new HashMap<>();

                map.put("PageSize","20");
                map.put("PageIndex","1");
                map.put("SortId","1");

                getDefaultTemplateList(map);

            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // The flag is read when the response arrives, so it reflects whichever gesture
                // started last.
                isPullDown = false;

                Map<String, String> map = new HashMap<>();

                map.put("PageSize","20");
                map.put("PageIndex",itemCount+"");
                map.put("SortId","1");


                getDefaultTemplateList(map);


            }
        });




    }




    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh triggers the refresh listener, so page 1 is reloaded on every resume,
        // including returns from other screens.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The running animations are ended as failed while the fragment is away; a response that
        // arrives later finds neither state and skips these calls.
        if(mRefreshLayout.getState()== RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh(false);
        }
        if(mRefreshLayout.getState()==RefreshState.Loading){
            mRefreshLayout.finishLoadMore(false);
        }
    }



    /**
     * Posts the paging parameters as the request body, passes the common parameters separately,
     * and handles the result according to isPullDown.
     */
    private void getDefaultTemplateList(Map<String, String> body) {

        //公共参数
        HashMap<String, String> baseMap = Constant.getBaseMap();

        BaseApi baseApi = new BaseApi(new HttpOnNextListener<Object>() {
            @Override
            public void onSuccess(Object dealHistoryBeen,int tag){
                //清除数据
                if (isPullDown) mDatas.clear();

                List<DefaultMsgTemplateBean> list = (List<DefaultMsgTemplateBean>) dealHistoryBeen;

                // A refresh is accepted even when it returns nothing, which leaves a cleared list;
                // a load-more is accepted only with at least one item.
                if (list != null && list.size() != 0 || isPullDown) {

                    if (!isPullDown) itemCount += 1;
                    else itemCount = 2;

                    if(list != null && list.size() >0) mDatas.addAll(list);
                    mRecycleAdapter.notifyDataSetChanged();
                    if(mRefreshLayout.getState() == RefreshState.Refreshing){
                        mRefreshLayout.finishRefresh();
                        // Lifts any earlier no-more-data state so that load-more works again after
                        // a refresh.
                        mRefreshLayout.resetNoMoreData();
                    }
                    if(mRefreshLayout.getState() == RefreshState.Loading){
                        mRefreshLayout.finishLoadMore();
                    }
                } else {
                    // Reached only when a load-more page is empty or null: the footer switches to
                    // no-more-data and itemCount stays unchanged.
                    toast("没有更多数据了");
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    mRecycleAdapter.notifyDataSetChanged();

                }


            }

            @Override
            public void onError(String errorMsg, String code,int tag){
                // On failure the list and page counter are left as they were and only the running
                // indicator stops, so the next gesture asks for the same page again.
                toast(errorMsg);
                if(mRefreshLayout.getState()==RefreshState.Refreshing) {
                    mRefreshLayout.finishRefresh(false);
                }
                if(mRefreshLayout.getState()==RefreshState.Loading){
                    mRefreshLayout.finishLoadMore(false);
                }
            }


        }, (RxAppCompatActivity) mContext,0,false, RetrofitClient.getInstance().getApiServiceNew().getDefaultTemplateList(baseMap, CreateRequestBodyUtil.createRequestBody(body)));
        baseApi.sendRequest();
    }

}
