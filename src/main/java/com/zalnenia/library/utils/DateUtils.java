/*
 * Converts between date strings, Date, Calendar and epoch millis with SimpleDateFormat, computes
 * ages from yyyy-MM-dd birthdays, and keeps a clock offset for a server-corrected current time.
 * verifyServerTime stores the difference between a server timestamp and the device clock in the
 * shared static offset. getServerVerifyTimeMillis, getFullDate, getLunchDay and getToday add that
 * offset, while getDate and getSystemTimeMillis read the raw device clock. The age helpers parse
 * birthdays through stringToDate and then subtract year, month and day fields. IsToday is the only
 * method using the per-thread cached formatter; the others build a new SimpleDateFormat per call.
 */
package com.zalnenia.library.utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

/**
* 功能描述：提供时间与时间戳格式化辅助方法
*/
public class DateUtils {

    /**
     * Milliseconds added to the device clock to approximate server time, positive when the server
     * is ahead; volatile so reads on any thread see the last value verifyServerTime wrote.
     */
    public static volatile long offset = 0;

    /**
     * 定义了ISO规定的Date时间序列的格式，其中含有T，Z
     */
    private static final String ISO8601_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    public static final String FULL_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static final String ADD_MILLISECOND = "yyyy-MM-dd HH:mm:ss.SSS";

    public static final String HOUR_MINUTE_DATE_FORMAT = "H:mm";

    private static final String TAG = "DateUtils";
    public static final String YEAR_MONTH_DAY_DATE_FORMAT = "yyyy-MM-dd";
    public static final String YEAR_MONTH_DAY_DATE__H_M_SFORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * yyyy-mm-dd
     * 定义一个时间格式，用于辅助内联Date->String转换
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();

    /**
     * 解析时间，判断是否为今天
     *
     * @throws ParseException
     */
    public static boolean IsToday(String time) throws ParseException {

        //当前系统时间
        Calendar pre = Calendar.getInstance();
        // Compared against the raw device clock, not the offset-corrected time.
        pre.setTime(new Date(System.currentTimeMillis()));

        //获取自己定义的时间
        Calendar predate = Calendar.getInstance();
        // parse(String) reads from the start and ignores trailing text, so a value with a time
        // after the date still parses to that day; a bad leading date throws ParseException to the
        // caller.
        Date date = DateUtils.getDateFormat().parse(time);
        predate.setTime(date);
        //比较年月日
        boolean isYear = predate.get(Calendar.YEAR) == pre.get(Calendar.YEAR);
        // Same year and same day-of-year together mean the same calendar day in the default time
        // zone.
        int gap = predate.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
        boolean isDiff = gap == 0;
        return isYear && isDiff;
    }

    /**
     * Selects the pattern used by formatCurrentTime.
     */
    public enum pattern {MONTH_DAY, YEAR_MONTH_WITHOUT_UNDERLINE}

    /**
     * Calendar转换为Date
     */
    public static Date calendarToDate(Calendar calendar) {
        return calendar.getTime();
    }

    /**
     * calendar转换为String
     */
    public static String calendarToString(Calendar calendar, String pattern) {
        Date date = calendarToDate(calendar);
        return dateToString(date, pattern);
    }

    /**
     * 时间比较
     */
    public static boolean dateComparison(String time1, String time2) {
        // Only the yyyy-MM-dd part is compared; parse failures are rethrown unchecked.
        SimpleDateFormat df = new SimpleDateFormat(YEAR_MONTH_DAY_DATE_FORMAT);
        Date date1, date2;
        try {
            date1 = df.parse(time1);
            date2 = df.parse(time2);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        // after is strict, so two equal dates return false.
        return date1.after(date2);
    }

    /**
     * Date转换位Calendar
     */
    public static Calendar dateToCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Date转换为String
     */
    public static String dateToString(Date date, String pattern) {
        // A fixed Locale.CHINA keeps output independent of the device's locale setting.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        return sdf.format(date);
    }

    /**
     * 时间格式化
     */
    public static String formatCurrentTime(pattern type) {
        String pattern;
        // A null type makes the enum switch throw NullPointerException; the default branch returns
        // an empty string.
        switch (type) {
            case MONTH_DAY:
                pattern = "MM-dd";
                break;
            case YEAR_MONTH_WITHOUT_UNDERLINE:
                pattern = "yyyyMM";
                break;
            default:
                return "";
        }
        // Uses the default locale and the raw device clock, unlike the offset-corrected getters.
        final SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date());
    }

