// Stand-in for the Gprinter SDK (a label printer device, not rebuilt): how a printer is reached.
package com.gprinter.utils;

public enum ConnMethod {
    BLUETOOTH
}
