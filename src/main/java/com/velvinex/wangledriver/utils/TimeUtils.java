/*
 * Formats epoch milliseconds as month-day hour:minute without a year, in the default time zone.
 */
package com.velvinex.wangledriver.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static String getShowTime(long millis) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
