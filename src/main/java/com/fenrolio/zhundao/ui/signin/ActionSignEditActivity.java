/*
 * Edits an existing sign-in record passed in through the launching Intent. The form is prefilled
 * from the SignBean, and the radio group keeps SignObject in step with the selected option. The
 * button builds a form-encoded parameter string and starts AsyncUpdateSign. The reply comes back
 * to mHandler as a JSON string: on success an "updateSign" flag is stored in SPUtils and the
 * screen closes, otherwise the server's errmsg is shown. onCreate must run initIntent before
 * initView, because initView reads bean.
 */
package com.fenrolio.zhundao.ui.signin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.asynctask.AsyncUpdateSign;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.bean.SignBean;
import com.fenrolio.zhundao.utils.SPUtils;
import com.fenrolio.zhundao.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 修改签到
 */
public class ActionSignEditActivity extends BaseRxAppCompatActivity implements View.OnClickListener
        , RadioGroup.OnCheckedChangeListener {

    private EditText et_sign_add_name;
    /**
     * SignObject holds "0" or "1" as chosen in the radio group and is sent as-is in the update
     * request.
     */
    private String Name, SignObject;
    private Button btn_sign_add;
    /**
     * What-code handed to AsyncUpdateSign and matched in handleMessage to recognise the update
     * reply.
     */
    public static final int MESSAGE_SIGN_EDIT = 99;

    private Handler mHandler;
    private SignBean bean;
    private int sign_type;
    private RadioGroup rg_people_add_group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_sign_edit);

        TextView titleView = findViewById(R.id.tvTitle);
        ImageView backView = findViewById(R.id.ivBack);

        titleView.setText("修改签到");

        backView.setOnClickListener((view) -> finish());

        initIntent();
        initView();
        initHandler();
    }

    private void initIntent() {

        // initView dereferences bean without a null check, so the caller must supply a SignBean
        // under the key "bean".
        bean = (SignBean) getIntent().getSerializableExtra("bean");
    }

    private void initView() {


        et_sign_add_name = findViewById(R.id.et_signlist_user_name);
        et_sign_add_name.setText(bean.getSign_title());

        // Maps the sign type's display label to a code: the on-site or arrival labels give 0, the
        // leave label gives 1, the gathering label gives 2; any other label leaves sign_type at
        // its default 0.
        if (bean.getSign_type().equals("现场签到：") || bean.getSign_type().equals("到场签到：")) {
            sign_type = 0;
        }
        if (bean.getSign_type().equals("离场签退：")) {
            sign_type = 1;
        }
        if (bean.getSign_type().equals("集合签到：")) {
            sign_type = 2;
        }

        rg_people_add_group = findViewById(R.id.rg_people_add_group);

        // The listener is registered before check() is called so the initial check fires
        // onCheckedChanged and fills SignObject; in the reverse order SignObject would stay null
        // and be sent as "null".
        rg_people_add_group.setOnCheckedChangeListener(this);

        // A stored SignObject of "1" selects option 1; any other value, including "0", selects
        // option 0.
        if (bean.getSignObject().equals("1")) {
            rg_people_add_group.check(R.id.rb_people_add_group_1);
        } else {
            rg_people_add_group.check(R.id.rb_people_add_group_0);
        }

        btn_sign_add = findViewById(R.id.btn_people_add);

        btn_sign_add.setOnClickListener(this);

        // Attached after setText, so the prefilled title does not trigger it, and the button keeps
        // its layout-defined enabled state until the user edits the name.
        et_sign_add_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Disables the button whenever the field is emptied and re-enables it on any
                // non-empty text.
                btn_sign_add.setEnabled(editable.toString().length() > 0);
            }
        });
    }

    private void editSign(String mParam) {

        // The task reports back through mHandler with MESSAGE_SIGN_EDIT, so initHandler must have
        // run before any click reaches this point.
        new AsyncUpdateSign(ActionSignEditActivity.this, mHandler, MESSAGE_SIGN_EDIT, mParam).execute();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_people_add:

                Name = et_sign_add_name.getText().toString();

                // Still checked here, because the button's enabled state is only tracked after the
                // first edit.
                if (Name.length() == 0) {

                    ToastUtil.makeText(getApplicationContext(), "签到名称不得为空！");
                    return;
                }

                // Status and ActivityID are sent back unchanged from the bean, and only Name and
                // SignObject are edited; the name is form-encoded. Example:
                // ID=5&Status=1&ActivityID=9&Name=A%26B&SignObject=0.
                try {
                    String mParam = "ID=" + bean.getSign_id() + "&Status=" + bean.getSign_status() +
                            "&ActivityID=" + bean.getAct_id() + "&Name=" + URLEncoder.encode(Name, "utf-8") + "&SignObject=" + SignObject;

                    editSign(mParam);
                } catch (UnsupportedEncodingException e) {
                    // On this path no request is sent; only the exception message is shown.
                    ToastUtil.makeText(getApplicationContext(), e.getMessage());
                }

                break;
        }
    }

    private void initHandler() {

        // Created on the main thread, so this Handler is bound to the main Looper and its callback
        // may touch views and finish the activity.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {

                    case MESSAGE_SIGN_EDIT:

                        // msg.obj must be the raw JSON response string; a "res" of true means the
                        // edit was saved.
                        JSONObject object = JSON.parseObject((String) msg.obj);

                        if (object.getBoolean("res")) {

                            ToastUtil.makeText(getApplicationContext(), "签到修改成功！");
                            // Leaves a persistent updateSign flag set to true before closing;
                            // nothing in this class clears it.
                            SPUtils.put(getApplicationContext(), "updateSign", true);
                            finish();
                        } else {

                            ToastUtil.makeText(getApplicationContext(), object.getString("errmsg"));
                        }
                        break;
                }
            }
        };
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // Only the two known button ids change SignObject; any other id leaves it as it was.
        switch (checkId) {

            case R.id.rb_people_add_group_0:

                SignObject = "0";
                break;

            case R.id.rb_people_add_group_1:

                SignObject = "1";
                break;
        }
    }
}
