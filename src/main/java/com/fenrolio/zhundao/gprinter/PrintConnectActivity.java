/*
 * Lets the user pick a Bluetooth printer: it runs a Bluetooth discovery, lists each found device
 * that has a name, and binds to the Gprinter print service so a tapped row can be opened on port
 * 0. Found devices and their display states live in two parallel lists shared with the list
 * adapter, and curConnectId marks the row whose connection is in progress or open. Status
 * broadcasts from the print service then move that row's state. onCreate builds the views and
 * adapter before initData starts discovery, because the receivers write to them.
 */
package com.fenrolio.zhundao.gprinter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gprinter.aidl.GpService;
import com.gprinter.command.GpCom;
import com.gprinter.service.GpPrintService;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.adapter.PrintConnectListAdapter;
import com.fenrolio.zhundao.ui.ToolBarActivity;
import com.fenrolio.zhundao.ui.ToolBarHelper;

import java.util.ArrayList;
import java.util.List;

public class PrintConnectActivity extends ToolBarActivity {
    private TextView tvTitle;
    private RecyclerView lvAllDevice;

    private PrintConnectListAdapter mAllDevicesAdapter;
    /**
     * Parallel to allDevicesState: the discovery receiver adds to both together, so index i in one
     * describes index i in the other. Both lists are given to the adapter, and each edit is
     * followed by notifyDataSetChanged.
     */
    private List<BluetoothDevice> allDevices = new ArrayList<>();
    private List<Integer> allDevicesState = new ArrayList<>();

    /**
     * Row index of the device being connected or shown as connected; -1 means none. While it is
     * set, clicks open no new port and status broadcasts update this row.
     */
    private int curConnectId = -1;

