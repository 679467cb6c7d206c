/*
 * Static helpers that turn raw values into display text: masking a phone number, joining and
 * splitting labels on 丶, converting between SimpleDateFormat patterns, describing elapsed or
 * upcoming times, and naming weekdays in Chinese. formatStartTime and getWeek both parse their
 * input through formatStringTDate with yyyy-MM-dd HH:mm, while formatDepartTime and getDWeek take
 * a Date directly. Both relative-day formatters rely on dayDiff. The class has no fields, and each
 * call builds its own formatters and calendars, so calls share no state.
 */
package com.dalraro.pinche.common.utils;

import android.graphics.Bitmap;

import com.dalraro.pinche.model.LoadingPlaceModel;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CommonUtils {
    /**
     * Only an 11-character input is masked. The first three characters and the last one stay, and
     * the seven between become asterisks, so 12345678901 becomes 123*******1. A null input or any
     * other length returns null, not the unmasked text.
     */
    public static String secretPhoneNumber(String phone) {
        String secret = null;
        if (phone != null) {
            char[] nums = phone.toCharArray();
            if (nums.length == 11) {
                StringBuffer formatNB = new StringBuffer();
                formatNB.append(nums[0]);
                formatNB.append(nums[1]);
                formatNB.append(nums[2]);
                formatNB.append("*");
                formatNB.append("*");
                formatNB.append("*");
                formatNB.append("*");
                formatNB.append("*");
                formatNB.append("*");
                formatNB.append("*");
                formatNB.append(nums[10]);
                secret = formatNB.toString();
            }
        }
        return secret;
    }
    /**
     * Puts 丶 between neighbouring labels and none after the last, so [a, b, c] becomes a丶b丶c. A
     * null or empty list gives an empty string.
     */
    public static String processLabels(List<String> tags){
        StringBuffer tagss = new StringBuffer();
        if(tags == null){
            return "";
        }else {
            for (int i = 0; i < tags.size(); i++) {
                if (i != tags.size() - 1)
                    tagss.append(tags.get(i) + "丶");
                else tagss.append(tags.get(i));
            }
        }
        return tagss.toString();
    }
    /**
     * Splits on 丶 into a fixed-size list backed by the array, so adding or removing entries throws
     * UnsupportedOperationException. split drops trailing empty pieces, and an empty input gives a
     * list holding one empty string.
     */
    public static List<String> processLabels(String tags){
        String[] strings = tags.split("丶");
        List<String> tagss= Arrays.asList(strings);
        return tagss;
    }

    /**
     * Parses with fromFormat and prints with toFormat, so converting from HH:mm:ss to HH:mm turns
     * 08:05:30 into 08:05. A null time or unparseable text gives null.
     */
    public static String formatTime(String fromFormat, String toFormat, String time) {
        SimpleDateFormat sdf = null;
        SimpleDateFormat tdf = null;
        String des = null;
        if (time != null) {
            try {
                sdf = new SimpleDateFormat(fromFormat);
                tdf = new SimpleDateFormat(toFormat);
                Date parse = sdf.parse(time);
                des = tdf.format(parse);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return des;
    }

    /**
     * A text that does not match fromFormat prints the stack trace and gives null.
     */
    public static Date formatStringTDate(String fromFormat, String time) {
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(fromFormat);
            date = sdf.parse(time);
            return date;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Any exception while formatting, such as one from a null date, is printed and gives null.
     */
    public static String formatDateTString(String fromFormat, Date time) {
        String dateStr = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(fromFormat);
            Date date = time;
            dateStr = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }


    /**
     * Picks the text from the milliseconds elapsed since time: up to 3 minutes gives 刚刚, up to 60
     * minutes gives whole minutes truncated, up to 24 hours gives whole hours truncated, and
     * anything older gives MM/dd HH:mm. For 150 minutes, 9,000,000 ms passes the hour limit, and
     * 9,000,000 / 3,600,000 truncates to 2, giving 2小时前. Exactly 60 minutes still gives 60分钟前. A
     * future time has a negative difference and lands in the first branch.
     */
    public static String formatPublishTime(Date time) {
        String timeText = "";
        Calendar publish = Calendar.getInstance();
        publish.setTime(time);

        Calendar now = Calendar.getInstance();
        long pt = publish.getTimeInMillis();
        long nt = now.getTimeInMillis();
        if ((nt - pt) <= 3 * 60 * 1000) {

            timeText = "刚刚";
        } else if ((nt - pt) <= 60 * 60 * 1000) {
            long m = (nt - pt) / (1000 * 60);
            timeText = m + "分钟前";
        } else if ((nt - pt) <= 24 * 60 * 60 * 1000) {
            long h = (nt - pt) / (1000 * 60 * 60);
            timeText = h + "小时前";
        } else {
            SimpleDateFormat publishd = new SimpleDateFormat("MM/dd HH:mm");
            timeText = publishd.format(publish.getTime());
        }
        return timeText;
    }

    /**
     * Compares the calendar days of the start and of now to pick the 今天, 明天 or 后天
     * label, each followed by the weekday and HH:mm. Any other day prints "MM-dd HH:mm".
     */
    public static String formatDepartTime(Date startTime) {
        String timeText = "";
        Calendar startc = Calendar.getInstance();
        startc.setTime(startTime);
        int mStartM = startc.get(Calendar.MONTH) + 1;
        int mStartD = startc.get(Calendar.DATE);
        int mStartHH = startc.get(Calendar.HOUR_OF_DAY);
        int mStartMM = startc.get(Calendar.MINUTE);

        Calendar now = Calendar.getInstance();
        // mnD is the start's day of month minus the whole-day distance to now, so the checks below
        // amount to dayDiff being 1, 2 or 0. This keeps month ends right: a start on the 1st, seen
        // on the last day of the previous month, gives dayDiff 1 and the label 明天.
        int mnD = mStartD - dayDiff(startc, now);
        if (mStartD == mnD + 1) {
            SimpleDateFormat f = new SimpleDateFormat("HH:mm");
            timeText = "明天(" + getDWeek(startTime) + ") " + f.format(startc.getTime());
        } else if (mStartD == mnD + 2) {
            SimpleDateFormat f = new SimpleDateFormat("HH:mm");
            timeText = "后天(" + getDWeek(startTime) + ") " + f.format(startc.getTime());
        } else if (mStartD == mnD) {
            SimpleDateFormat f = new SimpleDateFormat("HH:mm");
            timeText = "今天(" + getDWeek(startTime) + ") " + f.format(startc.getTime());
        } else {
            SimpleDateFormat f = new SimpleDateFormat("MM-dd HH:mm");
            timeText = f.format(startc.getTime());
        }
        return timeText;
    }

    /**
     * Works on clones set to midnight, so the callers' calendars are untouched and the time of day
     * is ignored: a start at 08:00 tomorrow seen at 22:00 today gives 1. Rounding the division by
     * 86,400,000 absorbs 23- or 25-hour daylight-saving days. Past starts give negative values.
     */
    private static int dayDiff(Calendar start, Calendar now) {
        Calendar a = (Calendar) start.clone();
        Calendar b = (Calendar) now.clone();
        for (Calendar c : new Calendar[]{a, b}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        return (int) Math.round((a.getTimeInMillis() - b.getTimeInMillis()) / 86400000.0);
    }

    //将Bitmap转换成byte[]
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect. Compressing before the optional
        // recycle matters because a recycled bitmap can no longer be compressed.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static void main(String args[]) {
        secretPhoneNumber("13000000000");
    }

    /**
     * A null bean gives null; otherwise the result reads city·name.
     */
    public static String formatPlace(LoadingPlaceModel.PlaceBean placeBean) {
        if (placeBean == null) {
            return null;
        } else {
            String cityname = placeBean.getCity();
            String placeName = placeBean.getName();
            String place = cityname + "·" + placeName;
            return place;
        }
    }

    /**
     * Gives the same relative-day labels as formatDepartTime, but the text is parsed with
     * yyyy-MM-dd HH:mm here and again inside getWeek, so it must match that pattern.
     */
    public static String formatStartTime(String time) {
        String timeText = "";
        Calendar startc = Calendar.getInstance();
        startc.setTime(formatStringTDate("yyyy-MM-dd HH:mm", time));
        int mStartM = startc.get(Calendar.MONTH) + 1;
        int mStartD = startc.get(Calendar.DATE);
        int mStartHH = startc.get(Calendar.HOUR_OF_DAY);
        int mStartMM = startc.get(Calendar.MINUTE);

        Calendar now = Calendar.getInstance();
        int mnD = mStartD - dayDiff(startc, now);
        if (mStartD == mnD + 1) {
            SimpleDateFormat f = new SimpleDateFormat("HH:mm");
            timeText = "明天(" + getWeek(time) + ") " + f.format(startc.getTime());
        } else if (mStartD == mnD + 2) {
            SimpleDateFormat f = new SimpleDateFormat("HH:mm");
            timeText = "后天(" + getWeek(time) + ") " + f.format(startc.getTime());
        } else if (mStartD == mnD) {
            SimpleDateFormat f = new SimpleDateFormat("HH:mm");
            timeText = "今天(" + getWeek(time) + ") " + f.format(startc.getTime());
        } else {
            SimpleDateFormat f = new SimpleDateFormat("MM-dd HH:mm");
            timeText = f.format(startc.getTime());
        }
        return timeText;
    }

    public static String formatCarInfo(String brand, String type, String color, String number) {
        return "Ta的车: " + color + " " + brand + " " + number;
    }

    /**
     * Only null or empty text gets the default; text made of spaces alone is returned as is.
     */
    public static String formatRemark(String remark) {
        return (remark == null || remark.isEmpty()) ? "无其他要求" : remark;
    }

    public static String getWeek(String time) {
        String Week = "";
        Calendar startc = Calendar.getInstance();
        startc.setTime(formatStringTDate("yyyy-MM-dd HH:mm", time));
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; getDWeek applies the same
        // table to a Date.
        int mWay = startc.get(Calendar.DAY_OF_WEEK);
        switch (mWay) {
            case 1:
                Week += "星期日";
                break;
            case 2:
                Week += "星期一";
                break;
            case 3:
                Week += "星期二";
                break;
            case 4:
                Week += "星期三";
                break;
            case 5:
                Week += "星期四";
                break;
            case 6:
                Week += "星期五";
                break;
            case 7:
                Week += "星期六";
                break;

        }
        return Week;
    }

    public static String getDWeek(Date time) {
        String Week = "";
        Calendar startc = Calendar.getInstance();
        startc.setTime(time);
        int mWay = startc.get(Calendar.DAY_OF_WEEK);
        switch (mWay) {
            case 1:
                Week += "星期日";
                break;
            case 2:
                Week += "星期一";
                break;
            case 3:
                Week += "星期二";
                break;
            case 4:
                Week += "星期三";
                break;
            case 5:
                Week += "星期四";
                break;
            case 6:
                Week += "星期五";
                break;
            case 7:
                Week += "星期六";
                break;

        }
        return Week;
    }
}
