/*
 * Lets the user pick a Bluetooth printer and hands its MAC address back to the calling activity.
 * Start-up checks location permission, then that Bluetooth is on, then, on Android 10 and later,
 * that the GPS provider is on. The Bluetooth and location-settings detours come back through
 * onActivityResult and rerun the same checks before discovery starts. A broadcast receiver fills
 * two lists, paired and unpaired devices, which the list view shows under two header rows. A tap
 * maps the row back to a device, applies the stored binding rule, and finishes with RESULT_OK and
 * the address.
 */
package com.fenrolio.zhundao.ui.print;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.base.BaseRxAppCompatActivity;
import com.fenrolio.zhundao.bean.BluetoothPrintBean;
import com.fenrolio.zhundao.constant.Constant;
import com.fenrolio.zhundao.print.BluetoothDeviceAdapter;
import com.fenrolio.zhundao.print.BluetoothParameter;
import com.fenrolio.zhundao.utils.CommonUtil;
import com.fenrolio.zhundao.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 设备选择界面
 */
public class PrintDeviceActivity extends BaseRxAppCompatActivity {

    /**
     * 启用蓝牙
     */
    public static final int REQUEST_ENABLE_BT = 2;
    /**
     * Request code for the system location settings screen; onActivityResult reruns initBluetooth
     * when that screen closes.
     */
    public static final int REQUEST_ENABLE_GPS = 3;
    /**
     * Key of the result extra that carries the chosen device's MAC address to the caller.
     */
    public static final String EXTRA_DEVICE_ADDRESS = "address";

    private ListView lvDevices;
    private TextView tvState;

    /**
     * Assigned only inside the permission callback of initBluetooth, so it stays null until
     * permission is granted; onDestroy checks for that.
     */
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * 已配对的蓝牙设备
     */
    private List<BluetoothParameter> pairedDevices = new ArrayList<>();

    /**
     * 未配对的蓝牙设备
     */
    private List<BluetoothParameter> newDevices = new ArrayList<>();
    /**
     * Shows both device lists; the receiver changes pairedDevices and newDevices and then calls
     * notifyDataSetChanged on this adapter.
     */
    private BluetoothDeviceAdapter adapter;

