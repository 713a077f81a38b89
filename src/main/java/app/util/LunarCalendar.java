package app.util;

import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.TimeZone;

import java.util.Calendar;

/**
 * Data of the Chinese lunar calendar for 1900–2049, read by ChatUtils.getDateBean.
 * lunarInfo[year - 1900]: bits 15..4 say whether months 1..12 have 30 days (month 1 at 0x8000),
 * bits 3..0 hold the leap month (0 for none), bit 16 says whether the leap month has 30 days.
 * The table is worked out once from the platform's Chinese calendar.
 */
public class LunarCalendar {
    public static final int FIRST_YEAR = 1900;
    public static final int LAST_YEAR = 2049;

    public static final int[] lunarInfo = buildLunarInfo();

    public static final String[] monthNames = {"", "正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    /** The units of a day number; the tens (初, 十, 廿, 卅) are put before them. */
    public static final String[] dayNames = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    /** The 24 solar terms in calendar order, two per Gregorian month starting with January. */
    public static final String[] termNames = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨",
            "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降",
            "立冬", "小雪", "大雪", "冬至"};
    /** Minutes from 小寒 to each term within a tropical year. */
    public static final int[] termMinutes = {0, 21208, 42467, 63836, 85337, 107014, 128867, 150921,
            173149, 195551, 218072, 240693, 263343, 285989, 308563, 331033, 353350, 375494, 397447,
            419210, 440795, 462224, 483532, 504758};
    /** 小寒 of 1900: 1900-01-06 02:05 UTC. */
    public static final long TERM_BASE_MILLIS = -2208549300000L;
    public static final double TROPICAL_YEAR_MILLIS = 31556925974.7;

    public static int[] buildLunarInfo() {
        int[] info = new int[LAST_YEAR - FIRST_YEAR + 1];
        TimeZone china = TimeZone.getTimeZone("Asia/Shanghai");
        ChineseCalendar cal = new ChineseCalendar(china);
        // The Chinese year that is current in mid-1900 is the one that began in early 1900.
        GregorianCalendar mid = new GregorianCalendar(china);
        mid.clear();
        mid.set(FIRST_YEAR, Calendar.JUNE, 1, 12, 0);
        cal.setTime(mid.getTime());
        int extendedFirst = cal.get(ChineseCalendar.EXTENDED_YEAR);
        cal.clear();
        cal.set(ChineseCalendar.EXTENDED_YEAR, extendedFirst);
        cal.set(ChineseCalendar.MONTH, 0);
        cal.set(ChineseCalendar.IS_LEAP_MONTH, 0);
        cal.set(ChineseCalendar.DAY_OF_MONTH, 1);
        while (true) {
            int index = cal.get(ChineseCalendar.EXTENDED_YEAR) - extendedFirst;
            if (index >= info.length) {
                break;
            }
            int month = cal.get(ChineseCalendar.MONTH) + 1;
            int days = cal.getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
            if (cal.get(ChineseCalendar.IS_LEAP_MONTH) == 1) {
                info[index] |= month;
                if (days == 30) {
                    info[index] |= 0x10000;
                }
            } else if (days == 30) {
                info[index] |= 0x8000 >> (month - 1);
            }
            cal.add(ChineseCalendar.DAY_OF_MONTH, days);
        }
        return info;
    }

    /** Days of the leap month of the lunar year, 0 when it has none. */
    public static int getLeapDays(int year) {
        int info = lunarInfo[year - FIRST_YEAR];
        if ((info & 0xf) == 0) {
            return 0;
        }
        return (info & 0x10000) != 0 ? 30 : 29;
    }

    /** Days of the ordinary month (1–12) of the lunar year. */
    public static int getMonthDays(int year, int month) {
        return (lunarInfo[year - FIRST_YEAR] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    /**
     * Day of the Gregorian month on which solar term n (0 = 小寒 … 23 = 冬至) falls in the year.
     */
    public static int getTermDay(int year, int n) {
        long millis = (long) (TROPICAL_YEAR_MILLIS * (year - FIRST_YEAR) + termMinutes[n] * 60000L) + TERM_BASE_MILLIS;
        Calendar cal = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        cal.setTimeInMillis(millis);
        return cal.get(Calendar.DAY_OF_MONTH);
    }
}
