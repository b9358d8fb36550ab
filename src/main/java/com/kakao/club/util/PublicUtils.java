/*
 * Static helpers for an Android client: MD5 hex hashing and a token built from the device's first
 * non-loopback address, day-gap arithmetic on Calendar values, relative post-time labels built
 * from "yyyy-MM-dd HH:mm" strings, soft-keyboard show and hide requests through
 * InputMethodManager, level-tag drawables, ListView height measurement and integer post-type
 * lookups. The time-label methods compute elapsed seconds against System.currentTimeMillis() and
 * then use isYesterday, isThisYear or getGapCount, and isYesterday itself depends on getGapCount's
 * midnight-truncated day difference. No state is shared between calls, because each method builds
 * its own formatters and calendars.
 */
package com.kakao.club.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Every member is static except getGapCounts, which needs an instance of this class.
 */
public class PublicUtils {
    /**
     * md5加密的方法
     */
    public static String md5(String str) {
        try {

            // Hashes the platform-default-charset bytes of str and renders each of the 16 digest
            // bytes as two lowercase hex digits, giving a 32-character string. A null str throws
            // before the try's catch can apply, since only NoSuchAlgorithmException is caught.
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes());
            byte b[] = md.digest();

            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Bytes are signed, so 0xFF reads as -1 and becomes 255 after adding 256. Values
                // under 16 get a leading zero, so 0x0a prints as "0a" rather than "a", which keeps
                // every byte exactly two characters wide.
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        // Reached only when the MD5 algorithm is unavailable; callers then receive an empty
        // string.
        return "";
    }

    /**
     * md5加密 生成token
     */
    public static String getToken() {
        // If getLocalIpAddress returns null, string concatenation inserts the text "null", so a
        // token is still produced.
        String token = "weightLost-IPV4" + getLocalIpAddress();
        String md5token = md5(token);
        // Takes hex characters 4 to 9 of the first hash (six characters), appends "app" and hashes
        // again. The result depends only on the local address, so repeated calls give the same
        // token while that address is unchanged.
        String signCode = md5(md5token.substring(4, 10) + "app");
        return signCode;
    }

