// Stand-in for the Gprinter SDK: what a connection reports.
package com.gprinter.utils;

import com.gprinter.bean.PrinterDevices;

public interface CallbackListener {
    void onConnecting();

    void onCheckCommand();

    void onSuccess(PrinterDevices printerDevices);

    void onReceive(byte[] bytes);

    void onFailure();

    void onDisconnect();
}
