/*
 * Shows a form for adding or editing one check-in sub-account and sends it to the server.
 * getStartIntent packs the account bean and an add/edit flag, and onCreate unpacks them before
 * building the screen. In edit mode the four inputs are prefilled from the bean. The OK button
 * checks that every input is filled, then sends addOrUpdateCheckInAdmin with the access key in one
 * map and the account fields in a request body. Success closes the screen; failure shows the
 * server message and keeps the form open for another try.
 */
package com.fenrolio.zhundao.ui.signin.admin;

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
import com.fenrolio.zhundao.bean.ActionSignAdminBean;
import com.fenrolio.zhundao.net.BaseApi;
import com.fenrolio.zhundao.net.CreateRequestBodyUtil;
import com.fenrolio.zhundao.net.RetrofitClient;
import com.fenrolio.zhundao.net.listener.HttpOnNextListener;
import com.fenrolio.zhundao.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class ActionSignAdminDetailActivity extends BaseRxAppCompatActivity {


    private EditText etName;//姓名
    private EditText etMobile;//手机号
    private EditText etPwd;//密码
    private EditText etArea;//区域
    private Button btnOk;
    private Button btnCancel;
    private ActionSignAdminBean bean;
    private boolean isAdd;


    /**
     * Both extras are needed: onCreate reads "Data" and "isAdd", and the bean must carry a CheckID
     * in both modes because the OK handler sends it.
     */
    public static Intent getStartIntent(Context mContext, ActionSignAdminBean bean, boolean isAdd) {
        Intent intent = new Intent(mContext, ActionSignAdminDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Data", bean);
        bundle.putBoolean("isAdd", isAdd);
        intent.putExtras(bundle);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // This relies on the extras set by getStartIntent; bean is used in add mode too, so it
        // must not be null.
        bean = (ActionSignAdminBean) bundle.getSerializable("Data");
        isAdd = bundle.getBoolean("isAdd");
        setContentView(R.layout.activity_action_sign_admin_detail);

        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView ivBack = findViewById(R.id.ivBack);
        tvTitle.setText(isAdd ? "添加签到子账号" : "编辑签到子账号");
        ivBack.setOnClickListener(v -> finish());
        // initView must run first, because initListener and initData use the fields it assigns.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        etName = findViewById(R.id.etName);
        etMobile = findViewById(R.id.etMobile);
        etPwd = findViewById(R.id.etPwd);
        etArea = findViewById(R.id.etArea);
        btnOk = findViewById(R.id.btnOk);
        btnCancel = findViewById(R.id.btnCancel);
    }

    private void initListener() {
        // Values are trimmed, so input made only of spaces counts as empty. The checks run in
        // order and stop at the first empty field; only emptiness is checked, not format.
        btnOk.setOnClickListener(v -> {
            String name = etName.getText().toString().trim();
            String mobile = etMobile.getText().toString().trim();
            String pwd = etPwd.getText().toString().trim();
            String area = etArea.getText().toString().trim();

            if (TextUtils.isEmpty(name)) {
                toast("请输入姓名");
                return;
            }
            if (TextUtils.isEmpty(mobile)) {
                toast("请输入正确的手机号");
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                toast("请输入密码");
                return;
            }
            if (TextUtils.isEmpty(area)) {
                toast("请输入区域");
                return;
            }
            // The access key and "from" travel as the separate map argument, while the form fields
            // go into the request body built from mapforBody.
            String accessKey = (String) SPUtils.get(mContext, "accessKey", "");
            Map<String, String> map = new HashMap<>();
            map.put("accesskey", accessKey);
            map.put("from", "android");

            Map<String, String> mapforBody = new HashMap<>();
            mapforBody.put("UserName", name);//用户名
            mapforBody.put("Mobile", mobile);//手机号
            mapforBody.put("PassWord", pwd);//密码
            mapforBody.put("SignArea", area);//区域
            // CheckID is sent in both modes; when adding, it is the only field the list screen has
            // set on the bean.
            mapforBody.put("CheckID", bean.getCheckID() + "");//签到ID

            // When editing, the stored record's ID, Count, UserID, AddTime and IsDeleted are sent
            // back unchanged from the bean, so only the four form fields can differ; IsDeleted
            // becomes the text "true" or "false".
            if (!isAdd) {
                mapforBody.put("ID", bean.getID() + "");//账号ID
                mapforBody.put("Count", bean.getCount() + "");
                mapforBody.put("UserID", bean.getUserID() + "");
                mapforBody.put("AddTime", bean.getAddTime() + "");
                mapforBody.put("IsDeleted", bean.isIsDeleted() + "");

            }
            RequestBody requestBody = CreateRequestBodyUtil.createRequestBody(mapforBody);
            // Tag 0 is passed because this listener handles only this one request; true asks for
            // the progress dialog.
            BaseApi<Object> baseApi = new BaseApi<>(new HttpOnNextListener<Object>() {
                @Override
                public void onSuccess(Object object, int tag) {
                    toast(isAdd ? "添加成功" : "编辑成功");
                    // Closing returns to the list screen, whose onResume loads the list again, so
                    // the change shows there.
                    finish();
                }

                @Override
                public void onError(String errorMsg, String errorCode, int tag) {
                    toast((isAdd ? "添加失败，" : "编辑失败，") + errorMsg);
                }
            }, mContext, 0, true, RetrofitClient.getInstance().getApiService().addOrUpdateCheckInAdmin(map, requestBody));
            baseApi.sendRequest();
        });

        btnCancel.setOnClickListener(v -> finish());

    }

    /**
     * In add mode the fields stay empty; in edit mode they are prefilled from the bean, including
     * the stored password.
     */
    private void initData() {
        if (!isAdd) {
            etName.setText(bean.getUserName());
            etMobile.setText(bean.getMobile());
            etPwd.setText(bean.getPassWord());
            etArea.setText(bean.getSignArea());
        }
    }
}
