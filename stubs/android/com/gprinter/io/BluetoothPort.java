// Stand-in for the Gprinter SDK's Bluetooth port and the label printer behind it (a device, not
// rebuilt): it connects to any well-formed address, keeps every label it is sent in printed, and
// answers a status query with the status byte in status (0: ready).
package com.gprinter.io;

import android.bluetooth.BluetoothAdapter;

import com.gprinter.bean.PrinterDevices;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class BluetoothPort extends PortManager {

    public static final List<byte[]> printed = new ArrayList<>();
    public static byte status = 0;

    private final PrinterDevices devices;
    private boolean open;
    private boolean queried;

    public BluetoothPort(PrinterDevices devices) {
        this.devices = devices;
    }

    @Override
    public boolean openPort() {
        open = devices.getMacAddress() != null && BluetoothAdapter.checkBluetoothAddress(devices.getMacAddress());
        return open;
    }

    @Override
    public boolean closePort() {
        open = false;
        return true;
    }

    @Override
    public boolean writeDataImmediately(Vector<Byte> data) {
        if (!open) {
            return false;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (Byte b : data) {
            bytes.write(b);
        }
        byte[] all = bytes.toByteArray();
        if (all.length == 3 && all[0] == 0x1B && all[1] == '!' && all[2] == '?') {
            queried = true;
        } else {
            printed.add(all);
        }
        return true;
    }

    @Override
    public int readData(byte[] buffer) {
        if (!open || !queried) {
            return -1;
        }
        queried = false;
        buffer[0] = status;
        return 1;
    }

    @Override
    public PrinterDevices getPrinterDevices() {
        return devices;
    }
}
