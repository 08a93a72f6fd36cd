/*
 * Converts between date strings, second or millisecond timestamps and Date objects, and derives
 * day counts, day ranges, weekend checks and relative "time ago" labels. Every method is static
 * and builds its own SimpleDateFormat or Calendar per call in the default time zone, so no state
 * is shared between calls. Helpers feed one another: the string overload of the relative label
 * goes through date2TimeStamp, and the day-count helpers go through getDaysFromA2B into getPeriod.
 * Several methods absorb parse failures and return an empty string, an empty list or false instead
 * of throwing.
 */
package com.zq.calendar.calendar.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * TimeUtils<br>
 */
public class TimeUtils
{
    /**
     * @return 当前时间的时间戳
     */
    public static String getTimeStampNow()
    {
        // Milliseconds since the epoch as a decimal string; distanceTimeWithBeforeTime parses it
        // back to a long.
        return System.currentTimeMillis() + "";
    }

    /**
     * 时间字符串转时间戳
     *
     * @param dateTime 时间字符串
     * @param format   格式
     *
     * @return 时间戳 <当转换失败时返回空字符串>
     */
    public static String date2TimeStamp(String dateTime, String format)
    {
        try
        {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // The result is epoch milliseconds for the parsed moment, read in the default time
            // zone.
            return String.valueOf(sdf.parse(dateTime).getTime());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure, including a null or non-matching input or a bad pattern, yields ""
            // instead of an exception.
            return "";
        }
    }

    /**
     * 时间戳转日期
     *
     * @param timestamp      时间戳
     * @param format         日期显示格式 <例如:"yyyy-MM-dd HH:mm:ss">
     * @param timestampInUTC true=该时间戳是UTC时间(秒), false=该时间戳是毫秒
     *
     * @return 日期字符串
     */
    public static String timestamp2Date(long timestamp, String format, boolean timestampInUTC)
    {
        if (timestampInUTC)
        {
            // Seconds become milliseconds, e.g. 1 becomes 1000; with false the value is used as
            // is.
            timestamp *= 1000;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(timestamp));
    }

    /**
     * Builds a short relative label for a moment: a just-now text within ten minutes, minutes ago
     * under an hour, hours ago under a day, otherwise a MM/dd date within a year or yyyy/MM/dd
     * beyond. The relative labels need both under 24 hours elapsed and the same day-of-month
     * number now and then, so 23:50 yesterday viewed at 00:10 today shows the date, not minutes.
     */
    public static String distanceTimeWithBeforeTime(long timestamp, boolean timestampInUTC)
    {
        if (timestampInUTC)
        {
            timestamp *= 1000;
        }
        long nowMs = Long.parseLong(getTimeStampNow());

        // The long difference is divided before widening, so distance holds whole seconds and is
        // negative for future timestamps.
        double distance = (nowMs - timestamp) / 1000;

        Date pastDate = new Date(timestamp);
        SimpleDateFormat tempDate = new SimpleDateFormat("HH:mm");
        SimpleDateFormat distanceDay = new SimpleDateFormat("dd");
        String nowDay = distanceDay.format(new Date());
        String result = "";

        String valueDay = distanceDay.format(pastDate);
        // Only day-of-month numbers are compared; together with the 24-hour bound this limits the
        // relative labels to the current calendar day.
        int dayPast = Integer.parseInt(valueDay);
        int dayNow = Integer.parseInt(nowDay);

        // 时间在当前时间10分钟之后
        if (distance < - 10 * 60)
        {
            // More than ten minutes ahead gets a placeholder; up to ten minutes ahead on the same
            // day falls into the branch below and reads as just now.
            result = "--/--";
        }
        else if (distance < 24 * 60 * 60 && dayPast == dayNow)
        {
            DebugUtils.error("----", "-------" + new SimpleDateFormat("yyyy/MM/dd HH:mm").format(pastDate));
            if (distance < 10 * 60)
            {
                //10分钟内
                result = "刚刚";
            }
            else if (distance < 60 * 60)
            {
                //1小时内
                result = (int) (distance / 60) + "分钟前";
            }
            else
            {
                //24小时内
                result = (int) (distance / 60 / 60) + "小时前";
            }
        }
        else
        {
            // 一年内显示月份日期
            SimpleDateFormat dateFormat = distance < 365 * 24 * 60 * 60
                    ? new SimpleDateFormat("MM/dd")
                    : new SimpleDateFormat("yyyy/MM/dd");
            // A year of seconds is the cut-off, so 400 days ago prints with its year and 30 days
            // ago without.
            result = dateFormat.format(pastDate);
        }
        return result;
    }

