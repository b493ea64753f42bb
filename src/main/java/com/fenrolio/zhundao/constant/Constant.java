package com.fenrolio.zhundao.constant;

import com.fenrolio.zhundao.app.App;
import com.fenrolio.zhundao.bean.BluetoothPrintBean;
import com.fenrolio.zhundao.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hosts, keys and the values the screens share. The hosts are settings: the system property
 * zhundao.host points the app at another server (the stand-in on loopback in a run or a test);
 * the saved "HOST" of a user still wins where the code reads it.
 */
public class Constant {

    public static String HOST = System.getProperty("zhundao.host", "https://api.eventapp.example");
    public static String HOST_OLD = "https://api.eventapp-old.example";
    public static String HOST_New = System.getProperty("zhundao.host", "https://data.eventapp.example");
    public static String HOST_WWW = System.getProperty("zhundao.host", "https://www.eventapp.example");
    /** WeChat app id */
    public static String APP_ID = "wx0000000000000000";
    /** Umeng app key */
    public static String UM_AppKey = "000000000000000000000000";

    /** The Bluetooth printers of the user, loaded by PrintActivity */
    public static List<BluetoothPrintBean> myBluetoothList = new ArrayList<>();

    /**
     * A new map holding the saved token and the client name, for a request's query.
     */
    public static HashMap<String, String> getBaseMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", (String) SPUtils.get(App.getContext(), "token", ""));
        map.put("from", "android");
        return map;
    }
}
