/*
 * Formats today's date shifted by a day offset and names the weekday of that date. Both public
 * methods build the shifted Calendar through day, so each call reads the clock again.
 */
package com.video.edit.jone.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils {
    // 下标 = Calendar.DAY_OF_WEEK - 1（周日为 1）
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String formatDate(int dayOffset, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(day(dayOffset).getTime());
    }

    public static String getWeekName(int dayOffset) {
        // Calendar.SUNDAY is 1, so a Sunday gives index 0, which is "周日".
        return WEEKS[day(dayOffset).get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static Calendar day(int dayOffset) {
        Calendar c = Calendar.getInstance();
        // Adding to DAY_OF_YEAR carries into the month and year, so offset 1 on 31 December gives
        // 1 January.
        c.add(Calendar.DAY_OF_YEAR, dayOffset);
        return c;
    }
}
