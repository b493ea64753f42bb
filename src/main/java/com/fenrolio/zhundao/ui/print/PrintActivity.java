/*
 * Lets the user set up label printing over Bluetooth. Each setting is restored from SPUtils when
 * the screen opens and written back under the same key as soon as it changes, so there is no
 * separate save step. Choosing a device in PrintDeviceActivity returns an address that
 * Printer.connect opens with the TSC command set, and callbackListener reports the progress into
 * tvState. Scanning a code from the toolbar fills etVcode and fires the test print. On start the
 * screen also requests the user's Bluetooth list from the server into the shared
 * Constant.myBluetoothList.
 */
package com.fenrolio.zhundao.ui.print;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.utils.CallbackListener;
import com.gprinter.utils.Command;
import com.gprinter.utils.ConnMethod;
import com.king.zxing.CameraScan;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.constant.Constant;
import com.fenrolio.zhundao.net.BaseApi;
import com.fenrolio.zhundao.net.RetrofitClient;
import com.fenrolio.zhundao.net.listener.HttpOnNextListener;
import com.fenrolio.zhundao.print.PrintContent;
import com.fenrolio.zhundao.print.Printer;
import com.fenrolio.zhundao.ui.find.ShopActivity;
import com.fenrolio.zhundao.utils.CommonUtil;
import com.fenrolio.zhundao.utils.SPUtils;
import com.fenrolio.zhundao.utils.ToastUtil;
import com.fenrolio.zhundao.zxing.ZxingCaptureActivity;

import java.util.HashMap;
import java.util.List;

public class PrintActivity extends BaseRxAppCompatActivity {

