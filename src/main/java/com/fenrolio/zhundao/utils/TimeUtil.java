package com.fenrolio.zhundao.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * The time left until a "yyyy-MM-dd HH:mm:ss" moment, as "3天4小时", "4小时5分" or "5分";
     * "" once it has passed or when the text is no such time.
     */
    public static String getTimeLeft(String time) {
        try {
            Date end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
            long minutes = (end.getTime() - System.currentTimeMillis()) / 60000;
            if (minutes <= 0) {
                return "";
            }
            long days = minutes / (60 * 24);
            long hours = minutes / 60 % 24;
            if (days > 0) {
                return days + "天" + hours + "小时";
            }
            if (hours > 0) {
                return hours + "小时" + minutes % 60 + "分";
            }
            return minutes + "分";
        } catch (Exception e) {
            return "";
        }
    }
}
