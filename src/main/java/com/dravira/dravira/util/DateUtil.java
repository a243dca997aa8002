/*
 * Formats server timestamps, given in seconds, as date strings. Each call builds a new
 * SimpleDateFormat, so no formatter is shared between threads.
 */
package com.dravira.dravira.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化，服务器的时间都是秒。
 */
public class DateUtil {

    /**
     * @return 如 2019-03-08
     */
    public static String getDay(long seconds) {
        return format("yyyy-MM-dd", seconds);
    }

    /**
     * @return 如 2019.03.08
     */
    public static String getDayDian(long seconds) {
        return format("yyyy.MM.dd", seconds);
    }

    /**
     * @return 如 2019-03-08 14:05:09
     */
    public static String getSMillon(long seconds) {
        return format("yyyy-MM-dd HH:mm:ss", seconds);
    }

    private static String format(String pattern, long seconds) {
        // Seconds are multiplied by 1000 because Date counts milliseconds; the result is shown in
        // the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }
}
