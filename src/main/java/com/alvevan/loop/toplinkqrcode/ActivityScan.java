/*
 * Reuses the club scan screen unchanged and only adds launch, which starts it by class from the
 * given Context.
 */
package com.alvevan.loop.toplinkqrcode;

import android.content.Context;
import android.content.Intent;

/**
 * 扫一扫：与圈子的扫码页相同（网址打开网页，圈子二维码打开对应页面），从本应用的入口打开。
 */
public class ActivityScan extends com.kakao.club.clubqrcode.ActivityScan {

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ActivityScan.class);
        context.startActivity(intent);
    }
}
