/*
 * Fills a form from one sign-up row passed as JSON in "data", lets the user change it, and posts
 * every field back through AsyncSignListEdit under the row's ID. Sex and Eat are chosen from fixed
 * spinners, and the rest are free text. A successful reply closes the screen with RESULT_OK, after
 * which the list screen refetches.
 */
package com.fenrolio.zhundao.ui.signup;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.asynctask.action.AsyncSignListEdit;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Edits what a person entered when signing up ("act_id", "data": the row as JSON).
 */
public class SignListUserEditActivity extends BaseRxAppCompatActivity {

    private static final int EDIT = 1;
    /**
     * Spinner options in the order shown. The selected string itself is what gets sent, and the
     * row's stored Sex or Eat text is looked up in these lists.
     */
    private static final List<String> SEX = Arrays.asList("男", "女");
    private static final List<String> EAT = Arrays.asList("是", "否");

    EditText etSignlistUserName;
    RelativeLayout rlUserName;
    EditText etSignlistUserPhone;
    RelativeLayout rlUserPhone;
    Spinner spSignlistUserSex;
    RelativeLayout rlUserSex;
    EditText etSignlistUserUnit;
    RelativeLayout rlUserUnit;
    EditText etSignlistUserDep;
    RelativeLayout rlUserDep;
    EditText etSignlistUserDuty;
    RelativeLayout rlUserDuty;
    EditText etSignlistUserIndustry;
    RelativeLayout rlUserIndustry;
    EditText etSignlistUserJoinNum;
    RelativeLayout rlUserJoinNum;
    EditText etSignlistUserIdCard;
    RelativeLayout rlUserIdCard;
    EditText etSignlistUserAdd;
    RelativeLayout rlUserAdd;
    Spinner etSignlistUserEat;
    RelativeLayout rlUserEat;
    EditText etSignlistUserRemark;
    RelativeLayout rlUserRemark;
    EditText etSignlistUserEmail;
    RelativeLayout rlUserEmail;
    Button btnSignlistUserSumbit;
    LinearLayout llSignListUser;

    /**
     * The row as received. Only its ID is read back when saving; every other value comes from the
     * form.
     */
    private JSONObject row;

    /**
     * Handles the reply the same way as the add screen. On failure it stays open, so the edits are
     * not lost.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            JSONObject json = JSON.parseObject((String) msg.obj);
            if (json != null && json.getBooleanValue("res")) {
                toast("修改成功");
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
        setContentView(R.layout.activity_sign_list_user_edit);
        ButterKnife.bind(this);
        ((TextView) findViewById(R.id.tvTitle)).setText("编辑报名信息");
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        spSignlistUserSex.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, SEX));
        etSignlistUserEat.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, EAT));
        // The "data" extra is required: without it row is null and every read below fails.
        row = JSON.parseObject(getIntent().getStringExtra("data"));
        etSignlistUserName.setText(row.getString("TrueName"));
        etSignlistUserPhone.setText(row.getString("Mobile"));
        // A value that is missing or not in SEX gives indexOf -1, which Math.max turns into 0, so
        // the first option is preselected. Eat is handled the same way below.
        spSignlistUserSex.setSelection(Math.max(0, SEX.indexOf(row.getString("Sex"))));
        etSignlistUserUnit.setText(row.getString("Company"));
        etSignlistUserDep.setText(row.getString("Depart"));
        etSignlistUserDuty.setText(row.getString("Duty"));
        etSignlistUserIndustry.setText(row.getString("Industry"));
        etSignlistUserJoinNum.setText(row.getString("JoinNum"));
        etSignlistUserIdCard.setText(row.getString("IDcard"));
        etSignlistUserAdd.setText(row.getString("Address"));
        etSignlistUserEat.setSelection(Math.max(0, EAT.indexOf(row.getString("Eat"))));
        etSignlistUserRemark.setText(row.getString("Remark"));
        etSignlistUserEmail.setText(row.getString("Email"));
    }

    /**
     * Sends every field, including ones the user left alone, so the server receives the whole row
     * each time, and empty inputs go as empty values. Spinner items are encoded directly because
     * they are strings from SEX and EAT.
     */
    void onViewClicked() {
        try {
            String param = "ID=" + row.getString("ID") + "&ActivityID=" + getIntent().getStringExtra("act_id")
                    + "&TrueName=" + encode(etSignlistUserName) + "&Mobile=" + encode(etSignlistUserPhone)
                    + "&Sex=" + URLEncoder.encode((String) spSignlistUserSex.getSelectedItem(), "utf-8")
                    + "&Company=" + encode(etSignlistUserUnit) + "&Depart=" + encode(etSignlistUserDep)
                    + "&Duty=" + encode(etSignlistUserDuty) + "&Industry=" + encode(etSignlistUserIndustry)
                    + "&JoinNum=" + encode(etSignlistUserJoinNum) + "&IDcard=" + encode(etSignlistUserIdCard)
                    + "&Address=" + encode(etSignlistUserAdd)
                    + "&Eat=" + URLEncoder.encode((String) etSignlistUserEat.getSelectedItem(), "utf-8")
                    + "&Remark=" + encode(etSignlistUserRemark) + "&Email=" + encode(etSignlistUserEmail);
            new AsyncSignListEdit(this, handler, EDIT, param).execute();
        } catch (Exception e) {
            toast(e.getMessage());
        }
    }

    /**
     * Reads one input and URL-encodes it as UTF-8, so characters such as & or = cannot split the
     * form string.
     */
    private static String encode(EditText editText) throws Exception {
        return URLEncoder.encode(editText.getText().toString(), "utf-8");
    }
}
