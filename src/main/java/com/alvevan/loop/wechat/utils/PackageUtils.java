/*
 * Holds package-name constants for a set of third-party apps, plus two helpers. One asks
 * PackageManager whether a package is installed. The other uses that check to launch one messaging
 * app's launcher activity through an explicit component, or shows a toast when the app is absent.
 */
package com.alvevan.loop.wechat.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbToast;

public class PackageUtils {

    /**
     * Each constant is an Android package name and can be passed as the packageName argument of
     * isAppInstalled.
     */
    public static final String WEI_XIN="com.tencent.mm";//微信
    public static final String WHATS_APP="com.whatsapp";//WhatsApp
    public static final String FACE_BOOK="com.facebook.katana";//Facebook
    public static final String MESSENGER="com.facebook.orca";//Messenger
    public static final String ALLO="com.google.android.apps.fireball";//Allo
    public static final String INSTAGRAM="com.instagram.android";//ins
    public static final String GMAIL="com.google.android.gm";//Gmail
    public static final String GOOGLE_MAP="com.google.android.apps.maps";//谷歌地图
    public static final String SINA_WEI_BO="com.sina.weibo";//新浪微博
    public static final String WANG_YI_XIN_WEN="com.netease.newsreader.activity";//网易新闻
    public static final String BAI_DU_DI_TU="com.baidu.BaiduMap";//百度地图
    public static final String GAO_DE_DI_TU="com.autonavi.minimap";//高德地图
    public static final String JING_DONG="com.jingdong.app.mall";//京东
    public static final String TAO_BAO="com.taobao.taobao";//淘宝
    public static final String JIAN_SHU="com.jianshu.haruki";//简书
    public static final String MEI_TU_XIU_XIU="com.mt.mtxx.mtxx";//美图秀秀
    public static final String MEI_YAN_XIANG_JI="com.meitu.meiyancamera";//美颜相机
    public static final String YING_KE_ZHI_BO="com.meelive.ingkee";//映客直播
    public static final String HU_YA_ZHI_BO="com.duowan.kiwi";//虎牙直播
    public static final String YOU_KU="com.youku.phone";//优酷
    public static final String AI_QI_YI="com.qiyi.video";//爱奇艺
    public static final String JIN_RI_TOU_TIAO="com.ss.android.article.news";//今日头条
    public static final String KUAI_SHOU="com.smile.gifmaker";//快手
    public static final String DA_ZONG_DIAN_PING="com.dianping.v1";//大众点评
    public static final String MIAO_PAI="com.yixia.videoeditor";//秒拍
    public static final String DI_DI="com.sdu.didi.psnger";//滴滴打车
    public static final String ZHI_HU="com.zhihu.android";//知乎
    public static final String MEITUAN_WAIMAI="com.sankuai.meituan.takeoutnew";//美团外卖
    public static final String XIE_CHENG="ctrip.android.view";//携程
    public static final String QQ="com.tencent.mobileqq";//QQ
    public static final String ZHI_FU_BAO="com.eg.android.AlipayGphone";//支付宝
    public static final String MO_MO="com.immomo.momo";//陌陌
    public static final String OFO="so.ofo.labofo";//OFO共享单车
    public static final String MO_BAI="com.mobike.mobikeapp";//摩拜单车
    public static final String E_LE_ME = "me.ele";//饿了么

    /**
     * 判断指定包名的应用是否安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // The result relies on getPackageInfo throwing NameNotFoundException for a package that is
        // not installed; any successful lookup leaves the default of true.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        boolean isInstalled=true;
        try {
            // The returned PackageInfo is discarded; only whether the call throws matters.
            packageManager.getPackageInfo(packageName, 1);
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled=false;
        }
       return isInstalled;
    }

    /**
     * Uses the library-wide context from BaseLibConfig instead of a caller's, so it needs no
     * Activity argument. Every exception, including one from startActivity, is printed and
     * swallowed, so callers get no failure signal.
     */
    public static void startWechat(){
        try {
            // The install check runs first, so the intent is only built when the package lookup
            // succeeds.
            if (isAppInstalled(BaseLibConfig.getContext(), PackageUtils.WEI_XIN)){
                Intent intent = new Intent();
                intent.setAction("Android.intent.action.VIEW");
                // The explicit component names both the package and the activity class, so the
                // intent goes straight to that screen instead of through intent resolution.
                ComponentName componetName = new ComponentName(
                        PackageUtils.WEI_XIN,
                        // 微信的启动页
                        "com.tencent.mm.ui.LauncherUI");
                intent.setComponent(componetName);
                // 从非Activity的Context启动，需要开启新的task
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseLibConfig.getContext().startActivity(intent);
            }else{
                // Reached when the install check fails; no intent is sent in this case.
                AbToast.show("请先安装微信");
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