    public static String getLocalIpAddress() {
        try {
            // Walks every interface, and every address on each one, in enumeration order and
            // returns the first non-loopback address. Depending on that order it may be an IPv4 or
            // an IPv6 address.
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {

        }
        // Returned when no non-loopback address is found or the interface listing throws
        // SocketException.
        return null;
    }

    /**
     * 获取简单日期格式的时间
     */
    public static String getTime() {
        // Keeps only the time of day, as "HH:mm:ss" in 24-hour form; the date part is dropped.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm:ss");
        return sDateFormat.format(new Timestamp(System.currentTimeMillis()));
    }


    /**
     * 获取两个日期的时差（天）
     *
     * @param date1st 第一个日期
     * @param date2nd 第二个日期
     * @return 时差(天)
     */
    public static int getOffectDay(long date1st, long date2nd) {
        // Computes date1st minus date2nd in calendar days from day-of-year numbers, so the time of
        // day in either value never affects the result.
        Calendar cal1st = Calendar.getInstance();
        cal1st.setTimeInMillis(date1st);
        Calendar cal2nd = Calendar.getInstance();
        cal2nd.setTimeInMillis(date2nd);
        // 获取年
        int year1st = cal1st.get(Calendar.YEAR);
        int year2nd = cal2nd.get(Calendar.YEAR);

        // 获取一年中的第几天
        int day1st = cal1st.get(Calendar.DAY_OF_YEAR);
        int day2nd = cal2nd.get(Calendar.DAY_OF_YEAR);

        // When date1st is in the later year, the earlier year's length bridges the boundary. For
        // example, day 2 against day 365 of a 365-day previous year gives 2 - 365 + 365 = 2.
        if (year1st - year2nd > 0) {
            return (day1st - day2nd + cal2nd.getActualMaximum(Calendar.DAY_OF_YEAR));
        } else if (year1st - year2nd < 0) {
            // Mirror case where date1st is in the earlier year. It subtracts that year's length,
            // which gives a negative count.
            return (day1st - day2nd - cal1st.getActualMaximum(Calendar.DAY_OF_YEAR));
        } else {
            return (day1st - day2nd);
        }
    }

    public static String getString2Date(String time, String formatStr) {
        String strDate = null;

        try {
            Calendar cal = new GregorianCalendar();
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            // Input must match "yyyy-MM-dd HH:mm:ss". The parsed instant is then re-rendered with
            // formatStr, so formatStr controls only the output shape.
            cal.setTime(sdf.parse(time));
            sdf = new SimpleDateFormat(formatStr);
            strDate = sdf.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays null when time fails to parse, is null, or formatStr is not a valid pattern,
        // because every exception is caught above.
        return strDate;
    }

    /**
     * UUID 去掉连字符
     */
    public static String getUUID() {
        // A random UUID with its four hyphens removed, leaving 32 hex characters.
        return UUID.randomUUID().toString().replaceAll("-", "");

    }

    public static void KeyBoardCancle(Activity activity) {
        if (activity == null) {
            return;
        }
        // peekDecorView gives null when the window has no decor view yet, and then nothing is
        // hidden. Otherwise the keyboard is hidden by window token, whichever view holds focus.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboardForView(Activity activity, View view) {
        if (activity == null) {
            return;
        }

        InputMethodManager inputmanger = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only activity is null-checked; view must be non-null and attached so that its window
        // token identifies the window.
        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboardOnCreate(final EditText editText, final RelativeLayout keyboard, final Handler handler) {
        // Requests the keyboard once, 1500 ms later, on the Timer's background thread. The
        // visibility change of keyboard is posted through handler because views must be touched on
        // their owning thread, so handler has to be bound to the main looper.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager)
                        editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(editText, 0);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        keyboard.setVisibility(View.VISIBLE);
                    }
                });
                // Cancelling after the single run ends the Timer's thread; otherwise that
                // non-daemon thread would stay alive with no further work.
                timer.cancel();
            }

        }, 1500);
    }

    /**
     * 切换软键盘的显示状态
     */
    public static void KeyBoardOpenAgain(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown, so two
        // calls restore the original state. Unlike the null-checked helpers, activity must not be
        // null here.
        inputManager.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void KeyBoardOpen(Activity activity, View view) {
        InputMethodManager inputManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // view is expected to be the focused view that takes text input, because the input method
        // attaches to that view.
        inputManager.showSoftInput(view, 0);
    }

    /**
     * 隐藏键盘
     */
    public static void KeyBoardHiddent(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses whichever view currently has focus; with no focused view nothing is hidden.
            // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
            View view = activity.getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    public static void setTimeFormat(TextView viewPost, String datetime) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm");
            // passtime is the number of seconds since the parsed minute. A future datetime makes
            // it negative, which lands in the first branch and shows "刚刚".
            long time = formatter.parse(datetime).getTime();
            long passtime = (System.currentTimeMillis() - new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm").parse(datetime).getTime()) / 1000;
            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
            // The date-only pattern keeps just the day at midnight for the yesterday and year
            // checks. parse(String) ignores the trailing time text.
            Date date = s.parse(datetime);

            Date date1 = new Date(time);
            SimpleDateFormat format1 = new SimpleDateFormat(
                    "yyyy年MM月dd日 HH:mm");
            // Re-renders the instant as "yyyy年MM月dd日 HH:mm", so postTime[0] holds the Chinese date
            // and postTime[1] holds the five-character time.
            datetime = format1.format(date1);

            String[] postTime = datetime.split(" ");

            // Thresholds are in seconds. Under 600 shows "刚刚". Under 3600 shows whole minutes,
            // e.g. 1500 s gives "25分钟前". Under 86400 shows "昨天" plus the time if the day was
            // yesterday, otherwise whole hours, e.g. 7300 s gives "2小时前". Older posts show the
            // full date plus time outside the current year, and otherwise the month and day plus
            // time.
            if (passtime < 60 * 10) {// 十分钟内
                viewPost.setText("刚刚");
            } else if (passtime < 60 * 60) {// 一个小时内
                viewPost.setText(passtime / 60 + "分钟前");
            } else if (passtime < 60 * 60 * 24) {// 二十四小时内
                if (isYesterday(date)) {
                    viewPost.setText("昨天 " + postTime[1].substring(0, 5));
                } else {
                    viewPost.setText(passtime / 3600 + "小时前");
                }
            } else if (!isThisYear(date)) {// 不是今年
                viewPost.setText(postTime[0] + " " + postTime[1].substring(0, 5));
            } else {
                // Drops everything up to and including "年", leaving "MM月dd日" followed by the time.
                viewPost.setText(postTime[0].substring(postTime[0].indexOf("年") + 1) + " " + postTime[1].substring(0, 5));
            }
        } catch (Exception e) {
            // Any failure, including a null or unparsable datetime, leaves the view blank instead
            // of showing stale text.
            viewPost.setText("");
            e.printStackTrace();
        }
    }

    /**
     * Parsing and thresholds match setTimeFormat, but the label is returned, and the yesterday and
     * date cases carry no HH:mm time.
     */
    public static String getTimeFormat(String datetime) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm");
            long time = formatter.parse(datetime).getTime();
            long passtime = (System.currentTimeMillis() - new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm").parse(datetime).getTime()) / 1000;
            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
            Date date = s.parse(datetime);

            Date date1 = new Date(time);
            SimpleDateFormat format1 = new SimpleDateFormat(
                    "yyyy年MM月dd日 HH:mm");
            datetime = format1.format(date1);

            String[] postTime = datetime.split(" ");
            String time_Str = "";

            if (passtime < 60 * 10) {// 十分钟内
                time_Str = "刚刚";
            } else if (passtime < 60 * 60) {// 一个小时内
                time_Str = passtime / 60 + "分钟前";
            } else if (passtime < 60 * 60 * 24) {// 二十四小时内
                if (isYesterday(date)) {
                    // Keeps a trailing space and adds no time, unlike the "昨天" label in
                    // setTimeFormat.
                    time_Str = "昨天 ";
                } else {
                    time_Str = passtime / 3600 + "小时前";
                }
            } else if (!isThisYear(date)) {// 不是今年
                time_Str = postTime[0];
            } else {
                // The current-year case returns "MM月dd日" directly rather than through time_Str.
                return postTime[0].substring(postTime[0].indexOf("年") + 1);
            }
            return time_Str;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getPostTime(String datetime) {
        try {
            // Input must have a space-separated time part of at least five characters; otherwise
            // postTime[1] throws and the method returns an empty string.
            String[] postTime = datetime.split(" ");

            long passtime = (System.currentTimeMillis() - new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm").parse(datetime).getTime()) / 1000;
            // Here "刚刚" covers only the first 60 seconds, and within 24 hours the label is always
            // hours. "昨天" appears only after 24 hours when getGapCount reports one calendar day,
            // e.g. 90000 s back across a single midnight. Otherwise the date after the first
            // hyphen ("MM-dd") is shown with the time.
            if (passtime < 60) {// 一分钟内
                return "刚刚";
            } else if (passtime < 60 * 60) {// 一个小时内
                return passtime / 60 + "分钟前";
            } else if (passtime < 60 * 60 * 24) {// 二十四小时内
                return passtime / 3600 + "小时前";
            } else if (getGapCount(new SimpleDateFormat(
                    "yyyy-MM-dd").parse(datetime), new Date()) == 1) {
                return "昨天 " + postTime[1].substring(0, 5);
            } else {
                return postTime[0].substring(postTime[0].indexOf("-") + 1) + " "
                        + postTime[1].substring(0, 5);
            }
        } catch (Exception e) {
        }
        // Every exception is swallowed, so parse failures and short inputs all end here with an
        // empty string.
        return "";
    }

    /**
     * @param datetime 发帖时间戳
     */
    public static String getPostTimeString(String datetime, SimpleDateFormat simpleDateFormat) {
        try {
            //时间戳转化为时间格式
            String timeFormat = TimeUtils.getStringDate(Long.parseLong(datetime), simpleDateFormat);
            return getPostTime(timeFormat);
        } catch (NumberFormatException e) {

        }
        // A non-numeric datetime is returned unchanged instead of a label.
        return datetime;
    }

    public static void setTimeTopicMyDate(TextView viewPost, TextView viewDate, String datetime) {
        try {
            String[] postTime = datetime.split(" ");
            long passtime = (System.currentTimeMillis() - new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm").parse(datetime).getTime()) / 1000;
            // Whole calendar days from the post's day to today: 0 shows "今天", 1 shows "昨天", and
            // anything else shows characters 5 to 9 of the input, i.e. the "MM-dd" of a
            // "yyyy-MM-dd" prefix.
            long chaDays = getGapCount(new SimpleDateFormat(
                    "yyyy-MM-dd").parse(datetime), new Date());
            if (chaDays == 0) {
                viewDate.setText("今天");
            } else if (chaDays == 1) {
                viewDate.setText("昨天");
            } else {
                String date = datetime.substring(5, 10);
                viewDate.setText(date);
            }
            // viewPost always receives the first five characters of the time part, such as
            // "HH:mm".
            viewPost.setText(postTime[1].substring(0, 5));
        } catch (Exception e) {
            // On any failure both views are cleared together, so neither shows a partial result.
            viewPost.setText("");
            viewDate.setText("");
            e.printStackTrace();
        }
    }

    public static boolean isYesterday(Date date_b_str) {

        // Reads today's day of year before setTime replaces the calendar's time with the given
        // date; reversing the order would compare the date with itself.
        Calendar calendar_ = Calendar.getInstance();
        int dayOfYear_ = calendar_.get(Calendar.DAY_OF_YEAR);
        calendar_.setTime(date_b_str);
        int dayOfYear_b = calendar_.get(Calendar.DAY_OF_YEAR);
        // Both tests must hold (today being January 1 passes the first). The gap check stops a date
        // from another year with the matching day number from counting as yesterday.
        if ((dayOfYear_ == dayOfYear_b + 1 || dayOfYear_ == 1)&&getGapCount(date_b_str,new Date())==1)
            return true;
        else
            return false;
    }

    public static boolean isThisYear(Date date_b_str) {

        Calendar calendar_ = Calendar.getInstance();
        // Subtracting 1900 on both sides does not change the comparison; only equality of calendar
        // years matters.
        int year_ = calendar_.get(Calendar.YEAR) - 1900;
        calendar_.setTime(date_b_str);
        int year_b = calendar_.get(Calendar.YEAR) - 1900;
        if (year_ == year_b) // 在同一年
            return true;
        else
            return false;
    }


    /**
     * 得到两个日期之间的天数
     *
     * @param fDate 起始日期
     * @param oDate 结束日期
     */

    public static int getGapCount(Date fDate, Date oDate) {
        // Truncates both dates to local midnight so that the result counts calendar days from
        // fDate's day to oDate's day. For example, 23:50 on one day to 00:10 the next gives 1. A
        // later fDate gives a negative result.
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.setTime(fDate);
        aCalendar.set(Calendar.HOUR_OF_DAY, 0);
        aCalendar.set(Calendar.MINUTE, 0);
        aCalendar.set(Calendar.SECOND, 0);
        aCalendar.set(Calendar.MILLISECOND, 0);
        Calendar bCalendar = Calendar.getInstance();
        bCalendar.setTime(oDate);
        bCalendar.set(Calendar.HOUR_OF_DAY, 0);
        bCalendar.set(Calendar.MINUTE, 0);
        bCalendar.set(Calendar.SECOND, 0);
        bCalendar.set(Calendar.MILLISECOND, 0);
        return (int) ((bCalendar.getTime().getTime() - aCalendar.getTime()
                .getTime()) / (1000 * 60 * 60 * 24));
    }




    /**
     * 两个日期之间间隔的天数
     */
    public int getGapCounts(String date1, String date2) {
        Date d1 = null;
        Date d2 = null;
        // Both strings use the compact "yyyyMMdd" form. A parse failure is printed and leaves that
        // date null.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        try {

            /**设置日期起始时间*/
            d1 = simpleDateFormat.parse(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {

            /**设置日期结束时间*/
            d2 = simpleDateFormat.parse(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        GregorianCalendar gc1 = new GregorianCalendar();
        GregorianCalendar gc2 = new GregorianCalendar();
        gc1.setTime(d1);
        gc2.setTime(d2);
        // Whole days between the two dates minus one. For example, dates three days apart give 3 -
        // 1 = 2, the number of days strictly between them.
        return (int) ((double) ((gc2.getTimeInMillis() - gc1.getTimeInMillis()) / (1000 * 60 * 60 * 24)) - 1);
    }

    public static void getLevel(String context, ImageView view) {
        // Null and any unlisted text clear the background with resource id 0. "官方" and "LV1"
        // through "LV20" each map to their own tag drawable.
        if (context == null) {
            view.setBackgroundResource(0);
            return;
        }
        if ("官方".equals(context)) {
            view.setBackgroundResource(R.drawable.level_tag_gov);
        } else if ("LV1".equals(context)) {
            view.setBackgroundResource(R.drawable.level_tag_01);
        } else if ("LV2".equals(context)) {
            view.setBackgroundResource(R.drawable.level_tag_02);
        } else if ("LV3".equals(context)) {
            view.setBackgroundResource(R.drawable.level_tag_03);
        } else if ("LV4".equals(context)) {
            view.setBackgroundResource(R.drawable.level_tag_04);
        } else if ("LV5".equals(context)) {
            view.setBackgroundResource(R.drawable.level_tag_05);
        } else if ("LV6".equals(context)) {
            view.setBackgroundResource(R.drawable.level_tag_06);
        } else if ("LV7".equals(context)) {
            view.setBackgroundResource(R.drawable.level_tag_07);
        } else if ("LV8".equals(context)) {
            view.setBackgroundResource(R.drawable.level_tag_08);
        } else if ("LV9".equals(context)) {
            view.setBackgroundResource(R.drawable.level_tag_09);
        } else if ("LV10".equals(context)) {
            view.setBackgroundResource(R.drawable.level_tag_10);
        } else if ("LV11".equals(context)) {
            view.setBackgroundResource(R.drawable.level_tag_11);
        } else if ("LV12".equals(context)) {
            view.setBackgroundResource(R.drawable.level_tag_12);
        } else if ("LV13".equals(context)) {
            view.setBackgroundResource(R.drawable.level_tag_13);
        } else if ("LV14".equals(context)) {
            view.setBackgroundResource(R.drawable.level_tag_14);
        } else if ("LV15".equals(context)) {
            view.setBackgroundResource(R.drawable.level_tag_15);
        } else if ("LV16".equals(context)) {
            view.setBackgroundResource(R.drawable.level_tag_16);
        } else if ("LV17".equals(context)) {
            view.setBackgroundResource(R.drawable.level_tag_17);
        } else if ("LV18".equals(context)) {
            view.setBackgroundResource(R.drawable.level_tag_18);
        } else if ("LV19".equals(context)) {
            view.setBackgroundResource(R.drawable.level_tag_19);
        } else if ("LV20".equals(context)) {
            view.setBackgroundResource(R.drawable.level_tag_20);
        } else {
            view.setBackgroundResource(0);
        }
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // Builds every item through the adapter and measures it with 0, which is MeasureSpec
        // UNSPECIFIED, so each item reports its natural height. This runs getView once per item on
        // every call.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider for each gap between items. For example, 3 items of 100 px with 2 px
        // dividers give 300 + 2 * 2 = 304. Math.max keeps an empty list at height 0.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // Fixing the height to the full content makes the list tall enough to show every row
        // without scrolling of its own.
        listView.setLayoutParams(params);
    }

    public static int getPreviousPostType(int postType) {
        // Code pairs 211/221, 212/222, 213/223 and 214/224 share the same result, and any unlisted
        // code returns 5.
        switch (postType) {
            case 320:
                return 20;
            case 111:
                return 5;
            case 112:
                return 30;
            case 113:
                return 40;
            case 310:
                return 21;
            case 211:
                return 6;
            case 212:
                return 11;
            case 213:
                return 8;
            case 214:
                return 12;
            case 221:
                return 6;
            case 222:
                return 11;
            case 223:
                return 8;
            case 224:
                return 12;
        }
        return 5;
    }

    public static boolean isSystemType(int postType) {
        // True for exactly twelve codes in the 211–214, 221–224 and 241–244 groups. The 241–244
        // group is not listed in getPreviousPostType and gets its default of 5 there.
        switch (postType) {
            case 221:
            case 222:
            case 223:
            case 224:
            case 211:
            case 212:
            case 213:
            case 214:
            case 241:
            case 242:
            case 243:
            case 244:
                return true;
        }
        return false;
    }
}
