/*
 * Formats and compares calendar dates held as strings, LocalDate parts or Date objects. Most
 * string formatters go through transformDate, which parses with one SimpleDateFormat pattern and
 * formats again with another, returning a single space on null or unparseable input. The
 * difference helpers use java.time for day and month spans and need API 26. timeCompare divides
 * millisecond gaps into whole days. Each call builds new SimpleDateFormat instances in the default
 * locale and time zone, so no formatter is shared between calls.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Month;
import java.time.Period;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;

public class DataUtil {

    /**
     * 时间格式
     */
    public static final String YYYYMMDDHHMMSS = "yyyyMMddHHmmss";

    private static final String TAG = "DataUtil";

    /**
     * 把2016-09-19 12:12:11转为09-19
     *
     * @param time 时间
     * @return 09-19
     */
    public static String formatDate(String time) {
        // For example, "2016-09-19 12:12:11" parses with the full pattern and is formatted as
        // "09-19".
        return transformDate(time, YYYY_MM_DD_HH_MM_SS, "MM-dd");
    }

    /**
     * 把2016-09-19 12:12:11转为2016-09-19
     *
     * @param time 时间
     * @return 2016-09-19
     */
    public static String formatDateRemoveSS(String time) {
        return transformDate(time, YYYY_MM_DD_HH_MM_SS, YYYY_MM_DD);
    }

    /**
     * 把2016-09-19 12:12:11转为2016-09-19 12:12
     *
     * @param time 时间
     * @return 2016-09-19 12:12
     */
    public static String formatDateRemoveSSYH(String time) {
        return transformDate(time, YYYY_MM_DD_HH_MM_SS, YYYY_MM_DD_HH_MM);
    }

    /**
     * 把2016-09-19 12:12:11转为12:12
     *
     * @param time 时间
     * @return 12:12
     */
    public static String formatDateRemoveYHDAndSS(String time) {
        return transformDate(time, YYYY_MM_DD_HH_MM_SS, "HH:mm");
    }

    /**
     * 把2016-09-19 12:12:11转为12:12:11
     *
     * @param time 时间
     * @return 12:12:11
     */
    public static String formatDateemoveYHD(String time) {
        return transformDate(time, YYYY_MM_DD_HH_MM_SS, "HH:mm:ss");
    }

    /**
     * 把2016-09-19 12:12:11转为09-19
     *
     * @param time 时间
     * @return 09-19
     */
    public static String formatDateyears(String time) {
        // Uses the same output pattern as formatDate, so both return identical strings for the
        // same input.
        return transformDate(time, YYYY_MM_DD_HH_MM_SS, "MM-dd");
    }

    public static final String YYYY_MM_DD = "yyyy-MM-dd";

    public static final String YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";

    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

    /**
     * Calendar.add rolls across month and year ends, and a negative day goes back; for example,
     * day = -1 formats yesterday in the yyyy年MM月dd日 pattern.
     */
    public static String getTimeByToday(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, day);// 今天+day天
        Date date = calendar.getTime();
        SimpleDateFormat Y_M_D = new SimpleDateFormat("yyyy年MM月dd日");
        return Y_M_D.format(date);
    }

    public static String getTodayTime() {
        SimpleDateFormat Y_M_D = new SimpleDateFormat("yyyy年MM月dd日");
        return Y_M_D.format(new Date());
    }

    /**
     * 判断时间是否大于
     *
     * @param beginDateY
     * @param beginDateM
     * @param beginDateD
     * @param endDateY
     * @param endDateM
     * @param endDateD
     * @return
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static long daysBetween(int beginDateY, Month beginDateM, int beginDateD, int endDateY, Month endDateM, int endDateD, long DifferenceOverByDay) {
        // The result is the signed day span, negative when the end comes before the start. For
        // example, Jan 30 to Mar 1 of a leap year gives 31. LocalDate.of throws DateTimeException
        // for an impossible day such as Feb 30.
        LocalDate startDate = LocalDate.of(beginDateY, beginDateM, beginDateD);
        LocalDate endDate = LocalDate.of(endDateY, endDateM, endDateD);
        long daysDiff = ChronoUnit.DAYS.between(startDate, endDate);
        long yearsDiff = ChronoUnit.YEARS.between(startDate, endDate);
        return daysDiff;
    }

    /**
     * 字符串转换成日期
     *
     * @param str
     * @return date
     */
    public static Calendar str2Calendar(String str) throws ParseException {
        // Only the date part is parsed, so the calendar's time fields are midnight in the default
        // zone. An unparseable string propagates ParseException to the caller.
        DateFormat format = new SimpleDateFormat(YYYY_MM_DD);
        Date date;
        date = format.parse(str);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static long strToLong(String strTime, SimpleDateFormat formatType) {
        Date date = null;
        try {
            date = formatType.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure is printed and mapped to 0, so a bad string returns the same value as
        // the epoch itself.
        return date == null ? 0 : date.getTime();
    }

    /**
     * 比较两个时间相差的年、月、日
     *
     * @param beginDateY
     * @param beginDateM
     * @param DifferenceOverByDay 截至时间时间差异  参数应为 *天
     * @return
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static boolean theTimeDifferenceOverByDay(int beginDateY, Month beginDateM, int beginDateD, int endDateY, Month endDateM, int endDateD, long DifferenceOverByDay) {
        LocalDate startDate = LocalDate.of(beginDateY, beginDateM, beginDateD);
        LocalDate endDate = LocalDate.of(endDateY, endDateM, endDateD);
        // Returns true when the end comes before the start, or when the day span is strictly
        // greater than DifferenceOverByDay. For example, a limit of 7 with a span of 7 gives
        // false, and a span of 8 gives true.
        long daysDiff = ChronoUnit.DAYS.between(startDate, endDate);
        long yearsDiff = ChronoUnit.YEARS.between(startDate, endDate);
        LogUtil.I("theTimeDifferenceOverByDay", "yearsDiff=" + yearsDiff + " daysDiff" + daysDiff);
        if (daysDiff < 0) {
            return true;
        }
        if (DifferenceOverByDay < daysDiff) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 比较两个时间相差的年、月、日
     *
     * @param beginDateY
     * @param beginDateM
     * @param beginDateD
     * @param endDateY
     * @param endDateM
     * @param endDateD
     * @param DifferenceOverByMonth 截至时间时间差异  参数应为 *个月
     * @return
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static boolean theTimeDifferenceOverByMonth(int beginDateY, Month beginDateM, int beginDateD, int endDateY, Month endDateM, int endDateD, long DifferenceOverByMonth) {
        boolean result = false;
        LocalDate endDate = LocalDate.of(endDateY, endDateM, endDateD);
        LocalDate startDate = LocalDate.of(beginDateY, beginDateM, beginDateD);
        Period p = Period.between(startDate, endDate);
        // Years are folded into months and the leftover days are dropped. For example, Jan 15 to
        // Mar 10 of the following year is Period 1y1m23d, which counts as 13 months. A reversed
        // range gives negative months.
        long months = p.getYears() * 12 + p.getMonths();
        if (months > DifferenceOverByMonth) {
            result = true;
        }
        return result;
    }

    /**
     * 功能：时间相减得到天数
     */
    public static long timeCompare(String startDay, String endDay) {
        // Both strings must match yyyy-MM-dd. The gap is end minus start, so a reversed pair gives
        // a negative count.
        long between_days = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(YYYY_MM_DD);
        try {
            Date begin = simpleDateFormat.parse(startDay);
            Date end = simpleDateFormat.parse(endDay);
            // 得到两个日期相差的毫秒数
            long millisecond = end.getTime() - begin.getTime();
            // 化为天数
            between_days = millisecond / (24 * 60 * 60 * 1000);
            LogUtil.I(TAG, "days" + between_days);
        } catch (Exception e) {
            LogUtil.I(TAG, "e=" + e.toString());
            // Any failure is logged and rethrown as an unchecked IllegalArgumentException, unlike
            // transformDate, which swallows parse errors.
            throw new IllegalArgumentException(e);
        }
        return between_days;
    }

    public static String transformDate(String dateTime, String inputFormat, String outputFormat) {
        // Null input and parse failures both return a single space rather than null or an empty
        // string.
        if (null == dateTime) {
            return " ";
        }

        // Both formatters use the default time zone, so the wall-clock fields carry over unchanged
        // from input to output.
        SimpleDateFormat newSdf = new SimpleDateFormat(outputFormat);
        String date = null;
        SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
        try {
            date = newSdf.format(sdf.parse(dateTime));
        } catch (ParseException e) {
            e.printStackTrace();
            date = " ";
        }
        return date;
    }

    /**
     * 时间转换
     *
     * @param dateTime
     * @param outputFormat
     * @return
     */
    public static String transformDate(Date dateTime, String outputFormat) {
        // Uses the same single-space result for null as the string overload.
        if (null == dateTime) {
            return " ";
        }

        SimpleDateFormat newSdf = new SimpleDateFormat(outputFormat);
        return newSdf.format(dateTime);
    }
}
