/*
 * Exercises the label-printer screens PrintActivity and PrintDeviceActivity. BluetoothPort's
 * static printed list collects each block of bytes sent to the printer, and its static status
 * field sets what the printer reports. Printer keeps its connection in static state that every
 * PrintActivity sees, so setup clears the port fields and teardown closes Printer. The tests check
 * that settings saved through SPUtils come back, pick a printer through the location check and a
 * Bluetooth scan, print a test label and stop when the printer has no paper.
 */
package com.fenrolio.zhundao.ui.print;

import static com.fenrolio.zhundao.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.gprinter.io.BluetoothPort;
import com.fenrolio.zhundao.R;
import com.fenrolio.zhundao.StandIn;
import com.fenrolio.zhundao.print.Printer;
import com.fenrolio.zhundao.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;

/**
 * The label printer: settings, picking the printer, and a test print the printer receives.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintTest {

    @Before
    public void setUp() throws Exception {
        StandIn.reset();
        StandIn.login("13800000000", false);
        // Location and Bluetooth scan permissions are granted up front so the picker can scan
        // without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // The default adapter reports on; the picker test later reads its discovery state.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Both fields are static and outlive a test, so they are reset to an empty list and status
        // 0, under which a print goes through.
        BluetoothPort.printed.clear();
        BluetoothPort.status = 0;
    }

    @After
    public void tearDown() {
        // Without this, the connection held by Printer would carry into the next test, which could
        // then start already connected.
        Printer.close();
    }

    @Test
    public void settingsAreSavedAndShownAgain() {
        PrintActivity screen = Robolectric.buildActivity(PrintActivity.class).setup().get();
        // a coordinate longer than an int is refused and the last one kept
        ((EditText) screen.findViewById(R.id.et_x)).setText("12");
        ((EditText) screen.findViewById(R.id.et_x)).setText("99999999999");
        // 99999999999 is larger than the int maximum of 2147483647, so it is refused with this
        // toast.
        assertEquals("x坐标有误，请重新输入", ShadowToast.getTextOfLatestToast());
        // The saved x stays 12, the value from the first text.
        assertEquals(12, (int) SPUtils.get(screen, "x", 0));
        ((EditText) screen.findViewById(R.id.et_name)).setText("李雷");
        ((Spinner) screen.findViewById(R.id.spModel1)).setSelection(1);
        ((Spinner) screen.findViewById(R.id.spPaperType)).setSelection(1);
        // Spinner selection callbacks are posted, not run inside setSelection, so the save has to
        // be waited for.
        waitFor(() -> (int) SPUtils.get(screen, "print_paper_type", 0) == 1);

        // A fresh activity has to show the values it reads back from SPUtils.
        PrintActivity again = Robolectric.buildActivity(PrintActivity.class).setup().get();
        assertEquals("李雷", ((EditText) again.findViewById(R.id.et_name)).getText().toString());
        assertEquals(1, ((Spinner) again.findViewById(R.id.spModel1)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) again.findViewById(R.id.spPaperType)).getSelectedItemPosition());
    }

    @Test
    public void pickedPrinterIsConnectedAndPrintsTheLabel() {
        PrintActivity screen = Robolectric.buildActivity(PrintActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_name)).setText("韩梅梅");
        ((Spinner) screen.findViewById(R.id.spModel1)).setSelection(1);
        // The device row starts the picker for a result, whose intent is needed later to hand the
        // answer back.
        screen.findViewById(R.id.rlDeviceSelect).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;

        // with location off the picker sends the user to its settings, and scans once they come back with it on
        android.location.LocationManager location = RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class);
        // With GPS off, the picker opens a dialog instead of scanning.
        shadowOf(location).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        PrintDeviceActivity devices = Robolectric.buildActivity(PrintDeviceActivity.class, pick).setup().get();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(devices).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult settings = shadowOf(devices).getNextStartedActivityForResult();
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // No scan runs while location is off.
        assertTrue(!BluetoothAdapter.getDefaultAdapter().isDiscovering());
        shadowOf(location).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        // The settings screen returns RESULT_CANCELED, yet discovery starts, so the picker checks
        // location again rather than the result code.
        shadowOf(devices).receiveResult(settings.intent, android.app.Activity.RESULT_CANCELED, null);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        BluetoothDevice printer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("GP-3120");
        // An ACTION_FOUND broadcast with the device and a signal strength adds it to the picker's
        // list.
        devices.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer)
                .putExtra(BluetoothDevice.EXTRA_RSSI, (short) -40));
        ListView list = devices.findViewById(R.id.lvDevices);
        // The found printer becomes the third entry, at position 2, which the click below picks.
        waitFor(() -> list.getAdapter().getCount() == 3);
        list.performItemClick(null, 2, 2);
        // Picking an entry finishes the picker, and its result and data are then passed back to
        // the settings screen.
        assertTrue(devices.isFinishing());
        shadowOf(screen).receiveResult(pick, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());

        TextView state = screen.findViewById(R.id.tvState);
        // Connecting is asynchronous; the state text starts with 连接成功 once it is done.
        waitFor(() -> state.getText().toString().startsWith("连接成功"));
        // the settings opened again keep the connection
        PrintActivity again = Robolectric.buildActivity(PrintActivity.class).setup().get();
        // Waits until the spinner has drawn its selection, so the activity has finished setting
        // up.
        waitFor(() -> ((Spinner) again.findViewById(R.id.spDeviceType)).getSelectedView() != null);
        assertTrue(((TextView) again.findViewById(R.id.tvState)).getText().toString().startsWith("连接成功"));
        // The connection lives in Printer, not in the first activity, so the new screen shows it
        // too.
        assertTrue(Printer.getPortManager() != null);
        screen.findViewById(R.id.btn_print_test).performClick();
        waitFor(() -> BluetoothPort.printed.size() == 1);
        // The bytes are decoded as GB18030, the encoding under which the name reads back in the
        // check below.
        String label = new String(BluetoothPort.printed.get(0), Charset.forName("GB18030"));
        // The label holds TSC commands: a QR code, the name in the TSS24.BF2 font and a final
        // PRINT 1,1.
        assertTrue(label.contains("QRCODE 35,30,L,8,A,0,\"q298387\""));
        assertTrue(label.contains("\"TSS24.BF2\",0,1,1,\"韩梅梅\""));
        assertTrue(label.contains("PRINT 1,1"));
    }

    /** The settings screen, with the printer connected. */
    private static PrintActivity connected() {
        PrintActivity screen = Robolectric.buildActivity(PrintActivity.class).setup().get();
        // Connects directly with the TSC command set, skipping the picker, to the same address the
        // picker test uses.
        Printer.connect(new com.gprinter.bean.PrinterDevices.Build().setContext(screen)
                .setMacAddress("00:11:22:33:44:55").setCommand(com.gprinter.utils.Command.TSC).build());
        // The port manager is set only once the connection is up, so this wait is needed before
        // printing.
        waitFor(() -> Printer.getPortManager() != null);
        return screen;
    }

    @Test
    public void namesOnTwoLinesStillPrintOnTheLargeLabels() {
        PrintActivity screen = connected();
        // Device type 1 with names and companies that hold a line break.
        SPUtils.put(screen, "print_device_type", 1);
        SPUtils.put(screen, "print_name", "韩\n梅梅");
        SPUtils.put(screen, "print_Company", "示例\n公司");
        // Each value of print_model2, 0 and 1, prints once, so the printed count must grow by one
        // per pass.
        for (int model = 0; model < 2; model++) {
            SPUtils.put(screen, "print_model2", model);
            screen.findViewById(R.id.btn_print_test).performClick();
            // The count is copied into a new effectively final variable for the lambda, since
            // model changes.
            int printed = model + 1;
            waitFor(() -> BluetoothPort.printed.size() == printed);
        }
    }

    @Test
    public void aPrinterOutOfPaperStopsThePrint() {
        PrintActivity screen = connected();
        // The test expects this status value to be reported as out of paper.
        BluetoothPort.status = 0x04;
        screen.findViewById(R.id.btn_print_test).performClick();
        waitFor(() -> screen.getString(R.string.status_out_of_paper).equals(ShadowToast.getTextOfLatestToast()));
        // Nothing is sent to the printer once the status stops the print.
        assertTrue(BluetoothPort.printed.isEmpty());
    }
}
