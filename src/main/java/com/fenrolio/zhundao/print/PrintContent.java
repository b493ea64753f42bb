/*
 * Builds label-printer command byte sequences from saved preferences and sends them to the
 * connected printer on a worker thread. print() checks the port and printer status, then calls
 * getPrintData(), which picks a template from AppManager's current object and the device-type and
 * model preferences, writes the returned bytes, and reports success through PrintListener. Each
 * template starts a fresh LabelCommand and adds paper, direction, reference, tear and clear
 * commands. It then draws a QR code and text, either as printer text commands or as a bitmap
 * rendered from an inflated layout by convertViewToBitmap. The static fields are fallbacks for
 * missing preferences, and getDemo, getXmlBitmap and getLabel build fixed sample labels.
 */
package com.fenrolio.zhundao.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gprinter.command.LabelCommand;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.app.AppExecutors;
import com.fenrolio.zhundao.app.AppManager;
import com.fenrolio.zhundao.ui.businesscard.BusinessCardListActivity;
import com.fenrolio.zhundao.utils.CommonUtil;
import com.fenrolio.zhundao.utils.LogUtil;
import com.fenrolio.zhundao.utils.SPUtils;
import com.fenrolio.zhundao.utils.ZXingUtil;

import java.util.Vector;

/**
 * 标签打印内容
 */
public class PrintContent {

    /**
     * Fallback QR content for the "print_Vcode" preference in the four text-command templates; the
     * bitmap templates repeat the same literal instead of reading this field.
     */
    private static String Vcode = "q298387";
    /**
     * Fallback for "print_name" in the text-command templates; sendLabelNameAndRemark declares a
     * local of the same name, so there it reaches this field as PrintContent.name.
     */
    private static String name = "测试";
    /**
     * Fallback for "print_AdminRemark" in the templates that print a remark.
     */
    private static String Remark = "无";
    /**
     * The templates that shrink a wrapping name or company stop once its size is at or below this.
     */
    private static final int MIN_TEXT_SIZE = 10;

    /**
     * Called from the worker thread, not the main thread, once writeDataImmediately returns true;
     * there is no failure callback, so every failure reaches the user only as a toast.
     */
    public interface PrintListener {
        void onPrintSuccess();
    }


    /**
     * Returns at once: the port check, the status query with its timeout, building the data and
     * the write all run on the work executor. listener may be null. Any exception thrown along the
     * way, including a ClassCastException from a preference of the wrong type, is caught and shown
     * as a toast.
     */
    public static void print(PrintListener listener) {
        AppExecutors.getInstance().workThread().execute(() -> {
            try {
                // Without a port nothing can be queried or written, so the user is asked to
                // connect first and the task ends.
                if (Printer.getPortManager() == null) {
                    CommonUtil.toastMain(R.string.conn_first);
                    return;
                }

                // 2. 查检打印机状态
                int state = Printer.getPrinterState(Printer.getPortManager().getCommand(), 2000L);
                // The status query waits up to 2000 ms. The values -1, 1, -2, -3 and -4 each stop
                // the print with their own message resource; any other value, such as 0, lets the
                // job go on to build data.
                if (state == -1) {
                    CommonUtil.toastMain(R.string.status_fail);
                    return;
                }
                if (state == 1) {
                    CommonUtil.toastMain(R.string.status_feed);
                    return;
                }
                if (state == -2) {
                    CommonUtil.toastMain(R.string.status_out_of_paper);
                    return;
                }
                if (state == -3) {
                    CommonUtil.toastMain(R.string.status_open);
                    return;
                }
                if (state == -4) {
                    CommonUtil.toastMain(R.string.status_overheated);
                    return;
                }

                // 3. 获取打印数据
                Vector<Byte> datas = PrintContent.getPrintData();

                // 4. 发送到打印机
                boolean success = Printer.getPortManager().writeDataImmediately(datas);
                // Success depends only on writeDataImmediately's return value, and onPrintSuccess
                // fires only when it is true and a listener was given.
                if (success) {
                    if (listener != null) listener.onPrintSuccess();
                } else {
                    CommonUtil.toastMain(R.string.send_fail);
                }

            } catch (Exception e) {
                // If the exception has no message, string concatenation appends the text "null" to
                // the error prefix.
                CommonUtil.toastMain(CommonUtil.getContext().getString(R.string.print_error) + e.getMessage());
            }
        });
    }

    /**
     * Runs on the same work executor as print(), off the calling thread, and does nothing when no
     * port exists.
     */
    public static void closeConnect() {
        AppExecutors.getInstance().workThread().execute(() -> {
            if (Printer.getPortManager() != null)
                Printer.close();
        });
    }


