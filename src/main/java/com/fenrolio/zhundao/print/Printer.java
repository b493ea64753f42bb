/*
 * Keeps one shared Bluetooth port to the label printer in a static field. connect replaces that
 * port on a worker thread and reports back on the main thread. getPrinterState writes a status
 * query to the port and waits for one byte, and close releases the port. A port that fails to open
 * is never stored, so after a failed connect getPrinterState returns -1.
 */
package com.fenrolio.zhundao.print;

import android.os.Handler;
import android.os.Looper;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.io.BluetoothPort;
import com.gprinter.io.PortManager;
import com.gprinter.utils.CallbackListener;
import com.gprinter.utils.Command;
import com.fenrolio.zhundao.app.AppExecutors;

import java.util.Vector;

/**
 * The one connection to the label printer: connect, ask its state, close.
 */
public class Printer {

    private static PortManager portManager;

    public static PortManager getPortManager() {
        return portManager;
    }

    /**
     * Opens the printer's port on a worker thread and tells the listener on the main thread.
     */
    public static void connect(PrinterDevices devices) {
        CallbackListener listener = devices.getCallbackListener();
        Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) {
            // Runs synchronously on the caller's thread, before any background work starts.
            listener.onConnecting();
        }
        AppExecutors.getInstance().workThread().execute(() -> {
            // The old port is closed first, so a failed attempt leaves no connection at all.
            close();
            PortManager port = new BluetoothPort(devices);
            boolean opened = port.openPort();
            if (opened) {
                portManager = port;
            }
            if (listener != null) {
                main.post(() -> {
                    if (opened) {
                        listener.onSuccess(devices);
                    } else {
                        listener.onFailure();
                    }
                });
            }
        });
    }

    /**
     * Asks the printer its state: 0 ready, 1 feeding, -1 no answer, -2 out of paper,
     * -3 head open, -4 overheated.
     */
    public static int getPrinterState(Command command, long timeout) throws Exception {
        // Read once, so the rest of the method works on one port even if connect or close changes
        // the field meanwhile. This blocks for up to timeout ms, so call it off the main thread.
        PortManager port = portManager;
        if (port == null) {
            return -1;
        }
        Vector<Byte> query = new Vector<>();
        query.add((byte) 0x1B);
        query.add((byte) '!');
        query.add((byte) '?');
        port.writeDataImmediately(query);
        byte[] answer = new byte[1];
        long end = System.currentTimeMillis() + timeout;
        int read;
        // Polls every 50 ms until a byte arrives or the deadline passes.
        while ((read = port.readData(answer)) <= 0) {
            if (System.currentTimeMillis() > end) {
                return -1;
            }
            Thread.sleep(50);
        }
        // The byte is signed, so 0x80 arrives as -128, and masking with 0x80 still finds that bit.
        // Bits are checked in order, so 0x05 gives -3 rather than -2. An answer with none of the
        // tested bits, such as 0x20, gives -1.
        int status = answer[0];
        if (status == 0) {
            return 0;
        }
        if ((status & 0x01) != 0) {
            return -3;
        }
        if ((status & 0x04) != 0) {
            return -2;
        }
        if ((status & 0x80) != 0) {
            return -4;
        }
        if ((status & 0x10) != 0) {
            return 1;
        }
        return -1;
    }

    public static void close() {
        if (portManager != null) {
            portManager.closePort();
            portManager = null;
        }
    }
}
