// Stand-in for the Gprinter SDK: an open connection to a printer.
package com.gprinter.io;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.utils.Command;

import java.io.IOException;
import java.util.Vector;

public abstract class PortManager {

    public abstract boolean openPort();

    public abstract boolean closePort();

    public abstract boolean writeDataImmediately(Vector<Byte> data) throws IOException;

    /**
     * Reads what the printer answers into the buffer; the count read, or -1.
     */
    public abstract int readData(byte[] buffer) throws IOException;

    public abstract PrinterDevices getPrinterDevices();

    public Command getCommand() {
        return getPrinterDevices().getCommand();
    }
}