    /**
     * 时间格式为 yyyy-MM-dd HH:mm:ss
     */
    public static String distanceTimeWithBeforeTime(String pasttime)
    {
        // Parses with the fixed pattern into milliseconds, then reuses the numeric overload with
        // false since the value is already in milliseconds.
        long pastMills = Long.parseLong(date2TimeStamp(pasttime, "yyyy-MM-dd HH:mm:ss"));
        return distanceTimeWithBeforeTime(pastMills, false);
    }

    /**
     * 获取指定时间之后day天的日期
     */
    public static Date getDateAfter(Date specifiedDay, int day)
    {
        Calendar c = Calendar.getInstance();
        c.setTime(specifiedDay);
        int Day = c.get(Calendar.DATE);
        // The lenient Calendar rolls an out-of-range day into following months, e.g. January 30
        // plus 5 gives February 4; the time of day is kept.
        c.set(Calendar.DATE, Day + day);
        return c.getTime();
    }

    /**
     * 获取指定时间之前day天的日期
     */
    public static Date getDateBefore(Date specifiedDay, int day)
    {
        Calendar c = Calendar.getInstance();
        c.setTime(specifiedDay);
        int Day = c.get(Calendar.DATE);
        // Days below 1 roll back into earlier months, e.g. March 1 minus 1 gives the last day of
        // February.
        c.set(Calendar.DATE, Day - day);
        return c.getTime();
    }

    /**
     * 计算两个日期之间的日期索引
     *
     * @param startDate yyyy-mm-dd
     * @param overDate  yyyy-mm-dd
     */
    public static List<Date> getDatesBetweenTwoDate(String startDate, String overDate)
    {
        // Returns each calendar day from the earlier to the later date, both ends included, e.g.
        // 2020-01-30 and 2020-02-02 give four dates; equal dates give one, and an unparseable
        // input gives an empty list.
        List<Date> lDate = new ArrayList<Date>();
        SimpleDateFormat dependenceDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date sDate = null;
        Date oDate = null;
        try
        {
            sDate = dependenceDateFormat.parse(startDate);
            oDate = dependenceDateFormat.parse(overDate);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            return lDate;
        }
        //备注：若开始日期在结束日期之前则不进行切换
        if (sDate.compareTo(oDate) > 0)
        {
            // Swapping lets the arguments come in either order and still yield an ascending list.
            Date temp;
            temp = sDate;
            sDate = oDate;
            oDate = temp;
        }
        lDate.add(sDate);// 把开始时间加入集合
        Calendar cal = Calendar.getInstance();
        // 使用给定的 Date 设置此 Calendar 的时间
        cal.setTime(sDate);
        boolean bContinue = true;
        // Steps one day at a time and keeps only days strictly before the end date, so the end is
        // added once below rather than twice.
        while (bContinue)
        {
            // 根据日历的规则，为给定的日历字段添加或减去指定的时间量
            cal.add(Calendar.DAY_OF_MONTH, 1);
            // 测试此日期是否在指定日期之后
            if (oDate.after(cal.getTime()))
            {
                lDate.add(cal.getTime());
            }
            else
            {
                break;
            }
        }
        // Skipped when start equals end, which would otherwise list that date twice.
        if (oDate.after(sDate))
        {
            lDate.add(oDate);// 把结束时间加入集合
        }
        return lDate;
    }

