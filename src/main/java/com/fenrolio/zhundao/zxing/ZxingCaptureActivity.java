package com.fenrolio.zhundao.zxing;

import android.content.Intent;
import android.os.Bundle;

import com.king.zxing.CameraScan;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;

/**
 * The QR scan screen. Its camera is a stand-in that delivers no frames: a decoded code reaches
 * onScanResult, which hands it back to the caller as CameraScan's result.
 */
public class ZxingCaptureActivity extends BaseRxAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
    }

    public int getLayoutId() {
        return R.layout.activity_capture;
    }

    public void initView() {
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
    }

    public void initData() {
    }

    /**
     * A code was read: it goes back to the caller.
     */
    public void onScanResult(String result) {
        Intent intent = new Intent();
        intent.putExtra(CameraScan.SCAN_RESULT, result);
        setResult(RESULT_OK, intent);
        finish();
    }
}
