/*
 * Collects a name and a phone number and sends them as a new sign-up through AsyncSignListEdit.
 * Once the server accepts it, the screen closes with RESULT_OK and the list screen refetches.
 */
package com.fenrolio.zhundao.ui.signup;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.asynctask.action.AsyncSignListEdit;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;

import java.net.URLEncoder;

import butterknife.ButterKnife;

/**
 * Adds a person to an activity's sign-up list ("act_id") by name and phone.
 */
public class SignListUserAddActivity extends BaseRxAppCompatActivity {

    private static final int ADD = 1;

    EditText etSignlistUserName;
    EditText etSignlistUserPhone;
    Button btnSignlistUserSumbit;
    LinearLayout llSignlistAddUser;

    /**
     * Ignores msg.what because only one request is made here. A failed or unparsable reply keeps
     * the screen open so the entry can be retried.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            JSONObject json = JSON.parseObject((String) msg.obj);
            if (json != null && json.getBooleanValue("res")) {
                toast("添加成功");
                setResult(RESULT_OK);
                finish();
            } else {
                toast(json == null ? getString(R.string.net_error) : json.getString("errmsg"));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_list_user_add);
        ButterKnife.bind(this);
        ((TextView) findViewById(R.id.tvTitle)).setText("添加报名人员");
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
    }

    /**
     * Only an empty name or phone is rejected; text made of spaces passes. Values are URL-encoded
     * because they are joined into a form string. ID=0 is sent where the edit screen sends the
     * row's own ID.
     */
    void onViewClicked() {
        String name = etSignlistUserName.getText().toString();
        String phone = etSignlistUserPhone.getText().toString();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
            toast("姓名和手机号不可以为空");
            return;
        }
        try {
            String param = "ID=0&ActivityID=" + getIntent().getStringExtra("act_id")
                    + "&TrueName=" + URLEncoder.encode(name, "utf-8") + "&Mobile=" + URLEncoder.encode(phone, "utf-8");
            new AsyncSignListEdit(this, handler, ADD, param).execute();
        } catch (Exception e) {
            toast(e.getMessage());
        }
    }
}
