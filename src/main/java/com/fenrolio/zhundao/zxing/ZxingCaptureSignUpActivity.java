/*
 * Adds a manual phone sign-up mode to the inherited capture screen, switched by two tabs.
 * updateView swaps modes by inverting the scan icon's selected state and giving the phone widgets
 * the opposite state. initData calls it once after the parent's setup, so if ivScan starts
 * unselected, the scan viewfinder is shown first. A valid phone entry is sent back to the caller,
 * and the screen then closes.
 */
package com.fenrolio.zhundao.zxing;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.utils.CommonUtil;
import com.fenrolio.zhundao.utils.ToastUtil;

public class ZxingCaptureSignUpActivity extends ZxingCaptureActivity {


    private ImageView ivScan;
    private TextView tvScan;
    private View viewfinderView;
    private ImageView ivPhone;
    private TextView tvPhone;
    private LinearLayout llSignPhone;
    private Button btnSignPhone;
    private EditText edtSignPhone;

    /**
     * Result code for phone entry, so the caller can tell it apart from a scan result and read the
     * "Phone" extra.
     */
    public static final int RESULT_PHONE = 10;

    @Override
    public void initView() {

        super.initView();

        LinearLayout llScan = findViewById(R.id.llScan);
        ivScan = findViewById(R.id.ivScan);
        tvScan = findViewById(R.id.tvScan);
        viewfinderView = findViewById(R.id.viewfinderView);

        LinearLayout llPhone = findViewById(R.id.llPhone);
        ivPhone = findViewById(R.id.ivPhone);
        tvPhone = findViewById(R.id.tvPhone);

        llSignPhone = findViewById(R.id.llSignPhone);
        btnSignPhone = findViewById(R.id.btnSignPhone);
        edtSignPhone = findViewById(R.id.edtSignPhone);

        // Both tabs call the same toggle, each only when its own mode is not already active.
        llScan.setOnClickListener(view -> {
            if (!ivScan.isSelected()) {
                updateView();
            }
        });
        llPhone.setOnClickListener(view -> {
            if (!ivPhone.isSelected()) {
                updateView();
            }
        });

        btnSignPhone.setOnClickListener(view -> {
            String phone = edtSignPhone.getText().toString();
            // Only the length is checked: "13800000000" (11 characters) passes, while 10 or 12
            // characters show a toast and keep the screen open.
            if (phone.length() != 11) {
                ToastUtil.makeText(this, "手机号不正确,请检查后重试");
                return;
            }

            CommonUtil.closeKeyboard(this);

            Intent intent = new Intent();
            intent.putExtra("Phone", phone);
            setResult(RESULT_PHONE, intent);
            finish();
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Runs after super.initData() and sets the first mode.
        updateView();
    }

    private void updateView() {
        // Example: if the scan icon is unselected, it becomes selected and the viewfinder turns
        // visible.
        boolean selectedNew = !ivScan.isSelected();
        ivScan.setSelected(selectedNew);
        tvScan.setSelected(selectedNew);
        viewfinderView.setVisibility(selectedNew ? View.VISIBLE : View.GONE);

        // The phone widgets always take the opposite state, so exactly one panel is visible.
        selectedNew = !selectedNew;
        ivPhone.setSelected(selectedNew);
        tvPhone.setSelected(selectedNew);
        llSignPhone.setVisibility(selectedNew ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_capture_signup;
    }
}
