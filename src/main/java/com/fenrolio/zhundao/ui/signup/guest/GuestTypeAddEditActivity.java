/*
 * Adds a new guest type to an activity or edits an existing one. onCreate reads the activity id,
 * mode and existing entry from the launching intent, binds the views, and in edit mode prefills
 * the form. The button checks both inputs, then posts either a create body or a full update body
 * with the token header. A successful request closes the screen, and the list screen reloads in
 * its onResume.
 */
package com.fenrolio.zhundao.ui.signup.guest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.bean.ActivityGroupBean;
import com.fenrolio.zhundao.net.BaseApi;
import com.fenrolio.zhundao.net.CreateRequestBodyUtil;
import com.fenrolio.zhundao.net.RetrofitClient;
import com.fenrolio.zhundao.net.listener.HttpOnNextListener;
import com.fenrolio.zhundao.utils.CommonUtil;
import com.fenrolio.zhundao.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 *  新增 编辑 嘉宾类型
 *
 */

public class GuestTypeAddEditActivity extends BaseRxAppCompatActivity {

    private EditText edtName,
            edtOrder;
    private Button btnAdd;
    /**
     * Activity id used only when creating. It falls back to the "act_id_now" value in SPUtils when
     * the intent has none or an empty one.
     */
    private String act_id;

    /**
     * Defaults to true when the extra is missing, so a bare intent opens in add mode.
     */
    private boolean isAdd;
    /**
     * The entry being edited. It is null in add mode, and editActivityGroup dereferences it
     * without a check, so edit mode needs a non-null bean.
     */
    private ActivityGroupBean editBean;

    /**
     * Single place that defines the extra keys onCreate reads back. The list screen passes isAdd
     * false with the tapped item to edit, and isAdd true with null to add.
     */
    public static Intent getStartIntent(Context mContext, String act_id, boolean isAdd, ActivityGroupBean editBean) {
        Intent intent = new Intent(mContext, GuestTypeAddEditActivity.class);
        intent.putExtra("act_id", act_id);
        intent.putExtra("isAdd", isAdd);
        intent.putExtra("editBean", editBean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act_id = getIntent().getStringExtra("act_id");
        if (TextUtils.isEmpty(act_id)) {
            act_id = (String) SPUtils.get(this, "act_id_now", "");
        }
        isAdd = getIntent().getBooleanExtra("isAdd", true);
        editBean = (ActivityGroupBean) getIntent().getSerializableExtra("editBean");

        setContentView(R.layout.activity_guest_type_add_edit);
        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView ivBack = findViewById(R.id.ivBack);
        tvTitle.setText(isAdd ? "新增嘉宾类型" : "编辑嘉宾类型");
        ivBack.setOnClickListener(v -> {
            finish();
        });

        // The views must be bound first, because the listener and the prefill both use edtName,
        // edtOrder and btnAdd.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        edtName = findViewById(R.id.edtName);
        edtOrder = findViewById(R.id.edtOrder);
        btnAdd = findViewById(R.id.btnAdd);
    }

    private void initListener() {
        btnAdd.setOnClickListener(v -> {
            final String title = edtName.getText().toString();
            final String order = edtOrder.getText().toString();
            // Both fields must be non-empty. Order is sent as typed, with no numeric check, so
            // "abc" passes and reaches the server.
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(order)) {
                toast("请输入完整的数据");
                return;
            }
            // The keyboard is closed only after validation passes, so it stays open while the
            // error toast is shown.
            CommonUtil.closeKeyboard(mContext);
            if (isAdd) {
                addActivityGroup(title, order);
            } else {
                editActivityGroup(title, order);
            }
        });
    }

    public void initData() {
        if (!isAdd) {
            // Prefill is skipped if an edit launch carries no bean, leaving the form empty.
            if (editBean != null) {
                edtName.setText(editBean.getTitle());
                edtOrder.setText(editBean.getOrderBy());
            }
        }
    }

    private void addActivityGroup(String title, String order) {
        String token = (String) SPUtils.get(mContext, "token", "");
        Map<String, String> header = new HashMap<>();
        header.put("token", token);
        header.put("from", "android");
        Map<String, String> map = new HashMap<>();
        // Only the creation body uses act_id, under the key "ActivityId".
        map.put("ActivityId", act_id);
        map.put("Title", title);
        map.put("OrderBy", order);

        HttpOnNextListener<Object> httpOnNextListener = new HttpOnNextListener<Object>() {
            @Override
            public void onSuccess(Object object, int tag) {
                toast("新增成功");
                finish();
            }

            @Override
            public void onError(String errorMsg, String code, int tag) {
                toast(errorMsg);
            }
        };
        new BaseApi<>(httpOnNextListener, mContext, 0, true,
                RetrofitClient.getInstance().getApiService().addActivityGroup(header, CreateRequestBodyUtil.createRequestBody((Object) map))).sendRequest();
    }

    private void editActivityGroup(String title, String order) {
        String token = (String) SPUtils.get(mContext, "token", "");
        Map<String, String> header = new HashMap<>();
        header.put("token", token);
        header.put("from", "android");
        // Object-typed so the bean's id, user and time values go into the body with whatever types
        // the getters return.
        Map<String, Object> map = new HashMap<>();
        // The update body resends the bean's ID, ActivityID, UserID and AddTime unchanged, with
        // only OrderBy and Title taken from the form. ActivityID comes from the bean, not from
        // act_id.
        map.put("ID", editBean.getId());
        map.put("ActivityID", editBean.getActivityID());
        map.put("OrderBy", order);
        map.put("Title", title);
        map.put("UserID", editBean.getUserID());
        map.put("AddTime", editBean.getAddTime());

        HttpOnNextListener<Object> httpOnNextListener = new HttpOnNextListener<Object>() {
            @Override
            public void onSuccess(Object object, int tag) {
                toast("编辑成功");
                // Closing returns to the list screen, whose onResume fetches the list again and
                // shows the edit.
                finish();
            }

            @Override
            public void onError(String errorMsg, String code, int tag) {
                toast(errorMsg);
            }
        };
        new BaseApi<>(httpOnNextListener, mContext, 0, true,
                RetrofitClient.getInstance().getApiService().editActivityGroup(header, CreateRequestBodyUtil.createRequestBody((Object) map))).sendRequest();
    }

}
