/*
 * Feeds a ListView with two sections of Bluetooth devices: a "paired" header at position 0, then
 * the paired devices, then an "unpaired" header, then newly found devices. getItemViewType decides
 * header or row from the position alone, and getView maps a row position back into one list by
 * subtracting the header offsets. A row's name and MAC are shown grey when a print device type is
 * saved in preferences and the device name matches no uuid in Constant.myBluetoothList. The
 * adapter keeps the caller's list references, so changes to them show up only after the adapter is
 * told the data changed.
 */
package com.fenrolio.zhundao.print;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.bean.BluetoothPrintBean;
import com.fenrolio.zhundao.constant.Constant;
import com.fenrolio.zhundao.utils.CommonUtil;
import com.fenrolio.zhundao.utils.SPUtils;

import java.util.List;

public class BluetoothDeviceAdapter extends BaseAdapter {
    private List<BluetoothParameter> pairedDevices;
    private List<BluetoothParameter> newDevices;
    private Context mContext;

    /**
     * Android requires view type ids to run from 0 to getViewTypeCount() - 1, which is why these
     * are 0 and 1.
     */
    private static final int TITLE = 0;
    private static final int CONTENT = 1;

    public BluetoothDeviceAdapter(List<BluetoothParameter> pairedDevices, List<BluetoothParameter> newDevices, Context mContext) {
        this.pairedDevices = pairedDevices;
        this.newDevices = newDevices;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // For example, 2 paired and 3 new devices give 7 rows: 2 headers plus 5 devices.
        return pairedDevices.size() + newDevices.size() + 2; //加上两个标题
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a device, so callers must look the device up in the two
        // lists.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Every call inflates a fresh layout instead of reusing the view passed in.
        int type = this.getItemViewType(position);
        switch (type) {
            case TITLE:
                view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_print_text, parent, false);
                TextView title = view.findViewById(R.id.text);
                title.setTextColor(mContext.getResources().getColor(R.color.text_black));
                title.setGravity(Gravity.LEFT);
                if (position == 0) {
                    title.setText("已配对");
                } else {
                    title.setText("未配对");
                }
                break;

            case CONTENT:
                BluetoothParameter bluetoothDevice = null;
                // With 2 paired devices, positions 1 and 2 map to indices 0 and 1.
                if (position < pairedDevices.size() + 1) {
                    bluetoothDevice = pairedDevices.get(position - 1); //排除pairedDevices的标题
                }
                // With 2 paired devices the second header sits at position 3, so position 4 maps
                // to newDevices index 4 - 2 - 2 = 0.
                if (position > pairedDevices.size() + 1 && newDevices.size() > 0) {
                    bluetoothDevice = newDevices.get(position - pairedDevices.size() - 2);
                }
                if (bluetoothDevice != null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_print_device, parent, false);
                    TextView nameTv = view.findViewById(R.id.b_name);
                    TextView macTv = view.findViewById(R.id.b_mac);
                    TextView infoTv = view.findViewById(R.id.b_info);
                    nameTv.setText(bluetoothDevice.getBluetoothName());
                    macTv.setText(bluetoothDevice.getBluetoothMac());
                    infoTv.setText(bluetoothDevice.getBluetoothStrength());

                    //判断是否是可用的打印设备
                    boolean myPrint = false;
                    // A stored value of 0, which is also the default, marks every device as
                    // usable. The cast assumes the stored value is an int.
                    if ((int) SPUtils.get(CommonUtil.getContext(), "print_device_type", 0) != 0) {
                        for (BluetoothPrintBean b : Constant.myBluetoothList) {
                            // The saved uuid is compared with the device's name, not with its MAC
                            // address.
                            if (b.getUuid().equals(bluetoothDevice.getBluetoothName())) {
                                myPrint = true;
                                break;
                            }
                        }
                    } else {
                        myPrint = true;
                    }
                    // Only name and MAC are recoloured; the signal-strength text keeps its layout
                    // colour.
                    nameTv.setTextColor(myPrint ? Color.BLACK : Color.GRAY);
                    macTv.setTextColor(myPrint ? Color.BLACK : Color.GRAY);
                }

                break;
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers sit at 0 and pairedDevices.size() + 1; with no paired devices they are at
        // positions 0 and 1.
        return (position == pairedDevices.size() + 1 || position == 0) ? TITLE : CONTENT;
    }
}