    /**
     * 获取陽歷1901年1月1日到2099年12月31日之间的天数
     *
     * @return 天数
     */
    public static int getDaysFrom1901To2099()
    {
        String begin = "1901-01-01";
        String end = "2099-12-31";
        // The absolute flag makes this the whole-day gap, not an inclusive count, e.g. 2020-01-01
        // to 2020-01-02 gives 1.
        return getDaysFromA2B(begin, end, true);
    }

    /**
     * 获取陽歷1901年1月1日到今天的天数
     *
     * @return 天数
     */
    public static int getDaysSince1901ToToday()
    {
        String begin = "1901-01-01";
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date without its time, so the count changes only at local midnight.
        String end = sdf.format(d);
        return getDaysFromA2B(begin, end, true);
    }

    /**
     * Parses both yyyy-MM-dd strings at midnight and hands them to getPeriod; with isABS false the
     * result is begin minus end, negative when begin is earlier.
     */
    public static int getDaysFromA2B(String begin, String end, boolean isABS)
    {
        Date beginDate = null;
        Date endDate = null;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try
        {
            beginDate = sdf.parse(begin);
            endDate = sdf.parse(end);
        }
        catch (ParseException e)
        {
        }
        return getPeriod(beginDate, endDate, isABS);
    }

    /**
     * 获得指定月份的第一天
     */
    public static Calendar getFirstDayOfMonth(int year, int month)
    {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        // month is 1-based here, while Calendar.MONTH is 0-based. The time is midnight.
        cal.set(year, month - 1, 1);
        return cal;
    }

    /**
     * 获得指定月份的最后一天
     */
    public static Calendar getLastDayOfMonth(int year, int month)
    {
        // The last millisecond of the month's last day.
        Calendar cal = getFirstDayOfMonth(year, month);
        // Moving the first midnight ahead one month lands on the next month's first midnight;
        // stepping back 1 ms gives, for February 2024, Feb 29 23:59:59.999.
        cal.add(Calendar.MONTH, 1);
        cal.add(Calendar.MILLISECOND, -1);
        return cal;
    }

    public static boolean isWeekend(String dateString)
    {
        try
        {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(dateString);

            //设置为指定日期
            Calendar c = Calendar.getInstance();
            c.setTime(date);

            // Comparing DAY_OF_WEEK constants makes Saturday and Sunday the weekend regardless of
            // the locale's first day of week.
            if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            // An unparseable string counts as not a weekend.
            return false;
        }
    }

    /**
     * Counts whole 24-hour spans between the two instants, truncating toward zero, e.g. 36 hours
     * gives 1, and -36 hours gives -1 when isABS is false.
     */
    public static int getPeriod(Date beginDate, Date endDate, boolean isABS)
    {
        long beginTime = beginDate.getTime();
        long endTime = endDate.getTime();
        long time = isABS ? Math.abs(beginTime - endTime) : beginTime - endTime;

        return (int) (time / (24 * 60 * 60 * 1000));
    }

    public static String getDateStrFromToday(int day)
    {
        Date currentTime = new Date();
        String result = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // A negative count goes back that many days, e.g. -3 gives the date three days ago; zero
        // and positive counts go forward, so 0 gives today as yyyy-MM-dd.
        if (day < 0)
        {
            result = formatter.format(getDateBefore(currentTime, Math.abs(day)));
        }
        else
        {
            result = formatter.format(getDateAfter(currentTime, Math.abs(day)));
        }
        return result;
    }

    /**
     * 按指定语言获取当前的月份和日期
     */
    public static String getMonthDayNowOnLocate(Locale locale)
    {
        // MMMM spells the month out in the given locale, e.g. Locale.US gives text like "March
        // 05", with the day padded to two digits.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM dd", locale);
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }
}
