/*
 * Parses, formats and compares calendar times, mostly as strings in the yyyy-MM-dd HH:mm:ss
 * pattern, and builds Chinese-language labels such as relative ages, weekday names and remaining
 * durations. Each formatter and calendar is created inside the call that uses it, so the default
 * time zone, the default locale and the pattern fields below are the only state the methods share.
 * The difference methods chain upward: getOffectMinutes adds the hour offset from getOffectHour,
 * which adds the day offset from getOffectDay, and the descriptive formatters pick a label from
 * those offsets. Many methods catch parse and format errors and return null, 0, -1 or the input
 * string instead of throwing.
 */
package com.prisalin.sms_sdk.msg.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class DateFormatUtils {
    /**
     * Log tag passed to LogUtils.e by the catch blocks below.
     */
    private static String TAG = "DateFormatUtils";
    public static final long MINUTE = 60 * 1000;//1分钟的毫秒数
    public static final long HOURS_HALF = 30 * 60 * 1000;
    public static final long HOURS = 60 * 60 * 1000;//1小时的毫秒数
    /**
     * getTodayHourMs uses DAY as the modulus that turns a local epoch value into milliseconds
     * since local midnight.
     */
    public static final long DAY = 1000 * 60 * 60 * 24;//一天的毫秒数.
    /**
     * The pattern fields are public and not final, so reassigning one changes every method that
     * reads it, including the parsers that expect dateFormatYMDHMS input.
     */
    public static String dateFormatdd = "dd";
    public static String dateFormatYYYY = "yyyy";
    //time.ms
    public static String dateFormatS = "ss";
    public static String dateFormatMS = "mm:ss";
    public static String dateFormatHM = "HH:mm";
    public static String dateFormatHMS = "HH:mm:ss";
    //date
    public static String dateFormatYM = "yyyy-MM";
    public static String dateFormatMM = "MM";
    public static String dateFormatMD = "MM-dd";
    public static String dateFormatMDHM = "MM/dd HH:mm";
    public static String dateFormatYMD = "yyyy-MM-dd";
    //date.time
    public static String dateFormatYMDHM = "yyyy-MM-dd HH:mm";
    public static String dataFormatStandard = "MMM dd, yyyy HH:mm:ss a";
    public static String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentTime() {
        // format receives a long here, which DateFormat accepts as epoch milliseconds, rendered in
        // the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatYMDHMS, Locale.getDefault());
        return sdf.format(System.currentTimeMillis());
    }


    /**
     * 功能描述：得到给定字符串的日期对象
     *
     * @param time   待转换的日期字符串
     * @param format 日期字符串是由什么格式组成的
     * @return 日期对象
     */
    public static Date getDateByFormat(String time, String format) {
        // The formatter is lenient by default, and parse reads from the start of the text without
        // requiring all of it to be consumed, so characters after a full match are ignored.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Null or empty input returns null without parsing; a ParseException is logged and also
        // yields null, so callers must check for null.
        if (null != time && !"".equals(time)) {
            Date date = null;
            try {
                date = sdf.parse(time);
            } catch (ParseException e) {
                LogUtils.e(TAG, "getDateByFormat", e);
                return null;
            }
            return date;
        } else {
            return null;
        }
    }

    /**
     * 功能描述：通过给定的日期生成日期字符串
     *
     * @param date   日期对象
     * @param format 格式化的对象
     * @return 返回string
     */
    public static String getStringByFormat(Date date, String format) {
        String strDate = null;
        // Only the format call is inside the try, so a null date is logged and returns null, while
        // an invalid pattern throws from this constructor to the caller.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            strDate = sdf.format(date);
        } catch (Exception e) {
            LogUtils.e(TAG, "getStringByFormat", e);
            return null;
        }
        return strDate;
    }

    /**
     * 取得今日的Calendar
     *
     * @return Calendar
     */
    public static Calendar getCalendar4Today() {

        Calendar cal = Calendar.getInstance();
        Calendar cal4today = Calendar.getInstance();
        cal4today.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        cal4today.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        cal4today.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
        // Only hour, minute and second are zeroed; the millisecond field keeps its value from the
        // moment of the call.
        cal4today.set(Calendar.HOUR_OF_DAY, 0);
        cal4today.set(Calendar.MINUTE, 0);
        cal4today.set(Calendar.SECOND, 0);

        return cal4today;
    }

    public static String getTomoData(boolean flag) {
        // Computes tomorrow by hand from today's year, month and day rather than by calendar
        // arithmetic; day1 holds the 31-day months and day2 the 30-day months, compared as strings
        // of the 1-based month.
        String[] day1 = new String[]{"1", "3", "5", "7", "8", "10", "12"};
        String[] day2 = new String[]{"4", "6", "9", "11"};
        List<String> day1Arr = Arrays.asList(day1);
        List<String> day2Arr = Arrays.asList(day2);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // On day 30, a 31-day month moves to the 31st and a 30-day month moves to the 1st of the
        // next month. Example: 30 April gives 1 May.
        if (day == 30) {
            if (day1Arr.contains(String.valueOf(month))) {
                day = 31;
            }
            if (day2Arr.contains(String.valueOf(month))) {
                day = 1;
                if (month != 12) {
                    month = month + 1;
                } else {
                    year = year + 1;
                    month = 1;
                }
            }
        } else if (day == 31) {
            // Day 31 always ends its month, so tomorrow is the 1st of the next month, or January 1
            // of the next year after December 31.
            day = 1;
            if (month != 12) {
                month = month + 1;
            } else {
                year = year + 1;
                month = 1;
            }
        } else if (month == 2 && (day == 29 || (day == 28 && !isLeapYear(year)))) {
            day = 1;
            month = 3;
        } else {
            day = day + 1;
        }
        if (flag) {
            // Month and day are zero-padded separately; the four branches cover each mix of one-
            // and two-digit values. Example: month 5 and day 1 give "-05-01" after the year.
            return day < 10 && month < 10 ? year + "-0" + month + "-0" + day : (day >= 10 && month < 10 ? year + "-0" + month + "-" + day : (day < 10 && month >= 10 ? year + "-" + month + "-0" + day : year + "-" + month + "-" + day));
        } else {
            // Unpadded Chinese form. Example: month 5 and day 1 give "5月1日".
            return month + "月" + day + "日";
        }
    }

    /**
     * 取得昨日的Calendar
     *
     * @return Calendar
     */
    public static Calendar getCalendar4Yesterday() {
        Calendar cal = Calendar.getInstance();
        Calendar cal4today = Calendar.getInstance();
        cal4today.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        cal4today.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        // On the 1st this sets day 0, which the lenient calendar resolves to the last day of the
        // previous month, or December 31 of the previous year.
        cal4today.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - 1);
        cal4today.set(Calendar.HOUR_OF_DAY, 0);
        cal4today.set(Calendar.MINUTE, 0);
        cal4today.set(Calendar.SECOND, 0);
        return cal4today;
    }

    /**
     * 取本年第一天的Calendar
     *
     * @return Calendar
     */
    public static Calendar getCalendar4Toyear() {
        Calendar cal = Calendar.getInstance();
        Calendar cal4today = Calendar.getInstance();
        cal4today.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        // January 1 at 00:00:00 of the current year; the millisecond field is left as it was.
        cal4today.set(Calendar.MONTH, Calendar.JANUARY);
        cal4today.set(Calendar.DAY_OF_MONTH, 1);
        cal4today.set(Calendar.HOUR_OF_DAY, 0);
        cal4today.set(Calendar.MINUTE, 0);
        cal4today.set(Calendar.SECOND, 0);
        return cal4today;
    }

    /**
     * 将yyyy-MM-dd HH:mm:ss格式的时间转为指定格式
     *
     * @param time
     * @param outFormat
     * @return String
     */
    public static String getStringByFormat(String time, String outFormat) {
        // The input must be in dateFormatYMDHMS; any other layout fails to parse and the result is
        // null.
        return getStringByFormat(time, dateFormatYMDHMS, outFormat);
    }

    /**
     * 根据给定的日期输入日期格式,输出日期格式,将输入的原日期格式时间转为想要的输出格式
     *
     * @param time
     * @param inputFormat
     * @param outFormat
     * @return String
     */
    public static String getStringByFormat(String time, String inputFormat, String outFormat) {
        String strTime = null;
        try {
            Calendar cal = new GregorianCalendar();
            // Parses with inputFormat and renders with outFormat. Example: a "... 09:30:00" value
            // with outFormat HH:mm gives "09:30". Any exception, including a null time or an
            // invalid pattern, is logged and returns null.
            Date date = new SimpleDateFormat(inputFormat).parse(time);
            cal.setTime(date);
            Date cDate = cal.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat(outFormat);
            strTime = sdf.format(cDate);
        } catch (Exception e) {
            LogUtils.e(TAG, "getStringByFormat", e);
            return null;
        }
        return strTime;
    }

    /**
     * 将毫秒时间按给定的格式输出
     *
     * @param aTime
     * @param outFormat
     * @return
     */
    public static String getStringByFormat(long aTime, String outFormat) {
        String strTime = null;
        try {
            // aTime is boxed to a Long, which DateFormat treats as epoch milliseconds in the
            // default time zone; an invalid pattern is logged and yields null.
            SimpleDateFormat sdf = new SimpleDateFormat(outFormat);
            strTime = sdf.format(aTime);
        } catch (Exception e) {
            LogUtils.e(TAG, "getStringByFormat", e);
            return null;
        }
        return strTime;

    }

    /**
     * 功能描述：获取当前日期
     *
     * @param format
     * @return 返回值类型 String
     */
    public static String getCurrentDate(String format) {
        String strDate = null;
        try {
            // An invalid pattern throws IllegalArgumentException from the constructor inside the
            // try, so it is logged and turns into null.
            DateFormat df = new SimpleDateFormat(format);
            Calendar dateTime = new GregorianCalendar();
            Date cDate = dateTime.getTime();
            strDate = df.format(cDate);
        } catch (Exception e) {
            LogUtils.e(TAG, "getCurrentDate", e);
            return null;
        }
        return strDate;
    }

    /**
     * 返回获取两个Calendar年份的偏移量
     *
     * @param time1
     * @param time2
     * @return
     */
    public static int getOffectYear(long time1, long time2) {
        //获取当前时间和需要比较的时间
        Calendar cal1 = Calendar.getInstance();
        // Compares calendar years only, in the default time zone: December 31 and January 1 of the
        // next year give 1 although they are a day apart.
        cal1.setTimeInMillis(time1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time2);
        //获取年份的偏移量
        return cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
    }

    /**
     * 天数偏移量判断
     * 判断cal1与cal2做比较是否相差一天  cal1 - cal2为正数时 i大于0,两天 1天  cal1 - cal2等于0时,i等于0，一天  cal1 - cal2为负数时 i等于负数，其他的绝对值大于等于2
     *
     * @param cal1
     * @param cal2
     */
    public static int getOffectDay(long cal1, long cal2) {
        // Returns the signed number of calendar-day boundaries from time2's date to time1's date,
        // ignoring time of day. Positive means time1 is on a later date, so 23:59 and 00:01 of the
        // next day give 1.
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(cal1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(cal2);
        int y1 = c1.get(Calendar.YEAR);
        int y2 = c2.get(Calendar.YEAR);

        int d1 = c1.get(Calendar.DAY_OF_YEAR);
        int d2 = c2.get(Calendar.DAY_OF_YEAR);

        int yyRes = y1 - y2;

        if (yyRes > 0) { // 跨年的
            // Across a year boundary the day count is rebuilt from day-of-year values plus the
            // length of c2's year and of any years in between. Example: time1 = 1 Jan 2024 (d1 = 1), time2 = 31 Dec 2023 (d2 =
            // 365, year length 365) gives 1 - 365 + 365 = 1.
            int maxYear = c2.getActualMaximum(java.util.Calendar.DAY_OF_YEAR);
            int temp = d1 - d2 + maxYear;
            // Each whole year strictly between the two years adds its length, so dates two or more
            // years apart still count every day.
            for (int y = y2 + 1; y < y1; y++) {
                temp += isLeapYear(y) ? 366 : 365;
            }
            return temp;
        } else if (yyRes < 0) {
            // Mirror of the branch above for time1 in an earlier year. Example: December 31 (d1
            // 365 in a 365-day year) against January 1 of the next year (d2 1) gives 365 - 1 - 365
            // = -1.
            int maxYear = c1.getActualMaximum(Calendar.DAY_OF_YEAR);
            int temp = d1 - d2 - maxYear;
            for (int y = y1 + 1; y < y2; y++) {
                temp -= isLeapYear(y) ? 366 : 365;
            }
            return temp;
        } else {
            // Same year: the plain difference of day-of-year values.
            return d1 - d2;
        }
    }

    /**
     * 返回获取两个Calendar小时的偏移量
     *
     * @param time1
     * @param time2
     * @return
     */
    public static int getOffectHour(long time1, long time2) {
        //获取当前时间和需要比较的时间
        Calendar cal1 = Calendar.getInstance();
        // The result is the hour-of-day difference plus 24 per calendar day, so it counts hour
        // boundaries crossed rather than elapsed hours. Example: 09:50 to 10:05 on one day gives 1
        // after only 15 minutes; 23:00 to 01:00 the next day gives 1 - 23 + 24 = 2.
        cal1.setTimeInMillis(time1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time2);
        //获取小时的偏移量
        int hhRes = cal1.get(Calendar.HOUR_OF_DAY) - cal2.get(Calendar.HOUR_OF_DAY);
        //加上天数的偏移量
        hhRes = hhRes + (getOffectDay(time1, time2) * 24);
        return hhRes;
    }

    /**
     * 返回获取两个Calendar分钟的偏移量
     *
     * @param time1
     * @param time2
     * @return
     */
    public static int getOffectMinutes(long time1, long time2) {
        //获取当前时间和需要比较的时间
        Calendar cal1 = Calendar.getInstance();
        // Minute-of-hour difference plus 60 per hour boundary from getOffectHour, which works out
        // to the whole-minute boundaries between the two times; seconds are ignored. Example:
        // 09:50 and 10:05 on one day give 5 - 50 + 60 = 15.
        cal1.setTimeInMillis(time1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time2);
        //获取分钟的偏移量
        int mmRes = cal1.get(Calendar.MINUTE) - cal2.get(Calendar.MINUTE);
        //加上小时的偏移量
        mmRes = mmRes + (getOffectHour(time1, time2) * 60);
        return mmRes;
    }

    /**
     * 功能：获取两个时间相差的距离 如1-2分钟之前，1-2小时之前，1-n天
     *
     * @param time1 当前时间
     * @param time2 传入的时间
     * @return 需要显示的时间字符串如: 1分钟, 2小时, 5天
     */
    public static String getOffectFromCurrent(long time1, long time2) {
        String str = "";
        // time1 is expected to be the later time. Differences of one minute or less, including
        // negative ones when time2 is later, all show as 1分钟.
        int mmRes = getOffectMinutes(time1, time2);
        if (mmRes <= 1) {   // 1分钟之前
            str = "1分钟";
        } else if (mmRes < 60) {    // 小于1小时
            str = mmRes + "分钟";
        } else {    // 超过1小时
            // Hours are computed only once the minute count reaches 60, and the label switches to
            // the calendar-day offset from getOffectDay once the hour count reaches 24.
            int hhRes = getOffectHour(time1, time2);
            if (hhRes < 24) {   // 小时
                str = hhRes + "小时";
            } else {    // 天
                int ddRes = getOffectDay(time1, time2);
                str = ddRes + "天";
            }

        }
        return str;
    }

    /**
     * 取得该星期的星期一的日期字符串
     *
     * @param format
     * @return String
     */
    public static String getFirstDayOfWeek(String format) {
        // Monday of the current week, counted with Monday as the first day, so on a Sunday it
        // gives the Monday six days earlier.
        return getDayOfWeek(format, Calendar.MONDAY);
    }

    /**
     * 取得该星期的星期天的日期字符串
     *
     * @param format
     * @return String
     */
    public static String getLastDayOfWeek(String format) {
        // Sunday closing the Monday-based week, so on any other day it moves forward to the coming
        // Sunday.
        return getDayOfWeek(format, Calendar.SUNDAY);
    }

    /**
     * 取得该星期某天的字符串
     *
     * @param format
     * @param someday
     * @return String
     */
    private static String getDayOfWeek(String format, int someday) {
        String strDay = null;
        try {
            Calendar cal = new GregorianCalendar();
            DateFormat df = new SimpleDateFormat(format);
            // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7); the current time of day is kept
            // and shows in the result if the pattern includes it.
            int day = cal.get(Calendar.DAY_OF_WEEK);
            if (day == someday) {
                strDay = df.format(cal.getTime());
            } else {
                if (someday == Calendar.SUNDAY) {
                    // temp = 1 - day is negative for every day but Sunday, so this adds 8 - day.
                    // Example: Wednesday (4) adds 4 days; Monday (2) adds 6.
                    int temp = someday - day;
                    cal.add(Calendar.DAY_OF_MONTH, 7 - Math.abs(temp));
                } else {
                    // For Monday this adds 2 - day. On a Sunday (1) a further week is taken off, so
                    // the result is the Monday six days before. On other days it moves back to the Monday already passed.
                    cal.add(Calendar.DAY_OF_MONTH, day == Calendar.SUNDAY ? someday - day - 7 : someday - day);
                }

                strDay = df.format(cal.getTime());

            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getDayOfWeek", e);
            return null;
        }
        return strDay;
    }

    /**
     * 取得当月第一天字符串
     *
     * @param format
     * @return String
     */
    public static String getFirstDayOfMonth(String format) {
        String str = null;
        try {
            Calendar cal = new GregorianCalendar();
            DateFormat df = new SimpleDateFormat(format);
            // Moves to day 1 of the current month while keeping the current time of day.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            str = df.format(cal.getTime());
        } catch (Exception e) {
            LogUtils.e(TAG, "getFirstDayOfMonth", e);
            return null;
        }

        return str;
    }

    /**
     * 取得当月最后一天字符串
     *
     * @param format
     * @return String
     */
    public static String getLastDayOfMonth(String format) {
        String str = null;
        try {
            Calendar cal = new GregorianCalendar();
            DateFormat df = new SimpleDateFormat(format);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            // roll changes only the day field and wraps within the month, so day 1 rolled back by
            // one becomes the month's last day without changing the month. Example: in a 30-day
            // month this gives day 30.
            cal.roll(Calendar.DAY_OF_MONTH, -1);
            str = df.format(cal.getTime());
        } catch (Exception e) {
            LogUtils.e(TAG, "getLastDayOfMonth", e);
            return null;
        }
        return str;
    }

    /**
     * 获得当前的开始毫秒数
     *
     * @return long
     */
    public static long getFirstTimeOfDay() {
        long second = -1;
        try {
            // Builds today's date string, appends midnight and reparses it, giving local midnight
            // in milliseconds; any exception along the way, such as a null date from
            // getDateByFormat, leaves the -1 value.
            String date = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMD);
            date += " 00:00:00";
            second = getDateByFormat(date, DateFormatUtils.dateFormatYMDHMS)
                    .getTime();
        } catch (Exception e) {
            return second;
        }
        return second;
    }

    /**
     * 获取当前的结束毫秒数
     *
     * @return long
     */
    public static long getLastTimeOfDay() {
        long second = -1;
        try {
            String date = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMD);
            // The formatter is lenient by default, so hour 24 resolves to 00:00 of the next day
            // and the value is the first millisecond of tomorrow; -1 signals a failure.
            date += " 24:00:00";
            second = getDateByFormat(date, DateFormatUtils.dateFormatYMDHMS)
                    .getTime();
        } catch (Exception e) {
            return second;
        }
        return second;
    }

    /**
     * 功能描述：判断给定的年份是否为闰年
     *
     * @param year
     * @return 返回值类型 boolean TRUE:为闰年
     */
    public static boolean isLeapYear(int year) {
        // Gregorian rule: divisible by 4 and not by 100, or divisible by 400. Example: a year
        // divisible by 100 but not 400 is not leap; one divisible by 400 is.
        if ((year % 4) == 0) {
            if ((year % 100) != 0) {
                return true;
            } else if ((year % 400) == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 当前一周的周一和周日的毫秒数
     *
     * @return
     */
    public static Map<String, Long> getWeekDay() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Map<String, Long> map = new HashMap<String, Long>();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);/*日期置为周一这天零时*/
        // DAY_OF_WEEK is resolved inside the current week as the default locale defines it;
        // milliseconds are not cleared, so "mon" keeps the current millisecond.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // Keys are the literal strings "mon" and "sun".
        map.put("mon", calendar.getTimeInMillis());
        // In a locale whose week starts on Sunday, this lands on the day before that Monday, so
        // the added week gives the Sunday six days after it.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.add(Calendar.WEEK_OF_YEAR, 1); /*到周末，需要将日历上推一周,上面DAY_OF_WEEK时已经修改了日期，所以直接上推*/
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);/*日期推到周日的23：59：59*/
        map.put("sun", calendar.getTimeInMillis());
        return map;
    }


    /**
     * 返回时间的描述
     * <p>
     * 今天超过1小时--今天HH:mm,
     * 今天1小时内--n分钟前,
     * 刚刚,
     * 其他--按shortBJStr格式输出
     *
     * @param dateStr    yyyy-MM-dd HH:mm:ss格式的时间
     * @param shortBJStr 输出格式
     */
    public static String formatDateStr2Desc(String dateStr, String shortBJStr) {
        SimpleDateFormat format = new SimpleDateFormat(dateFormatYMDHMS);
        Calendar current = Calendar.getInstance();
        Calendar expire = Calendar.getInstance();
        try {
            // dateStr must be in dateFormatYMDHMS; a parse failure is caught below and the input
            // is returned as it was.
            expire.setTime(format.parse(dateStr));
            current.setTime(new Date());
            // Offsets run from now to dateStr, so positive values mean dateStr lies in the past.
            int Day = getOffectDay(current.getTimeInMillis(), expire.getTimeInMillis()); //获取天数的偏移量
            if (Day == 0) {//今天
                int Hours = getOffectHour(current.getTimeInMillis(), expire.getTimeInMillis()); //获取小时的偏移量
                // Both tests are needed because Hours counts hour boundaries: 09:50 seen at 10:05
                // gives Hours 1 but only 15 minutes, which falls to the branch below and shows
                // 15分钟前.
                if (Hours > 0 && getOffectMinutes(current.getTimeInMillis(), expire.getTimeInMillis()) >= 60) { //超过1小时了,
                    return "今天" + getStringByFormat(dateStr, dateFormatHM);
                } else if (Hours >= 0) { //今天的,未满1小时
                    int mmRes = getOffectMinutes(current.getTimeInMillis(), expire.getTimeInMillis());
                    // A time later today gives a negative minute count, skips both labels and
                    // falls through to the shortBJStr format.
                    if (mmRes > 0) {
                        return mmRes + "分钟前";
                    } else if (mmRes == 0) {
                        return "刚刚";
                    }
                }
            }
            // Other days, past or future, and the fall-through cases above use shortBJStr; when
            // StringUtils.isEmpty reports the result empty, dateStr is returned.
            String res = getStringByFormat(dateStr, shortBJStr);
            if (!StringUtils.isEmpty(res)) {
                return res;
            }
        } catch (Exception e) {
            return dateStr;
        }
        return dateStr;
    }

    public static String getWeekNumber(String time, String pattern) {
        String dayWeek;
        Calendar cal = new GregorianCalendar();
        DateFormat df = new SimpleDateFormat(pattern);
        try {
            // A parse failure returns the literal 错误 instead of throwing.
            cal.setTime(df.parse(time));
        } catch (Exception e) {
            return "错误";
        }
        int day = cal.get(Calendar.DAY_OF_WEEK);
        // day - 1 maps Monday to 1 through Saturday to 6; Sunday becomes 0 and takes the default
        // case.
        switch (day - 1) {
            case 1:
                dayWeek = "星期一";
                break;
            case 2:
                dayWeek = "星期二";
                break;
            case 3:
                dayWeek = "星期三";
                break;
            case 4:
                dayWeek = "星期四";
                break;
            case 5:
                dayWeek = "星期五";
                break;
            case 6:
                dayWeek = "星期六";
                break;
            default:
                dayWeek = "星期日";
                break;
        }
        return dayWeek;
    }

    /**
     * 转换为字符串时间 秒值到时分秒
     *
     * @param diff
     * @return String
     */
    public static String formatDuring2(long diff) {
        // diff is a count of seconds; zero or negative gives 00:00:00.
        if (diff <= 0) {
            return "00:00:00";
        }

        StringBuilder stringBuilder = new StringBuilder();
        long hour = 0;
        long minute = 0;
        long second = 0;

        if (diff > 0) {
            // Splits by whole division and pads each field below 10. Example: 3725 gives 1 hour
            // with 125 left, then 2 minutes and 5 seconds, printed as 01:02:05. Hours are not
            // capped, so 100 or more print with three or more digits.
            hour = diff / (60 * 60);

            if (hour > 0) {
                diff = diff - (hour * 60 * 60);
            }

            minute = diff / 60;
            if (minute > 0) {
                diff = diff - (minute * 60);
            }

            second = diff;
        }
        stringBuilder.append(hour >= 10 ? hour + "" : "0" + hour).append(":")
                .append(minute >= 10 ? minute + "" : "0" + minute).append(":")
                .append(second >= 10 ? second + "" : "0" + second);

        return stringBuilder.toString();
    }

    /**
     * 获取剩余签收时长
     *
     * @param diff 秒数
     * @return String
     */
    public static String formatDuring(long diff) {
        // Zero or negative remaining seconds give the timeout label 已超时.
        if (diff <= 0) {
            return "已超时";
        }

        StringBuilder stringBuilder = new StringBuilder();
        long hour = 0;
        long minute = 0;

        if (diff > 0) {
            // Leftover seconds below a minute are dropped. Example: 3725 gives 01小时02分钟 after the
            // prefix; 59 gives 00小时00分钟.
            hour = diff / (60 * 60);

            if (hour > 0) {
                diff = diff - (hour * 60 * 60);
            }

            minute = diff / 60;

        }

        stringBuilder.append("剩余签收时间:")
                .append(hour >= 10 ? hour + "" : "0" + hour).append("小时")
                .append(minute >= 10 ? minute + "" : "0" + minute).append("分钟");

        return stringBuilder.toString();
    }

    public static long formatTimeToMillisecond(String time) {
        // Tries the full date-time pattern first and falls back to date only, which gives local
        // midnight; 0 is returned when neither pattern parses.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormatYMDHMS, Locale.getDefault());    //日期格式
        simpleDateFormat.setTimeZone(TimeZone.getDefault());    //时区
        try {
            return simpleDateFormat.parse(time).getTime();
        } catch (ParseException e) {
            try {
                simpleDateFormat = new SimpleDateFormat(dateFormatYMD, Locale.getDefault());    //日期格式
                simpleDateFormat.setTimeZone(TimeZone.getDefault());    //时区
                return simpleDateFormat.parse(time).getTime();
            } catch (ParseException e2) {
                LogUtils.e(TAG, "getLastDayOfMonth", e);
                return 0L;
            }

        }
    }

    public static String getddBydate(String time) {
        String ddStr = "";
        // Reformats a yyyy-MM-dd HH:mm value to MM-dd and keeps the part after the dash. Example:
        // March 7 at 09:30 gives 03-07 and then 07.
        String md = getStringByFormat(time, dateFormatYMDHM, dateFormatMD);
        if (md.length() > 0) {
            LogUtils.d("getddBydate->md:" + md);
            ddStr = md.split("-")[1];
        }
        return ddStr;
    }

    /**
     * 返回时间的描述
     * <p>
     * 今天超过1小时--HH:mm,
     * 今天1小时内--n分钟前,
     * 刚刚,
     * 昨天--昨天HH:mm,
     * 其他--yyyy/MM/dd
     *
     * @param dateStr yyyy-MM-dd HH:mm:ss格式的时间
     */
    public static String formatDateStr2Desc2(String dateStr) {
        // Same-day past times get HH:mm or a minute label, exactly one calendar day back gets
        // 昨天HH:mm, and everything else, including future dates, gets yyyy/MM/dd.
        SimpleDateFormat format = new SimpleDateFormat(dateFormatYMDHMS);
        Calendar current = Calendar.getInstance();
        Calendar expire = Calendar.getInstance();
        try {
            expire.setTime(format.parse(dateStr));
            current.setTime(new Date());
            int Day = getOffectDay(current.getTimeInMillis(), expire.getTimeInMillis()); //获取天数的偏移量

            if (Day == 0) {//今天
                int Hours = getOffectHour(current.getTimeInMillis(), expire.getTimeInMillis()); //获取小时的偏移量
                if (Hours > 0 && getOffectMinutes(current.getTimeInMillis(), expire.getTimeInMillis()) >= 60) { //超过1小时了,
                    return getStringByFormat(dateStr, "HH:mm");
                } else if (Hours >= 0) { //今天的,未满1小时
                    int mmRes = getOffectMinutes(current.getTimeInMillis(), expire.getTimeInMillis());
                    if (mmRes > 0) {
                        return mmRes + "分钟前";
                    } else if (mmRes == 0) {
                        return "刚刚";
                    }
                }

            } else if (Day > 0) {
                // Day counts calendar boundaries, so 23:59 yesterday seen at 00:01 today shows as
                // 昨天23:59 rather than minutes ago.
                if (Day == 1) {//昨天
                    return "昨天" + getStringByFormat(dateStr, dateFormatHM);
                }

            }
            // Reached for two or more days back, any future date, and same-day times that got no
            // label above.
            String res = getStringByFormat(dateStr, "yyyy/MM/dd");//其他时间
            if (!StringUtils.isEmpty(res)) {
                return res;
            }

        } catch (Exception e) {
            return dateStr;
        }
        return dateStr;
    }

    /**
     * 展示格式，今天 时:分 前 和明天 时:分 前
     *
     * @param dateStr
     */
    public static String formatDateStrTaday(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat(dateFormatYMDHMS);
        Calendar current = Calendar.getInstance();
        Calendar expire = Calendar.getInstance();
        try {
            expire.setTime(format.parse(dateStr));
            current.setTime(new Date());
            // Only today (0) and tomorrow (-1) get labels, each with two spaces before the time
            // and 前 after; every other date, including past days, returns dateStr unchanged.
            int Day = getOffectDay(current.getTimeInMillis(), expire.getTimeInMillis()); //获取天数的偏移量

            if (Day == 0) {//今天
                return "今天  " + getStringByFormat(dateStr, "HH:mm") + " 前";
            } else if (Day < 0) {
                if (Day == -1) {//明天
                    return "明天" + "  " + getStringByFormat(dateStr, "HH:mm") + " 前";
                }
            }
            return dateStr;
        } catch (Exception e) {
            return dateStr;
        }
    }

    /**
     * 展示时间格式，今天MM/dd HH:mm  和昨天
     *
     * @param dateStr
     */
    public static String formatDateStrTodayAndYesterday(String dateStr, String inputPattern) {
        SimpleDateFormat format = new SimpleDateFormat(inputPattern);
        Calendar current = Calendar.getInstance();
        Calendar expire = Calendar.getInstance();
        // Only the dateFormatYMD and dateFormatYMDHMS patterns are handled; any other inputPattern
        // returns dateStr unchanged.
        if (StringUtils.equals(inputPattern, dateFormatYMD)) {
            try {
                expire.setTime(format.parse(dateStr));
                current.setTime(new Date());
                // With date-only input the parsed time is midnight, and the day offset compares
                // calendar dates only.
                int Day = getOffectDay(current.getTimeInMillis(), expire.getTimeInMillis()); //获取天数的偏移量
                if (Day == 0) {//今天
                    return "今天";//今天
                } else {
                    // A future date (negative Day) gets no label and reaches the final return of
                    // dateStr; parse failures are printed and do the same.
                    if (Day > 0) {
                        if (Day == 1) {//昨天
                            return "昨天";//昨天
                        } else {
                            //超过昨天
                            return getStringByFormat(dateStr, inputPattern, "MM/dd");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (StringUtils.equals(inputPattern, dateFormatYMDHMS)) {
            try {
                expire.setTime(format.parse(dateStr));
                current.setTime(new Date());
                // Older dates are formatted through getStringByFormat(String, String), which
                // reparses dateStr as dateFormatYMDHMS for each piece.
                int Day = getOffectDay(current.getTimeInMillis(), expire.getTimeInMillis()); //获取天数的偏移量
                if (Day == 0) {//今天
                    return "今天" + "  " + getStringByFormat(dateStr, "HH:mm");//今天
                } else {
                    if (Day > 0) {
                        if (Day == 1) {//昨天
                            return "昨天" + "  " + getStringByFormat(dateStr, "HH:mm");//昨天
                        } else {
                            //超过昨天
                            return getStringByFormat(dateStr, "MM/dd") + "  " + getStringByFormat(dateStr, "HH:mm");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dateStr;
    }

    /**
     * 根据时间获取时间戳（秒）
     *
     * @param dateStr（时间格式"yyyy-MM-dd HH:mm:ss"）
     * @return 时间戳（秒）
     */
    public static long getSecondsFromDate(String dateStr) {
        // Null or blank input gives 0, as does a parse failure; dividing by 1000 drops the
        // milliseconds.
        if (dateStr == null || dateStr.trim().equals("")) {
            return 0;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return dateFormat.parse(dateStr).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 根据时间获取时间戳（毫秒值）
     *
     * @param dateStr（时间格式"yyyyMMddHHmmss"）
     * @return 时间戳（毫秒值）
     */

    public static long getmillionSecondsFromDate(String dateStr) {

        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            // Every '-' and ':' is removed so the text can match the compact yyyyMMddHHmmss
            // pattern; trim removes only leading and trailing whitespace.
            String str = dateStr.replaceAll("\\-", "").replaceAll(":", "").trim();
            Date d = df.parse(str);
            return d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 根据起始时间计算间隔秒数
     *
     * @param actTimeStr
     * @param nowTimeStr
     * @return
     */
    public static long getDistanceTimes(String actTimeStr, String nowTimeStr) {
        long diffMillis = 0;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Both strings must pass CommonUtil.notNull, otherwise 0 is returned without parsing.
            if (CommonUtil.notNull(actTimeStr) && CommonUtil.notNull(nowTimeStr)) {
                Date actTime = df.parse(actTimeStr);
                Date nowTime = df.parse(nowTimeStr);
                long actTimeMillis = actTime.getTime();
                long nowTimeMillis = nowTime.getTime();
                // A start time earlier than nowTimeStr clamps to 0; otherwise the result is whole
                // seconds until actTimeStr. Example: 10:00:30 against 10:00:00 on one day gives
                // 30.
                if (actTimeMillis < nowTimeMillis) {
                    return 0;
                }
                diffMillis = (actTimeMillis - nowTimeMillis) / 1000;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diffMillis;
    }

    /**
     * 展示格式，今天 时:分
     *
     * @param dateStr
     */
    public static String formatDateTaday(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat(dateFormatYMDHMS);
        Calendar current = Calendar.getInstance();
        Calendar expire = Calendar.getInstance();
        try {
            expire.setTime(format.parse(dateStr));
            current.setTime(new Date());
            // Only a same-day date gets the 今天 label; any other date or a parse failure returns
            // dateStr.
            int Day = getOffectDay(current.getTimeInMillis(), expire.getTimeInMillis()); //获取天数的偏移量
            if (Day == 0) {//今天
                return "今天" + "  " + getStringByFormat(dateStr, "HH:mm");
            }
        } catch (Exception e) {
            return dateStr;
        }
        return dateStr;
    }

    public static int getSendDate(String date, int type) {
        int time = -1;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Any type other than 1, 2 or 3 returns -1, the same value a parse failure gives.
            Date data = simpleDateFormat.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(data);
            int year = cal.get(Calendar.YEAR); //获取年
            int month = cal.get(Calendar.MONTH);   //获取月份，0表示1月份
            int day = cal.get(Calendar.DAY_OF_MONTH);    //获取日
            // type: 1 年, 2 月, 3 日
            if (type == 1) {
                return year;
            } else if (type == 2) {
                return month;
            } else if (type == 3) {
                return day;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getCurrentDate", e);
            return -1;
        }
        return time;
    }

    //获取当前分钟数
    public static int currentMinute() {
        Calendar cal = Calendar.getInstance();//使用日历类
        return cal.get(Calendar.MINUTE);//得到分钟数
    }

    //获取当前小时数
    public static int currentHour() {
        Calendar cal = Calendar.getInstance();//使用日历类
        return cal.get(Calendar.HOUR_OF_DAY);//得到小时
    }

    //获取当前日期
    public static String currentData() {
        // Today's date as yyyy-MM-dd in the default time zone, taken from the current epoch
        // milliseconds.
        long time = System.currentTimeMillis();
        String format = "yyyy-MM-dd";//定义时间格式
        SimpleDateFormat sf = new SimpleDateFormat(format);
        return sf.format(time);
    }

    //获取预约送货日期
    public static String getAppointData(String stime) {
        String redata = "";
        if (CommonUtil.notNull(stime)) {
            // Turns a yyyy-MM-dd HH:mm value into month and day with leading zeros kept, e.g.
            // March 7 gives 03月07日; the result stays empty when stime fails CommonUtil.notNull or
            // the split yields fewer than two parts.
            String data = getStringByFormat(stime, dateFormatYMDHM, dateFormatMD);
            String[] day = data.split("-");
            if (day.length >= 2) {
                redata = day[0] + "月" + day[1] + "日";
            }
        }
        return redata;
    }

    //获取明天的日期
    public static String getTomoData() {
        // Same month-end rules as getTomoData(boolean), always giving the zero-padded dashed form.
        String[] day1 = new String[]{"1", "3", "5", "7", "8", "10", "12"};
        String[] day2 = new String[]{"4", "6", "9", "11"};
        List<String> day1Arr = Arrays.asList(day1);
        List<String> day2Arr = Arrays.asList(day2);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (day == 30) {
            if (day1Arr.contains(String.valueOf(month))) {
                day = 31;
            }
            if (day2Arr.contains(String.valueOf(month))) {
                day = 1;
                if (month != 12) {
                    month = month + 1;
                } else {
                    year = year + 1;
                    month = 1;
                }
            }
        } else if (day == 31) {
            day = 1;
            if (month != 12) {
                month = month + 1;
            } else {
                year = year + 1;
                month = 1;
            }
        } else if (month == 2 && (day == 29 || (day == 28 && !isLeapYear(year)))) {
            day = 1;
            month = 3;
        } else {
            day = day + 1;
        }
        // Month and day are padded independently. Example: month 11 and day 3 give "-11" then
        // "-03".
        String monthStr = (month < 10 ? "-0" : "-") + month;
        return day < 10 ? year + monthStr + "-0" + day : year + monthStr + "-" + day;
    }


    //获取可预约的时间段
    public static List<String> getTime(String tomorrow, String apponitData) {
        List<String> time = new ArrayList<String>();
        // Builds half-hour slots as H:mm strings with no leading zero on the hour, ending at
        // 23:59. When the two strings are equal the list starts from the current hour; otherwise
        // it is the full list of 32 entries, 8:00 through 22:30 in pairs, then 23:00 and 23:59.
        int hour = currentHour();
        int minute = currentMinute();
        if (tomorrow.equals(apponitData)) {
            // The first slot is the next half-hour mark after now. Example: at 14:40 it is 15:00,
            // and the next pass skips a second 15:00 through the contains check and adds 15:30; at
            // 14:20 the list starts 14:30, 15:00.
            if (hour >= 8) {//在上午之后预约的快递
                for (int i = hour; i <= 23; i++) {
                    if ((hour == i)) {
                        if (minute > 30) {
                            // Past 23:30 the next mark would be 24:00, so 23:59 is used instead.
                            time.add(hour == 23 ? hour + ":59" : (hour + 1) + ":00");
                        } else {
                            time.add(hour + ":30");
                        }
                    } else {
                        if (!time.contains(i + ":00"))
                            time.add(i + ":00");
                        // The last slot of the day is 23:59 rather than 23:30.
                        if (23 != i)
                            time.add(i + ":30");
                        else
                            time.add(i + ":59");
                    }
                }
            } else {
                // Before 8:00 every slot from 8:00 to 23:59 is offered.
                for (int i = 8; i <= 23; i++) {
                    if ((hour == i)) {
                        if (minute > 30) {
                            time.add((hour + 1) + ":00");
                        } else {
                            time.add(hour + ":30");
                        }
                    } else {
                        if (!time.contains(i + ":00"))
                            time.add(i + ":00");
                        if (23 != i)
                            time.add(i + ":30");
                        else
                            time.add(i + ":59");
                    }
                }
            }
        } else {
            for (int i = 8; i <= 23; i++) {
                time.add(i + ":00");
                if (23 != i)
                    time.add(i + ":30");
                else
                    time.add(i + ":59");
            }
        }
        return time;
    }

    public static String getToday() {
        String today = "";
        // Today's date as yyyy-MM-dd; getTomorrow and getBefore shift the same calendar by +1 and
        // -1 days, which carries across month and year ends.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 0);
        today = simpleDateFormat.format(calendar.getTime());
        return today;
    }

    public static String getTomorrow() {
        String tomorrow = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        tomorrow = simpleDateFormat.format(calendar.getTime());
        return tomorrow;
    }

    public static String getBefore() {
        String before = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        before = simpleDateFormat.format(calendar.getTime());
        return before;
    }

    /**
     * 判断时间是否在今天06:00:00到20:59:59之间
     *
     * @param date
     * @return
     */
    public static boolean Today(String date) {
        Date vDate = null;
        Date vStartTime = null;
        Date vEndTime = null;
        try {
            // True when date falls in today's 06:00:00 to 20:59:59 window, both ends included by
            // isEffectiveDate.
            vDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
            vStartTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(getToday() + " 06:00:00");
            vEndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(getToday() + " 20:59:59");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isEffectiveDate(vDate, vStartTime, vEndTime);
    }

    public static boolean Second(String date) {
        Date vDate = null;
        Date vStartTime = null;
        Date vEndTime = null;
        try {
            vDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
            // The window runs from 21:00:00 today to 05:59:59 tomorrow, the night after today's
            // daytime window.
            vStartTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(getToday() + " 21:00:00");
            vEndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(getTomorrow() + " 05:59:59");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isEffectiveDate(vDate, vStartTime, vEndTime);
    }

    public static boolean Three(String date) {
        Date vDate = null;
        Date vStartTime = null;
        Date vEndTime = null;
        try {
            vDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
            // The window runs from 21:00:00 yesterday to 05:59:59 today, the night before today's
            // daytime window.
            vStartTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(getBefore() + " 21:00:00");
            vEndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(getToday() + " 05:59:59");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isEffectiveDate(vDate, vStartTime, vEndTime);
    }

    /**
     * 判断时间是否在时间段内
     *
     * @param nowTime
     * @param beginTime
     * @param endTime
     * @return
     */
    public static boolean isEffectiveDate(Date nowTime, Date beginTime, Date endTime) {
        // after and before are strict, so exact matches on either end are tested first to make the
        // window inclusive; all three arguments must be non-null.
        if (nowTime.getTime() == beginTime.getTime()
                || nowTime.getTime() == endTime.getTime()) {
            return true;
        }
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);
        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);
        Calendar end = Calendar.getInstance();
        end.setTime(endTime);
        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据时间获取时间戳（毫秒值）
     *
     * @param time（时间格式"yyyy-MM-dd"）
     * @return 时间戳（毫秒值）
     */
    public static long timeToMillisecond(String time) {
        // Parses a yyyy-MM-dd date to local midnight in milliseconds; a parse failure is logged
        // and returns 0.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormatYMD, Locale.getDefault());    //日期格式
        simpleDateFormat.setTimeZone(TimeZone.getDefault());    //时区
        try {
            return simpleDateFormat.parse(time).getTime();
        } catch (ParseException e) {
            LogUtils.e(TAG, "getLastDayOfMonth", e);
            return 0L;
        }
    }


    /**
     * 获取间距天数日期
     * @param number
     * @return
     */
    public static String getNear3Days(int number) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormatYMD, Locale.getDefault());    //日期格式
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(new Date());
        // number may be negative; adding to DAY_OF_MONTH carries across month and year ends.
        // Example: 2 on the 30th of a 31-day month gives the 1st of the next month.
        calendar.add(Calendar.DAY_OF_MONTH, number);
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * 获取当天的n点时间的毫秒数
     *
     * @param hour
     * @return
     */
    public static long getTodayHourMs(int hour) {
        //取UTC时间，并获取1970年到现在的毫秒数
        long UTCMs = System.currentTimeMillis();
        //按本地时区取当天零点，再加上n小时
        long localMs = UTCMs + TimeZone.getDefault().getOffset(UTCMs);
        // localMs % DAY is the time since local midnight, so subtracting it from UTCMs gives the
        // midnight instant. Example: at UTC+8 with 02:00 UTC (10:00 local), the remainder is 10
        // hours, and adding hour = 9 gives 09:00 local today.
        return UTCMs - (localMs % DAY) + hour * 60 * 60 * 1000;
    }


    /**
     * 返回获取两个Calendar小时的偏移量
     *
     * @param time1
     * @param time2
     * @return
     */
    public static int getOffsetHour(long time1, long time2) {
        //获取当前时间和需要比较的时间
        Calendar cal1 = Calendar.getInstance();
        // Same hour-boundary count as getOffectHour, built on getOffsetDay.
        cal1.setTimeInMillis(time1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time2);
        //获取小时的偏移量
        int hhRes = cal1.get(Calendar.HOUR_OF_DAY) - cal2.get(Calendar.HOUR_OF_DAY);
        //加上天数的偏移量
        hhRes = hhRes + (getOffsetDay(time1, time2) * 24);
        return hhRes;
    }

    /**
     * 天数偏移量判断
     * 判断cal1与cal2做比较是否相差一天  cal1 - cal2为正数时 i大于0,两天 1天  cal1 - cal2等于0时,i等于0，一天  cal1 - cal2为负数时 i等于负数，其他的绝对值大于等于2
     *
     * @param cal1
     * @param cal2
     */
    public static int getOffsetDay(long cal1, long cal2) {
        // Unlike getOffectDay, only one year's length is added or removed when the years differ,
        // so the two agree only when the years are equal or adjacent.
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(cal1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(cal2);
        int y1 = c1.get(Calendar.YEAR);
        int y2 = c2.get(Calendar.YEAR);

        int d1 = c1.get(Calendar.DAY_OF_YEAR);
        int d2 = c2.get(Calendar.DAY_OF_YEAR);

        int yyRes = y1 - y2;

        if (yyRes > 0) { // 跨年的
            // Example: January 1 against December 31 of a previous 365-day year gives 1 - 365 +
            // 365 = 1.
            int maxYear = c2.getActualMaximum(java.util.Calendar.DAY_OF_YEAR);
            return d1 - d2 + maxYear;
        } else if (yyRes < 0) {
            int maxYear = c1.getActualMaximum(Calendar.DAY_OF_YEAR);
            return d1 - d2 - maxYear;
        } else {
            return d1 - d2;
        }
    }

    /**
     * 时间格式转换转换
     * @param datetime 时间"20160102"
     * @param from "yyyyMMdd"
     * @param to "yyyy-MM-dd"
     * @return
     */
    public static String getTransformDate(String datetime,String from,String to){
        // Parses datetime with from and renders it with to, e.g. yyyyMMdd to yyyy-MM-dd adds the
        // dashes; a failed or empty parse gives a null date, which getStringByFormat(Date, String)
        // catches and returns as null.
        Date date = getDateByFormat(datetime, from);
        return getStringByFormat(date, to);
    }


}