    /**
     * Request code for the camera scan; the device picker uses 0, and onActivityResult tells the
     * two results apart by these values.
     */
    private final int REQUEST_CODE_SCAN = 1;
    @BindView(R.id.btnPrintBuy)
    Button btnPrintBuy;
    @BindView(R.id.btn_print_test)
    Button btnPrintTest;
    @BindView(R.id.et_margin)
    EditText etMargin;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.etPaperSpace)
    EditText etPaperSpace;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.et_vcode)
    EditText etVcode;
    @BindView(R.id.et_x)
    EditText etX;
    @BindView(R.id.et_y)
    EditText etY;
    @BindView(R.id.ivTemplate1)
    ImageView ivTemplate1;
    @BindView(R.id.ivTemplate2)
    ImageView ivTemplate2;
    @BindView(R.id.llDevice1)
    LinearLayout llDevice1;
    @BindView(R.id.llDevice2)
    LinearLayout llDevice2;
    @BindView(R.id.llTemplate1)
    LinearLayout llTemplate1;
    @BindView(R.id.llTemplate2)
    LinearLayout llTemplate2;
    @BindView(R.id.rlDeviceSelect)
    RelativeLayout rlDeviceSelect;
    @BindView(R.id.spDeviceType)
    Spinner spDeviceType;
    @BindView(R.id.spModel1)
    Spinner spModel1;
    @BindView(R.id.spPaperType)
    Spinner spPaperType;
    @BindView(R.id.spSize1)
    Spinner spSize1;
    @BindView(R.id.sw_print)
    Switch swPrint;
    @BindView(R.id.tvDisconnect)
    TextView tvDisconnect;
    @BindView(R.id.tvState)
    TextView tvState;
    /**
     * Connection callbacks passed to the Printer.connect call in onActivityResult. They write each
     * stage into tvState, and both failure and disconnect close the connection through
     * PrintContent before showing the not-connected text.
     */
    private CallbackListener callbackListener = new CallbackListener() {
        @Override
        public void onConnecting() {
            tvState.setText(getString(R.string.conning));
        }

        @Override
        public void onCheckCommand() {
            tvState.setText(getString(R.string.checking));
        }

        @Override
        public void onSuccess(PrinterDevices printerDevices) {
            Toast.makeText(mContext, getString(R.string.conn_success), Toast.LENGTH_SHORT).show();
            // Same label format as the connected state that onCreate shows, built from the
            // device's Bluetooth name.
            tvState.setText("连接成功 " + printerDevices.getBlueName());
        }

        @Override
        public void onFailure() {
            Toast.makeText(mContext, getString(R.string.conn_fail), Toast.LENGTH_SHORT).show();
            PrintContent.closeConnect();
            tvState.setText(getString(R.string.not_connected));
        }

        @Override
        public void onReceive(byte[] bytes) {

        }

        @Override
        public void onDisconnect() {
            Toast.makeText(mContext, getString(R.string.disconnect), Toast.LENGTH_SHORT).show();
            PrintContent.closeConnect();
            tvState.setText(getString(R.string.not_connected));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print);
        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView ivBack = findViewById(R.id.ivBack);
        tvTitle.setText("蓝牙打印");
        ivBack.setOnClickListener(view -> finish());
        ImageView ivRight = findViewById(R.id.ivRight);
        ivRight.setImageResource(R.drawable.ic_scan);
        ivRight.setVisibility(View.VISIBLE);
        // The scan screen opens only once camera permission is granted through the dialog helper,
        // and its result comes back under REQUEST_CODE_SCAN.
        ivRight.setOnClickListener(view -> CommonUtil.requestPermissionWithDialog(mContext, () -> {
            startActivityForResult(new Intent(mContext, ZxingCaptureActivity.class), REQUEST_CODE_SCAN);
        }, "相机权限，用于实时识别二维码，不会拍摄、保存、上传照片。", Manifest.permission.CAMERA));
        // Binding must follow setContentView and come before initView and the state check, since
        // every @BindView field stays null until ButterKnife.bind runs.
        ButterKnife.bind(this);
        initView();
        // Starts the request whose reply fills Constant.myBluetoothList; no view on this screen is
        // updated from it.
        getMyBluetoothList();
        // 检测当前连接打印机状态
        if (Printer.getPortManager() == null) {
            tvState.setText(getString(R.string.not_connected));
        } else {
            // A non-null port manager is taken to hold the connected device, whose name fills the
            // same label that onSuccess writes.
            PrinterDevices printerDevices = Printer.getPortManager().getPrinterDevices();
            tvState.setText("连接成功 " + printerDevices.getBlueName());
        }
    }

    /**
     * Restores each setting into its view before the listeners are attached, so the restore does
     * not run through the watchers. Each SPUtils.get default is the value used before anything was
     * stored, and the casts expect the Boolean and Integer types that the listeners below store.
     */
    private void initView() {
        swPrint.setChecked((Boolean) SPUtils.get(this, "is_print", false));

        // Spinner settings are stored as item positions, so reordering a spinner's entries changes
        // what an old stored value selects.
        spDeviceType.setSelection((int) SPUtils.get(this, "print_device_type", 0));
        spPaperType.setSelection((int) SPUtils.get(this, "print_paper_type", 0));
        // Numbers are turned into text by concatenating with an empty string; the label spacing
        // defaults to 2.
        etPaperSpace.setText(SPUtils.get(this, "print_paper_space", 2) + "");

        spSize1.setSelection((int) SPUtils.get(this, "print_size1", 0));
        spModel1.setSelection((int) SPUtils.get(this, "print_model1", 0));
        etX.setText(SPUtils.get(this, "x", 0) + "");
        etY.setText(SPUtils.get(this, "y", 0) + "");

        // A print_model2 value of 0 marks template 1 as chosen, and any other value marks template
        // 2; the llTemplate1 and llTemplate2 clicks write this same key.
        int print_model2 = (int) SPUtils.get(this, "print_model2", 0);
        if (print_model2 == 0) {
            ivTemplate1.setVisibility(View.VISIBLE);
        } else {
            ivTemplate2.setVisibility(View.VISIBLE);
        }
        etMargin.setText(SPUtils.get(this, "margin", 0) + "");
        etName.setText(SPUtils.get(this, "print_name", "测试") + "");

        etRemark.setText(SPUtils.get(this, "print_AdminRemark", "无") + "");

        etVcode.setText(SPUtils.get(this, "print_Vcode", "q298387") + "");

        // Request code 0 sends the picked device's address to the connect branch of
        // onActivityResult.
        rlDeviceSelect.setOnClickListener(view -> startActivityForResult(new Intent(mContext, PrintDeviceActivity.class), 0));
        // Only the toast is shown here; this click does not reset tvState.
        tvDisconnect.setOnClickListener(view -> {
            PrintContent.closeConnect();
            CommonUtil.toast("断开连接");
        });
        // The numeric watchers run on every keystroke. Text that passes isNumeric is parsed and
        // stored at once; other text, such as empty text, a lone "-" or more digits than an int
        // holds, only shows a toast and keeps the last stored value.
        etX.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!isNumeric(etX.getText().toString())) {
                    ToastUtil.makeText(getApplicationContext(), "x坐标有误，请重新输入");
                } else {
                    SPUtils.put(getApplicationContext(), "x", Integer.parseInt(etX.getText().toString()));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etY.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!isNumeric(etY.getText().toString())) {
                    ToastUtil.makeText(getApplicationContext(), "y坐标有误，请重新输入");
                } else {
                    SPUtils.put(getApplicationContext(), "y", Integer.parseInt(etY.getText().toString()));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etMargin.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isNumeric(etMargin.getText().toString())) {
                    ToastUtil.makeText(getApplicationContext(), "margin有误，请重新输入");
                } else {
                    SPUtils.put(getApplicationContext(), "margin", Integer.parseInt(etMargin.getText().toString()));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Fields without a format rule are stored exactly as typed, including empty text.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SPUtils.put(getApplicationContext(), "print_name", etName.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The remark text is kept under two keys, print_AdminRemark and print_Company, so
                // both hold the same value after each edit here.
                SPUtils.put(getApplicationContext(), "print_AdminRemark", etRemark.getText().toString());
                SPUtils.put(getApplicationContext(), "print_Company", etRemark.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etVcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SPUtils.put(getApplicationContext(), "print_Vcode", etVcode.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Picking another type closes the current connection. The spinner also reports the stored
        // type it was set to above, once it is laid out, which keeps the connection.
        spDeviceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                int selectedItemPosition = spDeviceType.getSelectedItemPosition();
                // The stored type must be read before the put below replaces it. If the order were
                // swapped, the two values would always match and the connection would never be
                // closed.
                if (selectedItemPosition != (int) SPUtils.get(getApplicationContext(), "print_device_type", 0)) {
                    PrintContent.closeConnect();
                }
                // Position 0 shows llDevice1 and position 1 shows llDevice2; any other position
                // hides both.
                llDevice1.setVisibility(selectedItemPosition == 0 ? View.VISIBLE : View.GONE);
                llDevice2.setVisibility(selectedItemPosition == 1 ? View.VISIBLE : View.GONE);
                SPUtils.put(getApplicationContext(), "print_device_type", selectedItemPosition);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The position is stored with no comparison, so the spinner's first report only rewrites
        // the same index.
        spPaperType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                SPUtils.put(getApplicationContext(), "print_paper_type", spPaperType.getSelectedItemPosition());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        etPaperSpace.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int print_paper_space;
                try {
                    // Unlike the x, y and margin fields, this parses the callback's text and
                    // catches any exception. For example, "3" stores 3, while "" or "3a" shows a
                    // toast and keeps the previous spacing.
                    print_paper_space = Integer.parseInt(charSequence.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtil.toast("标签间距有误，请重新输入");
                    return;
                }
                SPUtils.put(getApplicationContext(), "print_paper_space", print_paper_space);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        spSize1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                SPUtils.put(getApplicationContext(), "print_size1", spSize1.getSelectedItemPosition());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spModel1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                SPUtils.put(getApplicationContext(), "print_model1", spModel1.getSelectedItemPosition());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The template rows act as a pair of radio choices: each click shows its own check image,
        // hides the other and stores 0 or 1 under print_model2.
        llTemplate1.setOnClickListener(view -> {
            ivTemplate1.setVisibility(View.VISIBLE);
            ivTemplate2.setVisibility(View.GONE);
            SPUtils.put(getApplicationContext(), "print_model2", 0);
        });
        llTemplate2.setOnClickListener(view -> {
            ivTemplate1.setVisibility(View.GONE);
            ivTemplate2.setVisibility(View.VISIBLE);
            SPUtils.put(getApplicationContext(), "print_model2", 1);
        });
        swPrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the switch on every change; on this screen the value is read back only to
                // restore the switch.
                SPUtils.put(getApplicationContext(), "is_print", isChecked);
            }
        });

        // Calls PrintContent.print with null and passes no content from the views; each field edit
        // has already been stored by its listener before the click.
        btnPrintTest.setOnClickListener(view -> PrintContent.print(null));
        btnPrintBuy.setOnClickListener(view -> {
            // Reads the stored device type rather than the spinner, which its listener keeps
            // equal. Type 0 opens the first shop page and any other type opens the second.
            int device = (int) SPUtils.get(this, "print_device_type", 0);
            Intent intent = new Intent(this, ShopActivity.class);
            intent.putExtra("common_web_title", "严选商城");
            intent.putExtra("common_web_url", device == 0 ? "https://app.example/shop/#!/market/detail/28" : "https://app.example/shop/#!/market/detail/127");
            intent.putExtra("common_web_need_share", true);
            startActivity(intent);
        });
    }

    /**
     * 判断字符串是否为int范围内的整数
     *
     * @param str
     * @return
     */
    public boolean isNumeric(String str) {
        // For example, "12", "-5" and "+7" return true, while "", "-", " 5", "1.0" and
        // "2147483648" return false because parseInt rejects them.
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result is ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // 使用选中设备的MAC地址连接
                    String address = data.getStringExtra("address");
                    // The attempt reports back through callbackListener, which updates tvState and
                    // shows the toasts.
                    Printer.connect(new PrinterDevices.Build()
                            .setContext(mContext)
                            .setConnMethod(ConnMethod.BLUETOOTH)//连接方式
                            .setMacAddress(address)
                            .setCommand(Command.TSC)//set TSC Command
                            .setCallbackListener(callbackListener)
                            .build());
                    break;
                case REQUEST_CODE_SCAN:
                    if (data != null) {
                        // 扫码结果
                        String result = CameraScan.parseScanResult(data);
                        // Setting the text fires etVcode's watcher, which stores the scanned code
                        // before performClick runs the test print.
                        etVcode.setText(result);
                        btnPrintTest.performClick();
                    }
                    break;
            }
        }
    }

    private void getMyBluetoothList() {
        // Request parameters start from the common map that Constant.getBaseMap returns.
        HashMap map = Constant.getBaseMap();
        BaseApi baseApi = new BaseApi<>(new HttpOnNextListener<Object>() {
            @Override
            public void onSuccess(Object o, int tag) {
                List data = (List) o;
                // The shared list is cleared first, so a null or empty reply leaves it empty
                // rather than holding an earlier result. On error the list is left as it was and
                // only the message is shown.
                Constant.myBluetoothList.clear();
                if (data == null || data.isEmpty()) return;
                Constant.myBluetoothList.addAll(data);
            }

            @Override
            public void onError(String error, String code, int tag) {
                toast(error);
            }
        }, mContext, 0, true, RetrofitClient.getInstance().getApiService().getMyBluetoothList(map));
        baseApi.sendRequest();
    }
}
