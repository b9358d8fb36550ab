/*
 * Opens the dialer with a given number and formats a name-and-phone line into a TextView.
 */
package com.telnono.main.baseplatform.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

public class PhoneUtils {

    /**
     * 打开拨号界面并填入号码
     */
    public static void CallPhone(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL only fills in the dialer without placing the call; spaces around the number
        // are trimmed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 经纪人姓名与手机号显示，如 "张三\n13800000000"；缺一项时只显示另一项
     */
    public static void setBrokerPhoneText(String name, String phone, String separator, TextView textView) {
        if (textView == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        if (!StringUtil.isNull(name)) {
            builder.append(name);
        }
        if (!StringUtil.isNull(phone)) {
            // The separator goes only between two present parts: name "A" with no phone gives "A",
            // and with neither part the text is set to "".
            if (builder.length() > 0 && separator != null) {
                builder.append(separator);
            }
            builder.append(phone);
        }
        textView.setText(builder.toString());
    }
}