    //获取打印数据
    private static Vector<Byte> getPrintData() {

        // The business-card check comes first, so while the current object is a
        // BusinessCardListActivity, the device-type and model preferences are not read at all.
        if (AppManager.getInstance().getCurrent() instanceof BusinessCardListActivity) return sendLabelBusinessCard();

        // SPUtils.get returns an Object that is cast to int here; a stored value of another type
        // throws, and print() turns that into a toast.
        int device_type = (int) SPUtils.get(CommonUtil.getContext(), "print_device_type", 0);
        int print_model_60_40 = (int) SPUtils.get(CommonUtil.getContext(), "print_model1", 0);
        int print_model_70_40 = (int) SPUtils.get(CommonUtil.getContext(), "print_model2", 0);

        // With device type 0, "print_model1" chooses among four text-command templates, and any
        // other value, such as 3 or -1, falls to the QR+name+remark template. Any nonzero device
        // type selects between the two bitmap templates by "print_model2".
        if (device_type == 0) {
            if (print_model_60_40 == 0) {//二维码
                return sendLabelVocde();
            } else if (print_model_60_40 == 1) {//二维码+姓名
                return sendLabelVocdeAndName();
            } else if (print_model_60_40 == 2) {//姓名+备注
                return sendLabelNameAndRemark();
            } else {//二维码+姓名+备注
                return sendLabelVocdeAndNameAndRemark();
            }
        } else {
            // Only 0 selects the QR bitmap template; every other value selects the text-only one.
            if (print_model_70_40 == 0) {//大二维码
                return sendLabelNameCompanyVocde();
            } else {//无二维码 文字加大
                return sendLabelNameCompany();
            }
        }
    }


