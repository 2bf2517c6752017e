/*
 * Turns epoch times and date strings into calendar dates, today checks, weekday characters and
 * countdown texts, with units taken from the app's string resources through MyApp.appContext.
 * getJudgetoDay formats a millisecond time and passes it to IsToday, which reparses it with the
 * per-thread "yyyy-MM-dd" formatter from getDateFormat and compares year and day-of-year with the
 * current clock. getRemindTime and the getBookTime overloads split a millisecond span into hours,
 * minutes and seconds. getRemindTime and the callback form of getBookTime set an unset deadline to
 * 23:59:59 tomorrow and report it through TimeCallBack; only getRemindTime also stores it under
 * "free_end_time" with SpUtil.
 */
package com.dordara.mofish.util;

import android.annotation.SuppressLint;
import android.net.ParseException;

import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.intel.TimeCallBack;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * One SimpleDateFormat per thread, because SimpleDateFormat keeps mutable parse state and must
     * not be shared across threads; getDateFormat fills it lazily.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();


    /**
     * The string carries a time of day, but IsToday parses it with "yyyy-MM-dd", which reads only
     * the leading date and ignores the rest; any parse failure is caught and yields false.
     */
    public static boolean getJudgetoDay( long time) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String str = sdf.format(new Date(time));
            if (IsToday(str)) {
                return  true;
            }else {
                return  false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return  false;
        }

    }

    /**
     * oriTime is in seconds and is turned into milliseconds by appending "000" as text, e.g. "12"
     * becomes 12000; null gives "" and non-numeric text is returned unchanged.
     */
    public static String serverToClientTime(String oriTime) {
        if (oriTime == null) {
            return "";
        }
        String result = "";
        Calendar cal = null;
        cal = Calendar.getInstance();
        java.util.Date date = null;

        try {

            long ll = Long.parseLong(oriTime + "000");//毫秒级
            date = new java.util.Date(ll);
            cal.setTime(date);
        } catch (NumberFormatException ex) {
            return oriTime;
        }
        int year = cal.get(Calendar.YEAR);

        int date2 = cal.get(Calendar.DATE);
        // Calendar.MONTH counts from 0, so 1 is added; month and day are not zero-padded in the
        // result.
        int month = cal.get(Calendar.MONTH) + 1;

        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        result =year+"-"+ month +"-"+  date2;

        return result;
    }

    @SuppressLint("WrongConstant")
    public static boolean IsToday(String day)
            throws Exception {
        Calendar pre = Calendar.getInstance();
        java.util.Date predate = new java.util.Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        java.util.Date date = getDateFormat().parse(day);
        cal.setTime(date);
        if (cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR)) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);

            if (diffDay == 0) {
                return true;
            }

        }
        return false;
    }

    /**
     * Lazily creates this thread's formatter; every caller on the same thread shares that
     * instance.
     */
    public static SimpleDateFormat getDateFormat() {
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }


    /**
     * An endTime of 0 means no deadline yet: it becomes tomorrow at 23:59:59 (setDate rolls over
     * month ends) and is stored; the current milliseconds are kept because only hours, minutes and
     * seconds are set.
     */
    public static String getRemindTime(long nowTime, long endTime ,TimeCallBack back) {
        if (endTime==0L){
            Date date = new Date();
            date.setDate(date.getDate() + 1);
            date.setHours(23);
            date.setMinutes(59);
            date.setSeconds(59);
            endTime=date.getTime();
            SpUtil.getInstance().putLong("free_end_time", date.getTime());
        }
        // For a passed deadline, the new one is stored and sent to back.calcEndTime, but the text
        // below is still computed from the endTime given to this call.
        if (nowTime >= endTime) {
            Date date = new Date();
            date.setDate(date.getDate() + 1);
            date.setHours(23);
            date.setMinutes(59);
            date.setSeconds(59);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
            SpUtil.getInstance().putLong("free_end_time", date.getTime());
            back.calcEndTime(date.getTime());
        }

        long hour = 1000 * 60 * 60;
        long min = 1000 * 60;
        long second = 1000;

        // Example: diff 3,725,000 ms gives h = 1, m = 62 % 60 = 2, s = 3725 % 60 = 5; hours are
        // not wrapped at 24.
        long diff = endTime - nowTime;
        long h = diff / hour;    //计算差多少小时
        long m = diff / min % 60;   //计算差多少分钟
        long s2 = diff / second%60;   //计算差多少秒
        return "还剩：" + h + MyApp.appContext.getString(R.string.hour) + "：" + m + MyApp.appContext.getString(R.string.minute) + "：" + s2 + MyApp.appContext.getString(R.string.second);
    }


    /***
     * 设置 Calendar
     */
    public static Calendar setCalendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    /**
     * Absolute gap between two "yyyy-MM-dd HH:mm:ss" strings split into days, hours, minutes and
     * seconds; e.g. 90,061,000 ms gives 1 day, 1 h, 1 min, 1 s. A parse failure leaves all four at
     * 0.
     */
    public static String getDistanceTime(String str1, String str2) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date one;
        Date two;
        long day = 0;
        long hour = 0;
        long mm = 0;
        long s = 0;
        try {
            one = df.parse(str1);
            two = df.parse(str2);
            long time1 = one.getTime();
            long time2 = two.getTime();
            long diff;
            if (time1 < time2) {
                diff = time2 - time1;
            } else {
                diff = time1 - time2;
            }
            day = diff / (24 * 60 * 60 * 1000);
            hour = (diff / (60 * 60 * 1000) - day * 24);
            mm = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
            s = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - mm * 60);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return day + MyApp.appContext.getString(R.string.day) + hour + MyApp.appContext.getString(R.string.hour) + mm + "分" + s + MyApp.appContext.getString(R.string.second);
    }

    /**
     * nowTime is a remaining span in milliseconds; when it is 0, tomorrow 23:59:59 goes to the
     * callback without being stored, and the returned text shows 0 for every unit.
     */
    public static String getBookTime(long nowTime,TimeCallBack back) {
        if (nowTime==0L){
            Date date = new Date();
            date.setDate(date.getDate() + 1);
            date.setHours(23);
            date.setMinutes(59);
            date.setSeconds(59);
            back.calcEndTime(date.getTime());
        }
        long hour = 1000 * 60 * 60;
        long min = 1000 * 60;
        long second = 1000;
        long h = nowTime / hour;    //计算差多少小时
        long m = nowTime / min % 60;   //计算差多少分钟
        long s = nowTime / second%60;   //计算差多少秒
        return "还剩：" + h + MyApp.appContext.getString(R.string.hour) + "：" + m + MyApp.appContext.getString(R.string.minute) + "：" + s + MyApp.appContext.getString(R.string.second);
    }

    /**
     * Same split as the callback form, but with ASCII colons instead of full-width ones.
     */
    public static String getBookTime(long nowTime) {
        long hour = 1000 * 60 * 60;
        long min = 1000 * 60;
        long second = 1000;
        long h = nowTime / hour;    //计算差多少小时
        long m = nowTime / min % 60;   //计算差多少分钟
        long s = nowTime / second%60;   //计算差多少秒
        return "还剩:" + h + MyApp.appContext.getString(R.string.hour) + ":" + m + MyApp.appContext.getString(R.string.minute) + ":" + s + MyApp.appContext.getString(R.string.second);
    }
    /**
     * Builds exactly the same text as getBookTime(long), prefix included.
     */
    public static String getBookTimeNoHaiSheng(long nowTime) {
        long hour = 1000 * 60 * 60;
        long min = 1000 * 60;
        long second = 1000;
        long h = nowTime / hour;    //计算差多少小时
        long m = nowTime / min % 60;   //计算差多少分钟
        long s = nowTime / second%60;   //计算差多少秒
        return "还剩:" + h + MyApp.appContext.getString(R.string.hour) + ":" + m + MyApp.appContext.getString(R.string.minute) + ":" + s + MyApp.appContext.getString(R.string.second);
    }


    /**
     * timeStamp is in seconds and is multiplied by 1000; the caller supplies the pattern, and
     * default locale and time zone apply.
     */
    public static String date2String(long timeStamp, String dataFormatStr) {
        Long timeStampL = timeStamp * 1000;
        SimpleDateFormat sdf = new SimpleDateFormat(dataFormatStr);
        return sdf.format(timeStampL);
    }

    @SuppressLint("WrongConstant")
    public static String getSystemWeek() {
        String weekString = "";
        long time = System.currentTimeMillis();
        Date date1 = new Date(time);
        SimpleDateFormat sdfFormat = new SimpleDateFormat("yyyy年MM月dd日");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdfFormat.parse(String.valueOf(date1)));
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); Sunday appends the R.string.day
        // resource, other days a single Chinese numeral.
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            weekString = weekString + MyApp.appContext.getString(R.string.day);
        }

        if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            weekString = weekString + "一";

        }

        if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            weekString = weekString + "二";

        }

        if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            weekString = weekString + "三";

        }

        if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            weekString = weekString + "四";
        }

        if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            weekString = weekString + "五";
        }


        if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            weekString = weekString + "六";
        }
        return weekString;
    }

    /**
     * minute is a decimal count of minutes; blank input gives zero minutes, and non-numeric input
     * throws NumberFormatException. Examples: "135" gives 2 hours 15 minutes, "120" gives just 2
     * hours.
     */
    public static String getRemindStr(String minute) {
        if (org.apache.commons.lang3.StringUtils.isBlank(minute)) {
            return "0" + MyApp.appContext.getString(R.string.minute);
        }
        int time = Integer.parseInt(minute);
        int h = time / 60;
        int m = time % 60;
        if (m == 0) {
            if (h == 0) {
                return "0" + MyApp.appContext.getString(R.string.minute);
            } else {
                return h + MyApp.appContext.getString(R.string.hour);
            }
        } else if (h > 0) {
            return h + MyApp.appContext.getString(R.string.hour) + m + MyApp.appContext.getString(R.string.minute);
        } else if (h == 0) {
            return m + MyApp.appContext.getString(R.string.minute);
        } else {
            // Reached only with a negative hour part and nonzero remainder, e.g. "-90" gives h =
            // -1, m = -30.
            return "0" + MyApp.appContext.getString(R.string.minute);
        }
    }
}
