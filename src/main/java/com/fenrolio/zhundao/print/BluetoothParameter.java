/*
 * Plain holder for one nearby Bluetooth device's name, MAC address and signal strength, all kept
 * as strings and set and read through their accessors.
 */
package com.fenrolio.zhundao.print;

/**
 * A Bluetooth device found nearby.
 */
public class BluetoothParameter {

    private String bluetoothName;
    private String bluetoothMac;
    /**
     * Strength is stored as text, so any numeric comparison must parse it first.
     */
    private String bluetoothStrength;

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public String getBluetoothMac() {
        return bluetoothMac;
    }

    public void setBluetoothMac(String bluetoothMac) {
        this.bluetoothMac = bluetoothMac;
    }

    public String getBluetoothStrength() {
        return bluetoothStrength;
    }

    public void setBluetoothStrength(String bluetoothStrength) {
        this.bluetoothStrength = bluetoothStrength;
    }
}