    // 用于获取蓝牙设备的变量
    private BluetoothAdapter mBluetoothAdapter;
    // 广播接收器
    private BroadcastReceiver mFindBlueToothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                tvTitle.setText("正在扫描...");
                // 获得已经搜索到的蓝牙设备
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Devices with no name are skipped, so neither list gets an entry; a device
                // reported more than once is added again each time.
                if (TextUtils.isEmpty(device.getName())) {
                    return;
                }
                allDevices.add(device);
                allDevicesState.add(0);
                mAllDevicesAdapter.notifyDataSetChanged();
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                tvTitle.setText("蓝牙设备列表：");
                // Reached when discovery ends, so an empty list here means no named device was
                // found.
                if (allDevices.size() == 0) {
                    toast("没有找到蓝牙设备");
                }
            }
        }
    };
    private GpService mGpService = null;
    private PrinterServiceConnection conn = null;

    /**
     * Keeps mGpService in step with the binding: it is set when bindService connects and cleared
     * on disconnect, so click handlers can test it for null.
     */
    class PrinterServiceConnection implements ServiceConnection {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mGpService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mGpService = GpService.Stub.asInterface(service);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, since the views looked up there come from this layout.
        initToolBarNew("打印设备选择", R.layout.activity_print_coonect);

        initView();
        initData();
    }

    /**************************************************************************
     * Description:initToolBarNew
     * param: title    名称
     * param: layoutId 整个布局Id
     ***************************************************************************/
    @Override
    public void initToolBarNew(String title, int layoutId) {
        ToolBarHelper toolBarHelper = new ToolBarHelper(this, layoutId);
        toolBarHelper.setTvTitle(title);
        super.setTitle("");
        setContentView(toolBarHelper.getContentView());
        toolbar = toolBarHelper.getToolBar();
        setSupportActionBar(toolbar);
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        lvAllDevice = (RecyclerView) findViewById(R.id.lv_all);
        mAllDevicesAdapter = new PrintConnectListAdapter(this, allDevices, allDevicesState,
                R.layout.list_item_print_connect, new PrintConnectListAdapter.PrintConnectListItemClick() {
            @Override
            public void onClick(int position) {
                // 搜索过程十分消耗资源
                if (mBluetoothAdapter.isDiscovering()) {
                    mBluetoothAdapter.cancelDiscovery();
                }
                // Only one connection at a time: a tap while curConnectId is set is ignored until
                // a status broadcast or a failure resets it to -1.
                if (curConnectId >= 0) {
                    return;
                }
                // Taps before the print service is bound, or after it went away, open nothing.
                if (mGpService == null) {
                    return;
                }
                // Claimed before the call so the status receiver knows which row to update.
                curConnectId = position;
                int rel = 0;
                // 得到对应的蓝牙设备的地址，以蓝牙方式（端口类型 4）打开
                try {
                    // Port 0 is closed first so the open below starts from a released port;
                    // openPort returns a status code.
                    mGpService.closePort(0);
                    rel = mGpService.openPort(0, 4, allDevices.get(position).getAddress(), 0);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    // A call that throws opened nothing: the lock is released for another tap.
                    toast(getString(R.string.conn_fail));
                    curConnectId = -1;
                    return;
                }
                // The service's return value is used as an ordinal of ERROR_CODE.
                GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
                // SUCCESS changes nothing here, and the row waits for a status broadcast.
                // DEVICE_ALREADY_OPEN sets the row to state 1 and keeps the lock. Any other code
                // shows its error text and frees the lock.
                if (r != GpCom.ERROR_CODE.SUCCESS) {
                    if (r == GpCom.ERROR_CODE.DEVICE_ALREADY_OPEN) {
                        allDevicesState.set(position, 1);
                        mAllDevicesAdapter.notifyDataSetChanged();
                    } else {
                        toast(GpCom.getErrorText(r));
                        curConnectId = -1;
                    }
                }
            }

            @Override
            public void onCancel(int position) {
                // Cancel takes the lock for this row and shows state 3 before closing port 0; the
                // lock is freed only when a status broadcast of type 0 or 4 arrives.
                curConnectId = position;
                allDevicesState.set(position, 3);
                mAllDevicesAdapter.notifyDataSetChanged();
                try {
                    mGpService.closePort(0);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
        lvAllDevice.setAdapter(mAllDevicesAdapter);
    }

    private void initData() {
        // 注册蓝牙搜索的广播接收器
        IntentFilter discoveryFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(mFindBlueToothReceiver, discoveryFilter);

        // 注册搜索结束接收器
        IntentFilter discoveryFinished = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(mFindBlueToothReceiver, discoveryFinished);

        // 根据默认适配器获取蓝牙设备
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A discovery already running is cancelled so startDiscovery begins a fresh scan.
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
        // 开始搜索蓝牙设备
        mBluetoothAdapter.startDiscovery();

        // The status code comes in the connect.status extra; this receiver is unregistered in
        // onDestroy.
        IntentFilter printerStatusFilter = new IntentFilter("action.connect.status");
        registerReceiver(PrinterStatusBroadcastReceiver, printerStatusFilter);
        conn = new PrinterServiceConnection();
        Intent intent = new Intent(this, GpPrintService.class);
        // BIND_AUTO_CREATE starts the service if needed; mGpService stays null until
        // onServiceConnected runs, so taps before then do nothing.
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the scan this activity started before its receivers are removed.
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.cancelDiscovery();
        }

        if (mFindBlueToothReceiver != null) {
            // One unregister removes the receiver for both filters registered in initData.
            unregisterReceiver(mFindBlueToothReceiver);
        }
        unregisterReceiver(PrinterStatusBroadcastReceiver);

        if (conn != null) {
            // Releases the binding made in initData.
            unbindService(conn);
        }
    }

    // 打印状态的广播接收器，按打印服务上报的连接状态码更新列表状态
    private BroadcastReceiver PrinterStatusBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action.connect.status".equals(action)) {
                // A missing extra reads as 0, which resets the tracked row and frees the lock.
                int type = intent.getIntExtra("connect.status", 0);
                // With no tracked row there is no index to update, so the broadcast is dropped.
                if (curConnectId < 0) {
                    return;
                }
                // Codes map to row states: 2 becomes 2 and 5 becomes 1, both keeping the lock; 0
                // and 4 set the row to 0 and release it, and 4 also shows a message. Any other
                // code changes nothing.
                if (type == 2) {
                    allDevicesState.set(curConnectId, 2);
                    mAllDevicesAdapter.notifyDataSetChanged();
                } else if (type == 0) {
                    allDevicesState.set(curConnectId, 0);
                    mAllDevicesAdapter.notifyDataSetChanged();
                    curConnectId = -1;
                } else if (type == 5) {
                    allDevicesState.set(curConnectId, 1);
                    mAllDevicesAdapter.notifyDataSetChanged();
                } else if (type == 4) {
                    allDevicesState.set(curConnectId, 0);
                    mAllDevicesAdapter.notifyDataSetChanged();
                    curConnectId = -1;
                    toast("当前设备无法连接");
                }
            }
        }
    };
}