    /**
     * 格式化ISO 8601时间
     *
     * @param date 时间
     * @return 返回字符串Format
     */
    public static String formatIso8601Date(Date date) {
        final SimpleDateFormat sdf = new SimpleDateFormat(ISO8601_DATE_FORMAT);
        // Formatting in UTC makes the literal 'Z' in the pattern truthful.
        sdf.setTimeZone(new SimpleTimeZone(0, "GMT"));
        return sdf.format(date);
    }

    /**
     * 返回年龄。
     */
    public static int getAge(String birthday) {
        // An empty birthday and, below, an unparsable one both fall back to 3.
        if(TextUtils.isEmpty(birthday)){
            return 3;
        }
        int age = 3;
        try {
            final Date birthdayDate = stringToDate(birthday, YEAR_MONTH_DAY_DATE_FORMAT);
            age = getAgeFromBirthTime(birthdayDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return 3;
        }
        return age;
    }

    /**
     * 返回年龄。
     *
     * @param birthTime 出生日期
     */
    public static int getAgeFromBirthTime(Date birthTime) {
        // A null birth date gives 0.
        int age = 0;
        if (birthTime != null) {
            //当前时间
            Calendar today = Calendar.getInstance();
            int todayYear = today.get(Calendar.YEAR);
            int todayMonth = today.get(Calendar.MONTH) + 1;
            int todayDay = today.get(Calendar.DAY_OF_MONTH);

            //出生时间
            today.setTime(birthTime);
            int birthYear = today.get(Calendar.YEAR);
            int birthMonth = today.get(Calendar.MONTH) + 1;
            int birthDay = today.get(Calendar.DAY_OF_MONTH);

            int yearMinus = todayYear - birthYear;
            int monthMinus = todayMonth - birthMonth;
            int dayMinus = todayDay - birthDay;

            // Year difference clamped at 0, then reduced by one if this year's birthday has not
            // come: today in month 3, born in month 5, ten years apart gives 9.
            age = yearMinus > 0 ? yearMinus : 0;

            if (monthMinus < 0) {
                age--;
            } else if (monthMinus == 0) {
                if (dayMinus < 0) {
                    age--;
                }
            }
        }
        return age;
    }

    /**
     * 返回年龄。
     *
     * @param birthTime 出生日期
     */
    private static String getAgeFromBirthTimeV2(Date birthTime) {
        // Builds a display string of years and months instead of a number.
        String age = "";
        if (birthTime != null) {
            //当前时间
            Calendar today = Calendar.getInstance();
            int todayYear = today.get(Calendar.YEAR);
            // Zero-based months here, but only their difference is used, so the result matches the
            // one-based fields above.
            int todayMonth = today.get(Calendar.MONTH);
            int todayDay = today.get(Calendar.DAY_OF_MONTH);

            //出生时间
            today.setTime(birthTime);
            int birthYear = today.get(Calendar.YEAR);
            int birthMonth = today.get(Calendar.MONTH);
            int birthDay = today.get(Calendar.DAY_OF_MONTH);

            int yearMinus = todayYear - birthYear;
            int monthMinus = todayMonth - birthMonth;
            int dayMinus = todayDay - birthDay;


            Log.d("getAgeFromBirthTimeV2", "getAgeFromBirthTime--yearMinus: " + yearMinus + "--monthMinus: " + monthMinus
                    + "--dayMinus: " + dayMinus);

            //按照减法原理，先day相减，不够向month借；然后month相减，不够向year借；最后year相减。
            if (dayMinus < 0) {
                // today now holds the birth date, so the days borrowed are those of the month
                // before the birth month: dayMinus -15 plus 30 gives 15.
                monthMinus--;
                //向上一个月借（加上上个月的总天数）
                today.add(Calendar.MONTH, -1);
                dayMinus = dayMinus + today.getActualMaximum(Calendar.DAY_OF_MONTH);
            }

            if (monthMinus < 0) {
                // A negative month difference borrows a year: -2 becomes 10 and yearMinus drops by
                // one.
                monthMinus = (monthMinus + 12) % 12;
                yearMinus--;
            }

            Log.d("getAgeFromBirthTimeV2", "年龄: " + yearMinus + "岁 " + monthMinus + "月--" + dayMinus + "天");
            // A zero difference in every field returns the 新生儿 label.
            if(yearMinus == 0 && monthMinus == 0 && dayMinus == 0){
                return "新生儿";
            }
            if(yearMinus > 0){
                // With a whole year, the months part is added only when above zero; otherwise the
                // empty age string is appended, leaving just years.
                return yearMinus + "岁" + (monthMinus > 0 ? monthMinus+"个月" : age);
            }else {
                return monthMinus > 0 ? monthMinus+"个月" : "新生儿";
            }
        }
        return age;
    }

    /**
     * 返回年龄类型。
     *
     * @return 小于3岁返回1，否则返回2
     */
    public static int getAgeType(String birthday) {
        // Stays 2 when parsing fails, but an empty birthday makes stringToDate return null,
        // getAgeFromBirthTime return 0, and so gives type 1.
        int type = 2;
        try {
            final Date birthdayDate = stringToDate(birthday, YEAR_MONTH_DAY_DATE_FORMAT);
            if (getAgeFromBirthTime(birthdayDate) < 3) {
                type = 1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * A positive yearAndMonth is read as months: 26 gives 2岁2个月 and 24 gives 2岁; otherwise the
     * birthday is used, and an empty or unparsable one returns the 新生儿 label.
     */
    public static String getAgeV3(int yearAndMonth, String birthday) {
        String age = "新生儿";
        if (yearAndMonth > 0) {
            int a = yearAndMonth / 12;
            int b = yearAndMonth % 12;
            Log.d("getAgeFromBirthTimeV2", "getAgeV3--a: " + a + "--b: " + b);
            return (a > 0 ? (a + "岁") : "") + (b > 0 ? (b + "个月") : (a > 0 ? "" : "新生儿"));
        } else {
            if(TextUtils.isEmpty(birthday)){
                return "新生儿";
            }
            try {
                final Date birthdayDate = stringToDate(birthday, YEAR_MONTH_DAY_DATE_FORMAT);
                age = getAgeFromBirthTimeV2(birthdayDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Log.d("getAgeFromBirthTimeV2", "getAgeV3--age: " + age);
        return age;
    }

    /**
     * 获取当前系统时间
     */
    public static String getDate() {
        //这里的格式可以自己定义 yyyy-MM-dd HH:mm:ss
        SimpleDateFormat sdf = new SimpleDateFormat(FULL_DATE_FORMAT, Locale.getDefault());
        // Raw device clock, with no server offset applied.
        return sdf.format(new Date(getSystemTimeMillis()));
    }

    /**
     * 获取yyyy-mm-dd的时间format
     */
    private static SimpleDateFormat getDateFormat() {
        // SimpleDateFormat is not thread-safe, so each thread lazily gets its own instance.
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat(YEAR_MONTH_DAY_DATE_FORMAT, Locale.CHINA));
        }
        return DateLocal.get();
    }

    public static long getDayInterval(Date fistTime, Date lastTime) {
        if (fistTime == null || lastTime == null) {
            return 0;
        }
        // Integer division truncates toward zero: 36 hours gives 1 and -36 hours gives -1, while a
        // gap under one day gives 0 and is then set to -1 when the first time is earlier.
        long days = (fistTime.getTime() - lastTime.getTime()) / (1000 * 60 * 60 * 24);
        if (days == 0) {
            if (fistTime.getTime() - lastTime.getTime() < 0) {
                days = -1;
            }
        }
        return days;
    }

    /**
     * 获取经校准后的当前时间
     */
    public static String getFullDate() {
        //这里的格式可以自己定义 yyyy-MM-dd HH:mm:ss
        SimpleDateFormat sdf = new SimpleDateFormat(ADD_MILLISECOND, Locale.getDefault());
        // Server-corrected time, including milliseconds.
        return sdf.format(new Date(getServerVerifyTimeMillis()));
    }

    /**
     * 获取经校准后的当前时间
     */
    public static String getLunchDay() {
        return DateUtils.longToString(DateUtils.getServerVerifyTimeMillis(), FULL_DATE_FORMAT);
    }


    /**
     * 获取经校准后的服务器时间
     */
    public static long getServerVerifyTimeMillis() {
        // With offset 500, a device clock at 1,000,000 reads as 1,000,500.
        return getSystemTimeMillis() + offset;
    }

    /**
     * 返回手机本地时间
     */
    public static long getSystemTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 获取当前日期，格式为yyyy-MM-dd
     */
    public static String getToday() {
        // Server-corrected date in the default time zone, in yyyy-MM-dd.
        return longToString(getServerVerifyTimeMillis(), YEAR_MONTH_DAY_DATE_FORMAT);
    }

    /**
     * Empty or null gives 00:00; trim runs after startsWith, so leading whitespace stops the
     * prefix match, and replace removes every occurrence of the marker, not only the leading one.
     */
    public static String getTodayHour(String planTime) {
        if (TextUtils.isEmpty(planTime)) {
            return "00:00";
        } else if (planTime.startsWith("今日")) {
            planTime = planTime.trim();
            planTime = planTime.replace("今日", "");
        } else if (planTime.startsWith("次日")) {
            planTime = planTime.trim();
            planTime = planTime.replace("次日", "");
        }
        return planTime;
    }

    /**
     * Only the 今日 marker is removed; values starting with 次日 come back unchanged.
     */
    public static String getTodayHour1(String planTime) {
        if (TextUtils.isEmpty(planTime)) {
            return "00:00";
        } else if (planTime.startsWith("今日")) {
            planTime = planTime.trim();
            planTime = planTime.replace("今日", "");
        }
        return planTime;
    }

    /**
     * 判断是否在有效期
     */
    public static boolean isEffectiveDate(Date nowTime, Date effectiveBegin, Date effectiveEnd) {
        // Any null argument gives false.
        if (null == nowTime || null == effectiveBegin || null == effectiveEnd) {
            return false;
        }
        // Both endpoints count as inside through this exact match; the Calendar checks below are
        // strict.
        if (nowTime.getTime() == effectiveBegin.getTime() ||
                nowTime.getTime() == effectiveEnd.getTime()) {
            return true;
        }
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);
        Calendar begin = Calendar.getInstance();
        begin.setTime(effectiveBegin);
        Calendar end = Calendar.getInstance();
        end.setTime(effectiveEnd);
        return date.after(begin) && date.before(end);
    }

    /**
     * 判断是否在有效期
     */
    public static boolean isEffectiveDate(String effectiveBegin, String effectiveEnd, Date nowTime) {
        // Endpoints are parsed as yyyy-MM-dd HH:mm:ss, and a parse failure falls through to false.
        if (TextUtils.isEmpty(effectiveBegin) || TextUtils.isEmpty(effectiveEnd)) {
            return false;
        }
        try {
            Calendar date = dateToCalendar(nowTime);
            Calendar begin = stringToCalendar(effectiveBegin, FULL_DATE_FORMAT);
            Calendar end = stringToCalendar(effectiveEnd, FULL_DATE_FORMAT);
            // Endpoint equality makes the range inclusive, as in the Date overload.
            if (date.equals(begin)
                    || date.equals(end)) {
                return true;
            } else if (date.after(begin) && date.before(end)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Long类型时间格式化
     */
    public static String longToString(long time, String pattern) {
        Date date = new Date(time);
        // Uses the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * String转换为Caldendar
     *
     * @throws ParseException
     */
    public static Calendar stringToCalendar(String dateString, String pattern) throws ParseException {
        return dateToCalendar(stringToDate(dateString, pattern));
    }

    /**
     * String转换为Date
     *
     * @throws ParseException
     */
    public static Date stringToDate(String dateString, String pattern) throws ParseException {
        // Empty or null input returns null instead of throwing, so callers get null and must
        // handle it, as getAgeFromBirthTime does.
        if (TextUtils.isEmpty(dateString)) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        return sdf.parse(dateString);
    }

    /**
     * 校验服务器时间
     */
    public static synchronized void verifyServerTime(long serviceTimeMillisecond) {
        // A server time of 0 resets offset, leaving the device clock uncorrected.
        if (serviceTimeMillisecond == 0) {
            offset = 0;
            return;
        }
        long systemTimeMillis = getSystemTimeMillis();
        // Server 1,000,500 with device 1,000,000 gives offset 500; synchronized keeps concurrent
        // calls from interleaving this read and write.
        offset = serviceTimeMillisecond - systemTimeMillis;
        TinyLog.i("verify offset = " + offset);
        TinyLog.i("verify 本地时间 = " +
                systemTimeMillis + " 服务器时间：" + serviceTimeMillisecond);
    }

}
