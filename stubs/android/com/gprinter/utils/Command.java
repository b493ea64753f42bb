// Stand-in for the Gprinter SDK: the printer's command language.
package com.gprinter.utils;

public enum Command {
    TSC
}
