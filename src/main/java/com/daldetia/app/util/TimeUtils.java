/*
 * Turns an epoch-millisecond time into short Chinese text relative to now, and falls back to a
 * calendar date once the time is a week or more old.
 */
package com.daldetia.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private TimeUtils() {
    }

    /**
     * 友好的时间显示：刚刚、N分钟前、N小时前、N天前，一周以前的显示日期
     *
     * @param time epoch milliseconds; null gives ""
     */
    public static String friendly_time(Long time) {
        if (time == null) {
            return "";
        }
        // A time in the future gives a negative diff, which falls into the first branch.
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // Integer division rounds down: 119 999 ms gives 1 minute, and 90 minutes, in the next
            // branch, gives 1 hour.
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        // SimpleDateFormat formats in the JVM's default time zone. Locale.CHINA only fixes the
        // locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
