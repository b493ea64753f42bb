// Stand-in for the Gprinter SDK (not served): builds TSC label commands as the bytes a TSC
// printer takes (GB18030 text), each call one command line.
package com.gprinter.command;

import android.graphics.Bitmap;

import java.nio.charset.Charset;
import java.util.Vector;

public class LabelCommand {

    /**
     * Only three scales here; the library goes up to MUL_10.
     */
    public enum FONTMUL {
        MUL_1(1), MUL_2(2), MUL_3(3);
        final int value;

        FONTMUL(int value) {
            this.value = value;
        }
    }

    /**
     * Only 0 here; the library also has 90, 180 and 270.
     */
    public enum ROTATION {
        ROTATION_0(0);
        final int value;

        ROTATION(int value) {
            this.value = value;
        }
    }

    public enum FONTTYPE {
        FONT_1("1"), FONT_2("2"), FONT_3("3"), FONT_4("4"), FONT_5("5"), FONT_6("6"), FONT_7("7"), FONT_8("8"),
        FONT_9("9"), FONT_10("10"), SIMPLIFIED_24_CHINESE("TSS24.BF2"), TRADITIONAL_CHINESE("TST24.BF2"), KOREAN("K");
        final String value;

        FONTTYPE(String value) {
            this.value = value;
        }
    }

    /**
     * Only level L here; the library also has M, Q and H.
     */
    public enum EEC {
        LEVEL_L("L");
        final String value;

        EEC(String value) {
            this.value = value;
        }
    }

    public enum RESPONSE_MODE {
        ON
    }

    public enum MIRROR {
        NORMAL(0);
        final int value;

        MIRROR(int value) {
            this.value = value;
        }
    }

    public enum DIRECTION {
        FORWARD(0), BACKWARD(1);
        final int value;

        DIRECTION(int value) {
            this.value = value;
        }
    }

    public enum DENSITY {
        DNESITY8(8);
        final int value;

        DENSITY(int value) {
            this.value = value;
        }
    }

    public enum FOOT {
        F5(1);
        final int value;

        FOOT(int value) {
            this.value = value;
        }
    }

    public enum READABEL {
        EANBEL(1);
        final int value;

        READABEL(int value) {
            this.value = value;
        }
    }

    /**
     * Only Code 128 here; the library has many more barcode types.
     */
    public enum BARCODETYPE {
        CODE128("128");
        final String value;

        BARCODETYPE(String value) {
            this.value = value;
        }
    }

    private static final Charset GB18030 = Charset.forName("GB18030");
    private final Vector<Byte> command = new Vector<>();

    public void addUserCommand(String text) {
        for (byte b : text.getBytes(GB18030)) {
            command.add(b);
        }
    }

    private void line(String text) {
        addUserCommand(text + "\r\n");
    }

    public void addSize(int width, int height) {
        line("SIZE " + width + " mm," + height + " mm");
    }

    public void addGap(int gap) {
        line("GAP " + gap + " mm,0 mm");
    }

    public void addBline(int gap) {
        line("BLINE " + gap + " mm,0 mm");
    }

    public void addDirection(DIRECTION direction, MIRROR mirror) {
        line("DIRECTION " + direction.value + "," + mirror.value);
    }

    public void addReference(int x, int y) {
        line("REFERENCE " + x + "," + y);
    }

    public void addTear(RESPONSE_MODE mode) {
        line("SET TEAR " + mode.name());
    }

    public void addDensity(DENSITY density) {
        line("DENSITY " + density.value);
    }

    public void addCls() {
        line("CLS");
    }

    public void addText(int x, int y, FONTTYPE font, ROTATION rotation, FONTMUL xScale, FONTMUL yScale, String text) {
        line("TEXT " + x + "," + y + ",\"" + font.value + "\"," + rotation.value + "," + xScale.value + "," + yScale.value + ",\"" + text + "\"");
    }

    /**
     * Text in the named charset, for fonts that are not GB18030.
     */
    public void addUnicodeText(int x, int y, FONTTYPE font, ROTATION rotation, FONTMUL xScale, FONTMUL yScale, String text, String charset) {
        String line = "TEXT " + x + "," + y + ",\"" + font.value + "\"," + rotation.value + "," + xScale.value + "," + yScale.value + ",\"" + text + "\"\r\n";
        for (byte b : line.getBytes(Charset.forName(charset))) {
            command.add(b);
        }
    }

    public void addQRCode(int x, int y, EEC level, int cellWidth, ROTATION rotation, String data) {
        line("QRCODE " + x + "," + y + "," + level.value + "," + cellWidth + ",A," + rotation.value + ",\"" + data + "\"");
    }

    public void add1DBarcode(int x, int y, BARCODETYPE type, int height, READABEL readable, ROTATION rotation, String content) {
        line("BARCODE " + x + "," + y + ",\"" + type.value + "\"," + height + "," + readable.value + "," + rotation.value + ",2,2,\"" + content + "\"");
    }

    /**
     * The picture scaled to the width, as a black-and-white BITMAP command.
     */
    public void drawXmlImage(int x, int y, int width, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        int height = Math.max(1, bitmap.getHeight() * width / Math.max(1, bitmap.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        int widthBytes = (width + 7) / 8;
        addUserCommand("BITMAP " + x + "," + y + "," + widthBytes + "," + height + ",0,");
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < widthBytes; col++) {
                int b = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int px = col * 8 + bit;
                    int pixel = px < width ? scaled.getPixel(px, row) : 0xffffffff;
                    int grey = ((pixel >> 16 & 0xff) + (pixel >> 8 & 0xff) + (pixel & 0xff)) / 3;
                    if (grey >= 128) {
                        b |= 0x80 >> bit;
                    }
                }
                command.add((byte) b);
            }
        }
        line("");
    }

    public void addPrint(int sets, int copies) {
        line("PRINT " + sets + "," + copies);
    }

    public void addSound(int level, int interval) {
        line("SOUND " + level + "," + interval);
    }

    public void addCashdrwer(FOOT foot, int onTime, int offTime) {
        line("CASHDRAWER " + foot.value + "," + onTime + "," + offTime);
    }

    public Vector<Byte> getCommand() {
        return command;
    }
}