    private LocationManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_device);
        TextView tvTitle = ((TextView) findViewById(R.id.tvTitle));
        ImageView ivBack = findViewById(R.id.ivBack);
        tvTitle.setText("打印设备选择");
        ivBack.setOnClickListener(v -> finish());
        initView();
        initListener();
        initData();
    }

    private void initView() {
        lvDevices = findViewById(R.id.lvDevices);
        tvState = findViewById(R.id.tvState);
    }

    protected void initListener() {
        // Built from initListener before initData runs, so the list view has its adapter before
        // any scan result can arrive.
        adapter = new BluetoothDeviceAdapter(pairedDevices, newDevices, mContext);
        lvDevices.setAdapter(adapter);
        lvDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 表头按钮
                if (position == 0 || position == pairedDevices.size() + 1) {
                    return;
                }
                BluetoothParameter device;
                // Rows map as header at 0, paired devices at 1..P, header at P+1, then unpaired
                // devices; with P = 2, row 2 is pairedDevices[1] and row 4 is newDevices[(4-2)-2]
                // = newDevices[0].
                if (position <= pairedDevices.size()) {
                    device = pairedDevices.get(position - 1);
                } else {
                    device = newDevices.get((position - 2) - pairedDevices.size());
                }
                // 停止蓝牙搜索
                mBluetoothAdapter.cancelDiscovery();

                if (device == null) {
                    return;
                }

                boolean isBind = false;
                // A stored non-zero device type turns on the binding check: the device's Bluetooth
                // name must equal the uuid of some entry in Constant.myBluetoothList; with the
                // default 0 every device passes.
                int type = (int) SPUtils.get(CommonUtil.getContext(), "print_device_type", 0);
                if (type != 0) {
                    for (BluetoothPrintBean bean : Constant.myBluetoothList) {
                        if (bean.getUuid().equals(device.getBluetoothName())) {
                            isBind = true;
                            break;
                        }
                    }
                } else {
                    isBind = true;
                }
                if (!isBind) {
                    CommonUtil.toast("该设备未绑定，请联系客服绑定");
                    return;
                }

                // 创建意图发送地址
                Intent intent = new Intent();
                // The caller reads the MAC from this RESULT_OK intent under EXTRA_DEVICE_ADDRESS.
                intent.putExtra(EXTRA_DEVICE_ADDRESS, device.getBluetoothMac());

                // 设置结果并结束激活
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    protected void initData() {
        setState(getString(R.string.blue_label));
        initBluetooth();
        // 注册广播
        initBroadcast();
    }

    private void setState(String msg) {
        tvState.setText(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Exceptions are swallowed so that teardown goes on even if stopping discovery or
        // unregistering the receiver throws.
        try {
            if (mBluetoothAdapter != null) {
                mBluetoothAdapter.cancelDiscovery();
            }

            if (mFindBlueToothReceiver != null) {
                unregisterReceiver(mFindBlueToothReceiver);
            }
        } catch (Exception e) {
        }

    }


    /**
     * 系统调用
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                // Bluetooth is now on, so the whole check chain runs again and goes on to the GPS
                // check and the scan; a refusal closes the picker.
                if (resultCode == Activity.RESULT_OK) {
                    // bltueooth enabled start scan
                    initBluetooth();
                } else {
                    Toast.makeText(this, R.string.bluetooth_is_not_enabled, Toast.LENGTH_SHORT).show();
                    // User did not enable Bluetooth or an error occurred
                    finish();
                }
                break;
            case REQUEST_ENABLE_GPS:
                // The location settings screen answers no result: on the way back location is
                // checked again, and the scan starts once it is on.
                initBluetooth();
        }
    }

    private void initBluetooth() {
        // Android delivers discovery results only to apps holding location permission, so both
        // location permissions are asked for before any scan.
        String[] permission = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

        // Everything in this callback runs only after permission is granted; initBluetooth is also
        // the re-entry point after the Bluetooth and GPS screens.
        CommonUtil.requestPermissionWithDialog(mContext, () -> {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            // With no adapter the method toasts and stops, so nothing is scanned and the lists
            // stay empty.
            if (mBluetoothAdapter == null) {
                // Device does not support Bluetooth
                CommonUtil.toast("Bluetooth is not supported by the device");
                return;
            } else if (!mBluetoothAdapter.isEnabled()) {
                // blutooth is not enabled
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // The user's answer comes back to onActivityResult under REQUEST_ENABLE_BT.
                startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
            } else {
                manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                // On Android 10 and later with the GPS provider off, the dialog sends the user to
                // location settings and returns without scanning; the scan is left to the rerun
                // from onActivityResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    new AlertDialog.Builder(mContext)
                            .setTitle(getString(R.string.tip))
                            .setMessage(getString(R.string.gps_permission))
                            .setIcon(R.mipmap.ic_launcher)
                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(intent, REQUEST_ENABLE_GPS);
                                }
                            }).create().show();
                    return;
                }
                searchBlueTooth();
            }
        }, "位置权限，用于扫描蓝牙设备。", permission);
    }

    /**
     * 搜索蓝牙设备
     */
    public void searchBlueTooth() {
        // 设置状态
        setState(getString(R.string.searching));
        // The indicator is switched off again when ACTION_DISCOVERY_FINISHED arrives.
        setProgressBarIndeterminateVisibility(true);

        // 开始蓝牙搜索
        mBluetoothAdapter.startDiscovery();
    }

    /**
     * 广播接收器
     */
    private final BroadcastReceiver mFindBlueToothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 找到设备广播的广播接收器
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // 获取蓝牙设备对象
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                BluetoothParameter foundDevice = new BluetoothParameter();
                //邻居的设备的信号强度
                short rssi = intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI);
                // Devices without a name are dropped, so both lists hold only named devices for
                // the binding check in onItemClick.
                if (device == null || TextUtils.isEmpty(device.getName())) {
                    return;
                }
                String devicename = device.getName();
                foundDevice.setBluetoothName(devicename);
                foundDevice.setBluetoothMac(device.getAddress());
                foundDevice.setBluetoothStrength(rssi + "");
                // Unpaired devices are deduplicated by MAC address, so a device reported many
                // times during one scan appears once.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    // 如果是设备没有配对
                    boolean isRepert = false;
                    for (BluetoothParameter bean : newDevices) {
                        if (bean.getBluetoothMac().equals(foundDevice.getBluetoothMac())) {
                            isRepert = true;
                            break;
                        }
                    }

                    // 当它没有重复
                    if (!isRepert) {

                        // 在适配器中添加设备来显示列表视图
                        newDevices.add(foundDevice);
                        // The list is re-sorted after each new device with Signal, which compares
                        // strength strings character by character: "-45" comes before "-70"
                        // because '4' is less than '7'.
                        Collections.sort(newDevices, new Signal());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A paired device that is already listed only has its strength updated;
                    // otherwise it is appended without sorting.
                    for (int i = 0; i < pairedDevices.size(); i++) {
                        if (pairedDevices.get(i).getBluetoothMac().equals(foundDevice.getBluetoothMac())) {
                            //通过改变BlueTooth.rSSI值来改变列表
                            pairedDevices.get(i).setBluetoothStrength(foundDevice.getBluetoothStrength());
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                    pairedDevices.add(foundDevice);
                    adapter.notifyDataSetChanged();
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // 扫描设备完成广播
                setProgressBarIndeterminateVisibility(false);
                setState(getString(R.string.complete));
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // 蓝牙状态已更改
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    // 关闭
                    case BluetoothAdapter.STATE_OFF:
                        finish();
                        break;
                }
            }
        }
    };

    /**
     * 广播路由
     */
    private void initBroadcast() {
        try {
            // 注册广播
            IntentFilter filter = new IntentFilter();

            filter.addAction(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

            // A failure to register is swallowed, and the picker then gets no scan results or
            // completion state.
            registerReceiver(mFindBlueToothReceiver, filter);
        } catch (Exception e) {
        }
    }

    /**
     * Orders devices by their strength text with String.compareTo rather than by its numeric
     * value; equal strings give 0.
     */
    static class Signal implements Comparator<BluetoothParameter> {
        public int compare(BluetoothParameter first, BluetoothParameter second) {
            // 按信号强度字符串排序
            return first.getBluetoothStrength().compareTo(second.getBluetoothStrength());
        }
    }


}
