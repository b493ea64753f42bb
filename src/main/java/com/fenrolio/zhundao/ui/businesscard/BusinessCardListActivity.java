/*
 * Shows a searchable list of business-card entries loaded from the server, with swipe menus to
 * edit or delete an entry, a print action on each row, and a top-right menu for QR collection or
 * adding an entry. onCreate wires the views, then the listeners, then the adapter. onResume,
 * search, clearing the search, pull-to-refresh and a successful delete all call getList, which
 * refills mDatas and notifies the adapter. Adding and editing both open
 * BusinessCardAddEditActivity; an edit also passes the item as JSON under "DETAIL". Every delete
 * is confirmed in one reused dialog, and the entry it targets is held in deleteBean.
 */
package com.fenrolio.zhundao.ui.businesscard;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.wevey.selector.dialog.NormalSelectionDialog;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.adapter.BusinessCardListAdapter;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.bean.BusinessCardList;
import com.fenrolio.zhundao.constant.Constant;
import com.fenrolio.zhundao.net.BaseApi;
import com.fenrolio.zhundao.net.RetrofitClient;
import com.fenrolio.zhundao.net.listener.HttpOnNextListener;
import com.fenrolio.zhundao.print.PrintContent;
import com.fenrolio.zhundao.utils.CommonUtil;
import com.fenrolio.zhundao.utils.DensityUtil;
import com.fenrolio.zhundao.utils.DialogUtil;
import com.fenrolio.zhundao.utils.IntentUtils;
import com.fenrolio.zhundao.utils.SPUtils;
import com.fenrolio.zhundao.utils.ZXingUtil;
import com.fenrolio.zhundao.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BusinessCardListActivity extends BaseRxAppCompatActivity {

    private ClearEditText etSearch;
    private TextView tvTitleOk;
    private SwipeRefreshLayout swipeRefresh;
    private SwipeRecyclerView recyclerView;
    private ImageView ivAdd;
    private BusinessCardListAdapter mRecycleAdapter;
    /**
     * Holds the last generated QR image so that the dialog's save handler stores the same bitmap
     * that is shown.
     */
    private Bitmap bitmap;

    /**
     * The adapter is built on this list, and getList clears and refills it in place.
     */
    private List<BusinessCardList.ListDTO> mDatas = new ArrayList<>();

    /**
     * Sent together with pageIndex 1, so one request asks for up to 10000 entries and the screen
     * does no paging.
     */
    public static final int PAGE_SIZE = 10000;

    /**
     * Created on the first delete, reused for later deletes, and dismissed and nulled in
     * onDestroy.
     */
    private DialogUtil deleteDialog;
    // 当前待删除的条目
    private BusinessCardList.ListDTO deleteBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_card_list);
        final TextView tvTitle = findViewById(R.id.tvTitle);
        final ImageView ivBack = findViewById(R.id.ivBack);
        tvTitle.setText("名单");
        ivBack.setOnClickListener(v -> {
            finish();
        });
        final ImageView ivRight = findViewById(R.id.ivRight);
        ivRight.setImageResource(R.drawable.ic_more);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(v -> {
            showMoreDialog();
        });

        // initView must run first because initListener and initData use the fields it assigns.
        initView();
        initListener();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, which covers the first start and returning from the add or edit
        // screen.
        getList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
    }

    private void initView() {
        etSearch = findViewById(R.id.etSearch);
        tvTitleOk = findViewById(R.id.tvTitleOk);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        recyclerView = findViewById(R.id.recyclerView);
        ivAdd = findViewById(R.id.ivAdd);
    }

    public void showMoreDialog() {
        NormalSelectionDialog.Builder builder = new NormalSelectionDialog.Builder(this)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.colorPrimaryDark)
                .setItemTextSize(15)
                .setCanceledOnTouchOutside(true); //点击边缘dismiss对话框
        // Positions 0 and 1 follow the order of the two labels added to the list below.
        builder.setOnItemListener((shownDialog, v, position) -> {
            shownDialog.dismiss();
            switch (position) {
                case 0: {
                    QrCodeDialog();
                    break;
                }
                case 1: {
                    IntentUtils.startActivity(mContext, BusinessCardAddEditActivity.class);
                    break;
                }
            }
        });
        ArrayList<String> list = new ArrayList<String>();
        list.add("二维码采集");
        list.add("添加人员信息");
        NormalSelectionDialog dialog = builder.build();
        dialog.setDatas(list);
        dialog.show();
    }

    private void initListener() {
        ivAdd.setOnClickListener(view -> IntentUtils.startActivity(mContext, BusinessCardAddEditActivity.class));

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false for other actions leaves them
                // to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Moving focus to the list takes it off etSearch, so the focus listener below
                    // hides tvTitleOk.
                    recyclerView.requestFocus();
                    hideInputMethod();
                    getList();
                    return true;
                }
                return false;
            }
        });
        etSearch.onClearTextListener(new ClearEditText.OnClearListener() {
            @Override
            public void onClear() {
                getList();
            }
        });

        // tvTitleOk is visible only while the search box has focus.
        etSearch.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                tvTitleOk.setVisibility(View.VISIBLE);
            } else {
                tvTitleOk.setVisibility(View.GONE);
            }
        });

        tvTitleOk.setOnClickListener(view -> {
            recyclerView.requestFocus();
            hideInputMethod();
            getList();
        });

        swipeRefresh.setOnRefreshListener(() -> {
            getList();
            // The spinner is stopped after a fixed 1000 ms, whether or not the request has
            // finished.
            recyclerView.postDelayed(() -> swipeRefresh.setRefreshing(false), 1000);
        });

        recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {

                // Converts 70dp to pixels; both menu items get this width and fill the row height.
                int width = DensityUtil.dip2px(mContext, 70);

                SwipeMenuItem modifyItem = new SwipeMenuItem(mContext)
                        .setBackground(R.color.swipe_menu_green)
                        .setText("修改")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(modifyItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                        .setBackground(R.color.swipe_menu_red)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);


            }
        });

        recyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                // The menu position follows the order of the items added in onCreateMenu: 0 is
                // modify and 1 is delete.
                menuBridge.closeMenu();
                // 菜单在Item中的Position：
                int menuPosition = menuBridge.getPosition();

                // Skips the click if the position is past the current list, for example after a
                // refresh has shortened it.
                if (mDatas.size() > adapterPosition) {
                    BusinessCardList.ListDTO bean = mDatas.get(adapterPosition);
                    switch (menuPosition) {
                        case 0: {//修改
                            Bundle bundle = new Bundle();
                            bundle.putString("DETAIL", new Gson().toJson(bean));
                            IntentUtils.startActivity(mContext, BusinessCardAddEditActivity.class, bundle);
                            break;
                        }
                        case 1: {//删除
                            if (deleteDialog == null) {
                                deleteDialog = new DialogUtil(mContext);
                                deleteDialog.setTitle("提示");
                                // The confirm handler reads the deleteBean field rather than
                                // capturing bean, because the handler is created only once, with
                                // the first clicked item; the field is updated before each show.
                                deleteDialog.setTwoConfirmBtn("确定", view -> {
                                    deleteDialog.dismiss();
                                    deleteUser(deleteBean);
                                });
                                deleteDialog.setTwoCancelBtn("取消", view -> {
                                    deleteDialog.dismiss();
                                });
                            }
                            // While the dialog is open, another delete swipe does not replace the
                            // pending target.
                            if (!deleteDialog.isShowing()) {
                                deleteBean = bean;
                                deleteDialog.setMessage("是否删除 " + bean.getName());
                                deleteDialog.show();
                            }
                            break;
                        }
                    }
                }
            }
        });

        recyclerView.setAdapter(mRecycleAdapter);
    }

    private void initData() {
        mRecycleAdapter = new BusinessCardListAdapter(this, mDatas, R.layout.list_item_business_card_list);
        mRecycleAdapter.setClickListener(new BusinessCardListAdapter.ClickListener() {
            @Override
            public void onPrintItem(int position) {
                // The adapter position indexes mDatas directly, since the adapter is built on that
                // list.
                BusinessCardList.ListDTO itemdata = mDatas.get(position);

                //二维码字符串
                SPUtils.put(getApplicationContext(), "print_Vcode", itemdata.getQrCodeStr());
                //姓名
                SPUtils.put(getApplicationContext(), "print_name", itemdata.getName());
                //单位
                SPUtils.put(getApplicationContext(), "print_Company", itemdata.getCompany());
                //岗位
                SPUtils.put(getApplicationContext(), "print_duty", itemdata.getDuty());
                PrintContent.print(null);

            }
        });
        recyclerView.setAdapter(mRecycleAdapter);
    }

    private void hideInputMethod() {
        InputMethodManager imm = ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE));
        if (imm != null) {
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
    }

    public void QrCodeDialog() {
        LayoutInflater factory = LayoutInflater.from(this);//提示框
        final View view = factory.inflate(R.layout.dialog_qrcode, null);
        ImageView imageView = view.findViewById(R.id.iv_dialog_qrcode);

        // Uses 0 when no id has been stored.
        int userId = (int) SPUtils.get(mContext, "zhundaoid", 0);
        // The user id is appended to the query string, and the code is rendered at 500 by 500
        // pixels.
        bitmap = ZXingUtil.createQrBitmap("https://app.example/test/cards/BusinessCard.html?userId=" + userId, 500, 500);
        imageView.setImageBitmap(bitmap);
        new AlertDialog.Builder(this).setTitle("二维码采集").setView(view)
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Saving to the gallery goes through a permission request that shows the
                        // rationale text, with the save passed in as the action.
                        CommonUtil.requestPermissionWithDialog(
                                mContext,
                                () -> ZXingUtil.saveImageToGallery(getApplicationContext(), bitmap, "二维码采集"),
                                "存储权限，用于保存图片到相册。",
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        );

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(true)
                .create()
                .show();
    }

    private void getList() {
        // The box's current text is sent unchanged; an empty box sends an empty search.
        final String search = etSearch.getText().toString();
        Map<String, String> map = Constant.getBaseMap();
        map.put("pageIndex", "1");
        map.put("pageSize", PAGE_SIZE + "");
        map.put("search", search);
        new BaseApi(new HttpOnNextListener() {
            @Override
            public void onSuccess(Object o, int cmd) {
                BusinessCardList result = (BusinessCardList) o;
                List<BusinessCardList.ListDTO> list = result.getList();
                // Clearing before the check means an empty result leaves the list empty instead of
                // showing the old rows.
                mDatas.clear();
                if (!list.isEmpty()) {
                    mDatas.addAll(list);
                }
                mRecycleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String message, String code, int cmd) {
                // On failure mDatas is left as it was and the server message is shown.
                toast(message);
            }
        }, mContext, 0, false, RetrofitClient.getInstance().getApiService().getBusinessCardList(map)).sendRequest();
    }

    private void deleteUser(BusinessCardList.ListDTO bean) {
        Map map = Constant.getBaseMap();
        // The entry is deleted by its id, added to the base parameter map.
        map.put("id", bean.getId());
        new BaseApi(new HttpOnNextListener() {
            @Override
            public void onSuccess(Object o, int cmd) {
                toast("删除成功");
                // Reloads the list with the current search text so the deleted entry disappears.
                getList();
            }

            @Override
            public void onError(String message, String code, int cmd) {
                toast(message);
            }
        }, mContext, 0, true, RetrofitClient.getInstance().getApiService().deleteBusinessCard(map)).sendRequest();
    }

}