    /**
     * 打印模板 1、二维码
     */
    private static Vector<Byte> sendLabelVocde() {


        //纸张类型与间隙
        int print_paper_type = (int) SPUtils.get(CommonUtil.getContext(), "print_paper_type", 0);
        // The gap defaults to 2. It goes to addGap when the paper type is 0 and to addBline for
        // any other paper type; the same choice is repeated in every preference-driven template.
        int print_paper_space = (int) SPUtils.get(CommonUtil.getContext(), "print_paper_space", 2);

        LabelCommand tsc = new LabelCommand();
        if (print_paper_type == 0) {
            tsc.addGap(print_paper_space);
        } else {
            tsc.addBline(print_paper_space);
        }
        // The text-command templates print BACKWARD and take the reference offset from the "x" and
        // "y" preferences; the bitmap templates use FORWARD with a fixed 0,0 reference and also
        // set size and density.
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addReference((int) SPUtils.get(CommonUtil.getContext(), "x", 0), (int) SPUtils.get(CommonUtil.getContext(), "y", 0));// 设置标签参考点的偏移量
        tsc.addTear(LabelCommand.RESPONSE_MODE.ON);// 开启撕离模式
        // Clear comes after the setup commands and before any drawing, so whatever it empties
        // cannot include this label's QR code or text.
        tsc.addCls();// 清除打印缓冲区
        // The stored int becomes a string through + "" so it can match "0", "1" or "2"; any other
        // value matches no case, and only the print and drawer commands follow the clear.
        switch (SPUtils.get(CommonUtil.getContext(), "print_size1", 0) + "") {
            case ("0"):
                // The three sizes differ only in QR position and the size argument: 8 at 35,30 for
                // size 0, 10 at 20,20 for size 1, and 4 at 55,80 for size 2.
                tsc.addQRCode(35, 30, LabelCommand.EEC.LEVEL_L, 8,// 二维码
                        LabelCommand.ROTATION.ROTATION_0, (String) SPUtils.get(CommonUtil.getContext(), "print_Vcode", Vcode));
                break;
            case ("1"):
                tsc.addQRCode(20, 20, LabelCommand.EEC.LEVEL_L, 10,// 二维码
                        LabelCommand.ROTATION.ROTATION_0, (String) SPUtils.get(CommonUtil.getContext(), "print_Vcode", Vcode));
                break;
            case ("2"):
                tsc.addQRCode(55, 80, LabelCommand.EEC.LEVEL_L, 4,// 二维码
                        LabelCommand.ROTATION.ROTATION_0, (String) SPUtils.get(CommonUtil.getContext(), "print_Vcode", Vcode));
                break;
        }
        // Print is issued after every drawing command, so anything added afterwards, such as the
        // drawer pulse, is sent once the label has been queued.
        tsc.addPrint(1, 1);// 打印标签
        // Each text-command template ends with this same pulse on foot F5 with arguments 255 and
        // 255.
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);// 打印标签后 开启钱箱
        return tsc.getCommand();
    }

    /**
     * 打印模板 2、二维码+姓名
     */
    private static Vector<Byte> sendLabelVocdeAndName() {


        //纸张类型与间隙
        int print_paper_type = (int) SPUtils.get(CommonUtil.getContext(), "print_paper_type", 0);
        int print_paper_space = (int) SPUtils.get(CommonUtil.getContext(), "print_paper_space", 2);
        LabelCommand tsc = new LabelCommand();
        if (print_paper_type == 0) {
            tsc.addGap(print_paper_space);
        } else {
            tsc.addBline(print_paper_space);
        }
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addReference((int) SPUtils.get(CommonUtil.getContext(), "x", 0), (int) SPUtils.get(CommonUtil.getContext(), "y", 0));// 设置标签参考点的偏移量
        tsc.addTear(LabelCommand.RESPONSE_MODE.ON);// 开启撕离模式
        tsc.addCls();// 清除打印缓冲区
        // Sizes 0 and 1 produce the same commands here; only size 2 moves the QR code, shrinks it
        // and moves the name up to y 160.
        switch (SPUtils.get(CommonUtil.getContext(), "print_size1", 0) + "") {
            case ("0"):
                tsc.addQRCode(35, 30, LabelCommand.EEC.LEVEL_L, 8,// 二维码
                        LabelCommand.ROTATION.ROTATION_0, (String) SPUtils.get(CommonUtil.getContext(), "print_Vcode", Vcode));
                // The "margin" preference shifts the name sideways only. For example, margin 10
                // puts it at x 85, y 210, below the QR code.
                tsc.addText((int) SPUtils.get(CommonUtil.getContext(), "margin", 0) + 75, 210,
                        LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, (String) SPUtils.get(CommonUtil.getContext(), "print_name", name));
                break;
            case ("1"):
                tsc.addQRCode(35, 30, LabelCommand.EEC.LEVEL_L, 8,// 二维码
                        LabelCommand.ROTATION.ROTATION_0, (String) SPUtils.get(CommonUtil.getContext(), "print_Vcode", Vcode));
                tsc.addText((int) SPUtils.get(CommonUtil.getContext(), "margin", 0) + 75, 210,
                        LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, (String) SPUtils.get(CommonUtil.getContext(), "print_name", name));
                break;

            case ("2"):
                tsc.addQRCode(55, 60, LabelCommand.EEC.LEVEL_L, 4,// 二维码
                        LabelCommand.ROTATION.ROTATION_0, (String) SPUtils.get(CommonUtil.getContext(), "print_Vcode", Vcode));
                // For size 2 the name starts 20 dots further left than in sizes 0 and 1, at margin
                // + 55.
                tsc.addText((int) SPUtils.get(CommonUtil.getContext(), "margin", 0) + 55, 160,
                        LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                        (String) SPUtils.get(CommonUtil.getContext(), "print_name", name));
                break;
        }
        tsc.addPrint(1, 1);// 打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        return tsc.getCommand();
    }


    /**
     * 打印模板 3、姓名+备注
     */
    private static Vector<Byte> sendLabelNameAndRemark() {


        //纸张类型与间隙
        int print_paper_type = (int) SPUtils.get(CommonUtil.getContext(), "print_paper_type", 0);
        int print_paper_space = (int) SPUtils.get(CommonUtil.getContext(), "print_paper_space", 2);
        LabelCommand tsc = new LabelCommand();
        if (print_paper_type == 0) {
            tsc.addGap(print_paper_space);
        } else {
            tsc.addBline(print_paper_space);
        }
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addReference((int) SPUtils.get(CommonUtil.getContext(), "x", 0), (int) SPUtils.get(CommonUtil.getContext(), "y", 0));// 设置标签参考点的偏移量
        tsc.addTear(LabelCommand.RESPONSE_MODE.ON);// 开启撕离模式
        tsc.addCls();// 清除打印缓冲区

        // This local shadows the static field, which is why the fallback is written as
        // PrintContent.name.
        String name = (String) SPUtils.get(CommonUtil.getContext(), "print_name", PrintContent.name);
        String remark = (String) SPUtils.get(CommonUtil.getContext(), "print_AdminRemark", Remark);

        // This is rough centering: x starts at 150 and moves left 3 for each encoded byte. "Alice"
        // is 5 bytes, so x = 150 - 15 = 135, and an empty string stays at 150. Text longer than 50
        // bytes gives a negative x. getBytes uses the default charset, UTF-8 on Android, so each
        // CJK character counts as three bytes.
        int name_x = 150 - name.getBytes().length * 3;//根据字数计算居中坐标
        int remark_x = 150 - remark.getBytes().length * 3;//根据字数计算居中坐标

        switch (SPUtils.get(CommonUtil.getContext(), "print_size1", 0) + "") {
            case ("0"):
                // The text is read from preferences again rather than taken from the locals. It
                // uses the same key and fallback, so it matches the string the x was computed
                // from.
                tsc.addText(name_x,//根据字数计算居中坐标
                        40,
                        LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                        (String) SPUtils.get(CommonUtil.getContext(), "print_name", PrintContent.name));
                // In this template "margin" moves the remark down (100 + margin for size 0, 110 +
                // margin for size 1), whereas templates 2 and 4 use it to move text sideways.
                tsc.addText(remark_x,//根据字数计算居中坐标
                        (int) SPUtils.get(CommonUtil.getContext(), "margin", 0) + 100,
                        LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                        (String) SPUtils.get(CommonUtil.getContext(), "print_AdminRemark", Remark));
                break;
            case ("1"):
                // Size 1 doubles the font in both directions with MUL_2 but keeps the x computed
                // from the byte count at 3 per byte, so wider text still starts at the same point.
                tsc.addText(name_x,//根据字数计算居中坐标
                        30,
                        LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                        (String) SPUtils.get(CommonUtil.getContext(), "print_name", PrintContent.name));
                tsc.addText(remark_x,//根据字数计算居中坐标
                        (int) SPUtils.get(CommonUtil.getContext(), "margin", 0) + 110,
                        LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                        (String) SPUtils.get(CommonUtil.getContext(), "print_AdminRemark", Remark));
                break;

            case ("2"):
                // Size 2 ignores name_x and remark_x, left-aligns both lines at x 10 with triple
                // scale, and puts the remark at margin + 130.
                tsc.addText(10,
                        20,
                        LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3,
                        (String) SPUtils.get(CommonUtil.getContext(), "print_name", PrintContent.name));
                tsc.addText(10,
                        (int) SPUtils.get(CommonUtil.getContext(), "margin", 0) + 130,
                        LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3,
                        (String) SPUtils.get(CommonUtil.getContext(), "print_AdminRemark", Remark));
                break;
        }
        tsc.addPrint(1, 1);// 打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        return tsc.getCommand();
    }


    /**
     * 打印模板 4、二维码+姓名+备注
     */
    private static Vector<Byte> sendLabelVocdeAndNameAndRemark() {

        //纸张类型与间隙
        int print_paper_type = (int) SPUtils.get(CommonUtil.getContext(), "print_paper_type", 0);
        int print_paper_space = (int) SPUtils.get(CommonUtil.getContext(), "print_paper_space", 2);
        LabelCommand tsc = new LabelCommand();
        if (print_paper_type == 0) {
            tsc.addGap(print_paper_space);
        } else {
            tsc.addBline(print_paper_space);
        }
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addReference((int) SPUtils.get(CommonUtil.getContext(), "x", 0), (int) SPUtils.get(CommonUtil.getContext(), "y", 0));// 设置标签参考点的偏移量
        tsc.addTear(LabelCommand.RESPONSE_MODE.ON);// 开启撕离模式
        tsc.addCls();// 清除打印缓冲区
        switch (SPUtils.get(CommonUtil.getContext(), "print_size1", 0) + "") {
            case ("0"):
                tsc.addQRCode(35, 30, LabelCommand.EEC.LEVEL_L, 8,// 二维码
                        LabelCommand.ROTATION.ROTATION_0, (String) SPUtils.get(CommonUtil.getContext(), "print_Vcode", Vcode));

                // Name and remark are joined with one space into a single text command at margin +
                // 25, y 210. The QR code is identical for all three sizes, and size 2 only moves
                // this line to margin + 35.
                tsc.addText((int) SPUtils.get(CommonUtil.getContext(), "margin", 0) + 25, 210,
                        LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                        (String) SPUtils.get(CommonUtil.getContext(), "print_name", name) + " " + (String) SPUtils.get(CommonUtil.getContext(), "print_AdminRemark", Remark));

                break;
            case ("1"):
                tsc.addQRCode(35, 30, LabelCommand.EEC.LEVEL_L, 8,// 二维码
                        LabelCommand.ROTATION.ROTATION_0, (String) SPUtils.get(CommonUtil.getContext(), "print_Vcode", Vcode));

                tsc.addText((int) SPUtils.get(CommonUtil.getContext(), "margin", 0) + 25, 210,
                        LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                        (String) SPUtils.get(CommonUtil.getContext(), "print_name", name) + " " + (String) SPUtils.get(CommonUtil.getContext(), "print_AdminRemark", Remark));
                break;
            case ("2"):
                tsc.addQRCode(35, 30, LabelCommand.EEC.LEVEL_L, 8,// 二维码
                        LabelCommand.ROTATION.ROTATION_0, (String) SPUtils.get(CommonUtil.getContext(), "print_Vcode", Vcode));

                tsc.addText((int) SPUtils.get(CommonUtil.getContext(), "margin", 0) + 35, 210,
                        LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                        (String) SPUtils.get(CommonUtil.getContext(), "print_name", name) + " " + (String) SPUtils.get(CommonUtil.getContext(), "print_AdminRemark", Remark));
                break;
        }
        tsc.addPrint(1, 1);// 打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        return tsc.getCommand();
    }

    /**
     * 打印模板 5、姓名+公司+二维码
     */
    private static Vector<Byte> sendLabelNameCompanyVocde() {

        int print_paper_type = (int) SPUtils.get(CommonUtil.getContext(), "print_paper_type", 0);
        int print_paper_space = (int) SPUtils.get(CommonUtil.getContext(), "print_paper_space", 2);
        // These defaults are literal copies of the static fields rather than references to them,
        // so changing a field does not change them.
        String name = (String) SPUtils.get(CommonUtil.getContext(), "print_name", "测试");
        String company = (String) SPUtils.get(CommonUtil.getContext(), "print_Company", "无");
        final String vcode = (String) SPUtils.get(CommonUtil.getContext(), "print_Vcode", "q298387");

        LabelCommand tsc = new LabelCommand();
        tsc.addUserCommand("\r\n");
        // The bitmap templates state the label size explicitly; here 70 by 40 is paired with a
        // 512-wide image below.
        tsc.addSize(70, 40); // 设置标签尺寸，按照实际尺寸设置
        if (print_paper_type == 0) {
            tsc.addGap(print_paper_space);
        } else {
            tsc.addBline(print_paper_space);
        }
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(0, 0);// 设置标签参考点的偏移量
        tsc.addDensity(LabelCommand.DENSITY.DNESITY8);// 设置打印浓度
        tsc.addTear(LabelCommand.RESPONSE_MODE.ON);// 开启撕离模式
        tsc.addCls();

        //xml文档转成bitmap
        View inflate_view = View.inflate(CommonUtil.getContext(), R.layout.print_name_company_code_70_40, null);
        //显示二维码
        ImageView ivCode = inflate_view.findViewById(R.id.ivCode);
        // The QR code is rendered by ZXingUtil into the layout at 60 dp square, converted to
        // pixels, so it prints as part of the bitmap rather than through a printer QR command.
        ivCode.setImageBitmap(ZXingUtil.createQrBitmap(vcode, CommonUtil.dp2px(60), CommonUtil.dp2px(60)));
        //显示姓名
        int name_size = 35;
        // The name starts at 35 and the company at 20, both set through setTextSize in its default
        // unit; the loop below only ever lowers them.
        TextView tvName = inflate_view.findViewById(R.id.tvName);
        tvName.setText(name);
        tvName.setTextSize(name_size);
        //显示公司
        int company_size = 20;
        TextView tvCompany = inflate_view.findViewById(R.id.tvCompany);
        tvCompany.setText(company);
        tvCompany.setTextSize(company_size);

        //刷新视图
        inflate_view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        //判断文字宽度
        while ((tvName.getLineCount() > 1 && name_size > MIN_TEXT_SIZE) || (tvCompany.getLineCount() > 1 && company_size > MIN_TEXT_SIZE)) {
            // Each pass lowers by 2 only the text that still wraps and is above MIN_TEXT_SIZE. For
            // example, a name starting at 35 reaches 29 after three passes, while a company that
            // already fits keeps 20. A text with a line break wraps at every size.
            if (tvName.getLineCount() > 1 && name_size > MIN_TEXT_SIZE) {
                // 35 is odd, so the name can end at 9: at 11 it is still above MIN_TEXT_SIZE and
                // one more step lowers it. The company, starting at 20, stops at exactly 10 after
                // at most five passes.
                name_size = name_size - 2;
                tvName.setTextSize(name_size);
            }
            if (tvCompany.getLineCount() > 1 && company_size > MIN_TEXT_SIZE) {
                company_size = company_size - 2;
                tvCompany.setTextSize(company_size);
            }
            // The view is measured again so that getLineCount in the loop condition reflects the
            // sizes just set.
            inflate_view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }

        // The rendered view is drawn at the origin with width 512, and the bitmap's height follows
        // in proportion.
        tsc.drawXmlImage(0, 0, 512, convertViewToBitmap(inflate_view));

        tsc.addPrint(1, 1);// 打印标签
        // Only this preference-driven template sounds the buzzer after printing, and none of the
        // bitmap templates sends the drawer pulse.
        tsc.addSound(2, 100);// 打印标签后 蜂鸣器响

        return tsc.getCommand();
    }

    /**
     * 打印模板 5、姓名+公司(无二维码)
     */
    private static Vector<Byte> sendLabelNameCompany() {

        int print_paper_type = (int) SPUtils.get(CommonUtil.getContext(), "print_paper_type", 0);
        int print_paper_space = (int) SPUtils.get(CommonUtil.getContext(), "print_paper_space", 2);
        String name = (String) SPUtils.get(CommonUtil.getContext(), "print_name", "测试");
        String company = (String) SPUtils.get(CommonUtil.getContext(), "print_Company", "无");
        final String vcode = (String) SPUtils.get(CommonUtil.getContext(), "print_Vcode", "q298387");

        LabelCommand tsc = new LabelCommand();
        tsc.addUserCommand("\r\n");
        // Declared as 60 by 40 and paired with a 432-wide image; the layout used here holds only
        // name and company.
        tsc.addSize(60, 40); // 设置标签尺寸，按照实际尺寸设置
        if (print_paper_type == 0) {
            tsc.addGap(print_paper_space);
        } else {
            tsc.addBline(print_paper_space);
        }
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(0, 0);// 设置标签参考点的偏移量
        tsc.addDensity(LabelCommand.DENSITY.DNESITY8);// 设置打印浓度
        tsc.addTear(LabelCommand.RESPONSE_MODE.ON);// 开启撕离模式
        tsc.addCls();

        //xml文档转成bitmap
        View inflate_view = View.inflate(CommonUtil.getContext(), R.layout.print_name_company_60_40, null);

        //显示姓名
        int name_size = 44;
        // Starting sizes are larger than in the QR template, at 44 for the name and 30 for the
        // company.
        TextView tvName = inflate_view.findViewById(R.id.tvName);
        tvName.setText(name);
        tvName.setTextSize(name_size);
        //显示公司
        int company_size = 30;
        TextView tvCompany = inflate_view.findViewById(R.id.tvCompany);
        tvCompany.setText(company);
        tvCompany.setTextSize(company_size);

        //刷新视图
        inflate_view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        //判断文字宽度
        while ((tvName.getLineCount() > 1 && name_size > MIN_TEXT_SIZE) || (tvCompany.getLineCount() > 1 && company_size > MIN_TEXT_SIZE)) {
            // 44 and 30 are both even, so shrinking stops at exactly MIN_TEXT_SIZE. The name
            // reaches it after at most 17 passes and the company after at most 10.
            if (tvName.getLineCount() > 1 && name_size > MIN_TEXT_SIZE) {
                name_size = name_size - 2;
                tvName.setTextSize(name_size);
            }
            if (tvCompany.getLineCount() > 1 && company_size > MIN_TEXT_SIZE) {
                company_size = company_size - 2;
                tvCompany.setTextSize(company_size);
            }
            inflate_view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }

        // Drawn at the origin and scaled to width 432.
        tsc.drawXmlImage(0, 0, 432, convertViewToBitmap(inflate_view));

        tsc.addPrint(1, 1);// 打印标签

        return tsc.getCommand();
    }


    /**
     * 打印模板 5、名片
     */
    private static Vector<Byte> sendLabelBusinessCard() {

        int print_paper_type = (int) SPUtils.get(CommonUtil.getContext(), "print_paper_type", 0);
        int print_paper_space = (int) SPUtils.get(CommonUtil.getContext(), "print_paper_space", 2);
        String name = (String) SPUtils.get(CommonUtil.getContext(), "print_name", "测试");
        // Duty and company default to empty strings, so when those preferences are missing the
        // card shows the name and QR code with blank duty and company lines.
        String duty = (String) SPUtils.get(CommonUtil.getContext(), "print_duty", "");
        String company = (String) SPUtils.get(CommonUtil.getContext(), "print_Company", "");
        final String vcode = (String) SPUtils.get(CommonUtil.getContext(), "print_Vcode", "q298387");

        LabelCommand tsc = new LabelCommand();
        tsc.addUserCommand("\r\n");
        // The label is 75 by 60, and the image width of 552 below stays within the 576 limit noted
        // in the parameter comments.
        tsc.addSize(75, 60); // 设置标签尺寸，按照实际尺寸设置
        if (print_paper_type == 0) {
            tsc.addGap(print_paper_space);
        } else {
            tsc.addBline(print_paper_space);
        }
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(0, 0);// 设置标签参考点的偏移量
        tsc.addDensity(LabelCommand.DENSITY.DNESITY8);// 设置打印浓度
        tsc.addTear(LabelCommand.RESPONSE_MODE.ON);// 开启撕离模式
        tsc.addCls();

        //xml文档转成bitmap
        View inflate_view = View.inflate(CommonUtil.getContext(), R.layout.print_business_card_75_60, null);

        // There is no shrinking loop here, so the text sizes from the layout are used unchanged.
        TextView tvName = inflate_view.findViewById(R.id.tvName);
        TextView tvDuty = inflate_view.findViewById(R.id.tvDuty);
        TextView tvCompany = inflate_view.findViewById(R.id.tvCompany);
        ImageView ivCode = inflate_view.findViewById(R.id.ivCode);

        //显示姓名
        tvName.setText(name);
        //显示职务
        tvDuty.setText(duty);
        //显示公司
        tvCompany.setText(company);
        //显示二维码
        ivCode.setImageBitmap(ZXingUtil.createQrBitmap(vcode, CommonUtil.dp2px(75), CommonUtil.dp2px(75)));

        // 参数1：起始点的水平方向坐标
        // 参数2：起始点的垂直方向坐标
        // 参数3：指定位图的宽度 影响着打印内容的大小，不得超过打印纸纸的宽度 576
        // 参数4：xml文档转bitmap
        tsc.drawXmlImage(0, 0, 552, convertViewToBitmap(inflate_view));

        // The card ends with the print command alone, with no buzzer or drawer command.
        tsc.addPrint(1, 1);// 打印标签

        return tsc.getCommand();
    }

    // 条码
    public static Vector<Byte> getDemo() {

        // This fixed sample reads no preferences. It hard-codes a gap of 2, a 0,0 reference and
        // static text, QR and barcode contents.
        LabelCommand tsc = new LabelCommand();
        tsc.addUserCommand("\r\n");
        tsc.addSize(60, 45); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(2); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(0, 0);// 设置标签参考点的偏移量
        tsc.addDensity(LabelCommand.DENSITY.DNESITY8);// 设置打印浓度
        tsc.addTear(LabelCommand.RESPONSE_MODE.ON);// 开启撕离模式（按实际需求设置，一般外置打印机不用设置）
        tsc.addCls();// 清除打印缓冲区

        tsc.addText(0, 0, LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "欢迎使用Printer");// 绘制中文

        tsc.addQRCode(30, 250, LabelCommand.EEC.LEVEL_L, 5,// 二维码
                LabelCommand.ROTATION.ROTATION_0, " www.smarnet.cc");

        // A CODE128 barcode with height argument 80, placed below the QR code at 30,380.
        tsc.add1DBarcode(30, 380, LabelCommand.BARCODETYPE.CODE128, 80,
                LabelCommand.READABEL.EANBEL, LabelCommand.ROTATION.ROTATION_0,
                "12345678");// 一维码

        tsc.addPrint(1, 1);// 打印标签
        tsc.addSound(2, 100);// 打印标签后 蜂鸣器响

        return tsc.getCommand();
    }


    /*
     * 由图片转换成的标签 标签尺寸： 纸宽 60mm 纸高 45mm 标签间隙： 2mm
     */
    public static Vector<Byte> getXmlBitmap() {

        // This sample prints the print_demo layout exactly as inflated, with no data set into it;
        // the reference offset 8,-16 differs from every other template.
        LabelCommand tsc = new LabelCommand();
        tsc.addUserCommand("\r\n");
        tsc.addSize(60, 45); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(2); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(8, -16);// 设置标签参考点的偏移量
        tsc.addDensity(LabelCommand.DENSITY.DNESITY8);// 设置打印浓度
        tsc.addTear(LabelCommand.RESPONSE_MODE.ON);// 开启撕离模式（按实际需求设置，一般外置打印机不用设置）
        tsc.addCls();// 清除打印缓冲区

        //xml文档转成bitmap
        View inflate_view = View.inflate(CommonUtil.getContext(), R.layout.print_demo, null);
        // The bitmap comes from the view's drawing cache, so it is read for drawing and logging
        // before anything else touches that view.
        Bitmap bitmap = convertViewToBitmap(inflate_view);

        // 参数1：起始点的水平方向坐标
        // 参数2：起始点的垂直方向坐标
        // 参数3：指定位图的宽度 影响着打印内容的大小，不得超过打印纸纸的宽度 576
        // 参数4：xml文档转bitmap
        tsc.drawXmlImage(0, 0, 480, bitmap);
        // The logged height is the bitmap scaled to width 480 with integer division. For example,
        // a 240 by 120 bitmap logs 120 * 480 / 240 = 240.
        LogUtil.d("打印区域大小：width=" + 480 + " height=" + bitmap.getHeight() * 480 / bitmap.getWidth());

        tsc.addPrint(1, 1);// 打印标签
        tsc.addSound(2, 100);// 打印标签后 蜂鸣器响

        return tsc.getCommand();
    }

    //xml文档转bitmap
    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED specs let the view take its natural size. Callers that already measured for
        // the shrinking loop get the same sizes again, because the text sizes have not changed
        // since.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // layout must come before buildDrawingCache, because the cache is sized from the laid-out
        // width and height, and an unlaid view has zero size.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // The returned Bitmap is the view's own drawing cache, not a separate copy made here, so
        // it is tied to that view.
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * Another fixed sample with a 58 by 70 size and a gap of 0. It shows the built-in fonts, two
     * encoded text commands, a QR code and a barcode, and it reads nothing from ct or preferences.
     */
    public static Vector<Byte> getLabel(Context ct) {
        LabelCommand tsc = new LabelCommand();
        tsc.addUserCommand("\r\n");
        tsc.addSize(58, 70); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(0); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(0, 0);// 设置标签参考点的偏移量
        tsc.addDensity(LabelCommand.DENSITY.DNESITY8);// 设置打印浓度
        tsc.addTear(LabelCommand.RESPONSE_MODE.ON);// 开启撕离模式（按实际需求设置，一般外置打印机不用设置）
        tsc.addCls();// 清除打印缓冲区

        tsc.addText(30, 20, LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "欢迎使用Printer");// 绘制中文
        // addUnicodeText takes the charset name as its last argument, here BIG5 for traditional
        // Chinese and EUC_KR for the Korean line below.
        tsc.addUnicodeText(30, 50, LabelCommand.FONTTYPE.TRADITIONAL_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "BIG5碼繁體中文", "BIG5");// 统一字符绘制繁体中文
        tsc.addUnicodeText(30, 80, LabelCommand.FONTTYPE.KOREAN,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "Korean 지아보 하성", "EUC_KR");// 统一字符绘制韩文
        // The built-in fonts FONT_1 to FONT_10 each draw their own number at fixed coordinates, so
        // the font sizes can be compared on one label.
        tsc.addText(240, 20, LabelCommand.FONTTYPE.FONT_1,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "1");// 绘制字体
        tsc.addText(250, 20, LabelCommand.FONTTYPE.FONT_2,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "2");
        tsc.addText(270, 20, LabelCommand.FONTTYPE.FONT_3,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "3");
        tsc.addText(300, 20, LabelCommand.FONTTYPE.FONT_4,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "4");
        tsc.addText(330, 20, LabelCommand.FONTTYPE.FONT_5,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "5");
        tsc.addText(240, 40, LabelCommand.FONTTYPE.FONT_6,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "6");
        tsc.addText(250, 40, LabelCommand.FONTTYPE.FONT_7,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "7");
        tsc.addText(270, 40, LabelCommand.FONTTYPE.FONT_8,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "8");
        tsc.addText(300, 60, LabelCommand.FONTTYPE.FONT_9,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "9");
        tsc.addText(330, 80, LabelCommand.FONTTYPE.FONT_10,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "10");

        tsc.addQRCode(30, 250, LabelCommand.EEC.LEVEL_L, 5,// 二维码
                LabelCommand.ROTATION.ROTATION_0, " www.smarnet.cc");

        tsc.add1DBarcode(30, 380, LabelCommand.BARCODETYPE.CODE128, 80,
                LabelCommand.READABEL.EANBEL, LabelCommand.ROTATION.ROTATION_0,
                "12345678");// 一维码

        tsc.addPrint(1, 1);// 打印标签
        tsc.addSound(2, 100);// 打印标签后 蜂鸣器响
        // This sample ends with print, buzzer and drawer pulse in that order, the only label here
        // that sends all three.
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        return tsc.getCommand();
    }
}
