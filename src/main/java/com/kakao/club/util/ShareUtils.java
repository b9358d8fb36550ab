/*
 * Turns a web page's share request into native actions. shareCommon saves an image directly when
 * the only requested type is the save-image type; otherwise it opens a bottom menu whose choice
 * leads to a WeChat share through ShareSDK's OnekeyShare, a clipboard copy of the link, or an
 * image save. share fills in defaults on the ShareData, picks the image source, adds mini-program
 * parameters in the customize callback and reports results back through the JavaScript bridge
 * callback when one is given. saveImage writes to a timestamped PNG path, either decoding a base64
 * data URL itself or passing a non-data URL to AbFileUtils.
 */
package com.kakao.club.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.kakao.club.util.share.BottomShareMenuDialog;
import com.kakao.club.vo.ShareCallbackData;
import com.kakao.club.webview.JsBridgeHelper.WebViewJavascriptBridge;
import com.kakao.club.webview.vobean.ShareData;
import com.dorvono.dorvono.utils.AbFileUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.util.storage.StorageUtil;

import java.util.HashMap;

public class ShareUtils {
    /**
     * 保存图片到手机上
     */
    public static final String SAVE_IMAGE = "SaveImage";

    /**
     * ShareSDK platform names serve as the menu type strings and are also compared with
     * Platform.getName() in the result callback.
     */
    public static final String SHARE_WECHAT_FRIENDS = Wechat.NAME;//微信好友
    public static final String SHARE_WECHAT_CIRCLE = WechatMoments.NAME;//微信朋友圈
    public static final String COPY = "copy";//复制

    /**
     * 分享
     */
    public static void shareCommon(final Context context, final ShareData shareData, final WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
        // A null type list, or any list other than a single SAVE_IMAGE entry, falls through to the
        // menu.
        if (shareData.getShareType() != null && shareData.getShareType().size() == 1) {
            if (shareData.getShareType().get(0).equals(SAVE_IMAGE)) {
                saveImage(context, shareData);
                return;
            }
        }

        // The dialog is dismissed before the chosen entry is acted on. An entry type matching none
        // of the four constants only closes the menu.
        new BottomShareMenuDialog(context, new BottomShareMenuDialog.ShareCallBack() {
            @Override
            public void callBack(Dialog dialog, BottomShareMenuDialog.ShareType shareType) {
                dialog.dismiss();
                if (SHARE_WECHAT_FRIENDS.equals(shareType.getType()) || SHARE_WECHAT_CIRCLE.equals(shareType.getType())) {
                    share(context, shareType.getType(), shareData, wvjbResponseCallback);
                } else if (COPY.equals(shareType.getType())) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The copy entry copies the shared link. The toast shows only when
                    // the clipboard service exists.
                    ClipData clip = ClipData.newPlainText("url", shareData.getLink());
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                        ToastUtils.showMessage(context, "复制成功");
                    }
                } else if (SAVE_IMAGE.equals(shareType.getType())) {
                    saveImage(context, shareData);
                }
            }
        }, shareData).show();
    }

    //分享
    public static void share(final Context context, String shareType, final ShareData shareData, final WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
        // Returns silently when either argument is null, so the bridge callback is never invoked
        // in that case.
        if (shareData == null || shareType == null) return;

        final OnekeyShare oks = new OnekeyShare();
        // Defaults are written back into shareData itself, changing the caller's object: an empty
        // title becomes a single space, null content becomes an empty string and an empty image
        // URL becomes a fixed default image.
        if (TextUtils.isEmpty(shareData.getTitle())) shareData.setTitle(" ");
        if (shareData.getContent() == null) shareData.setContent("");
        if (TextUtils.isEmpty(shareData.getImgUrl()))
            shareData.setImgUrl("https://static.share.example/h5/common/images/default.png");
        oks.setTitle(shareData.getTitle());//标题
        oks.setUrl(shareData.getLink());//链接
        oks.setText(shareData.getContent());

        // Mini-program shares prefer the HD thumbnail, then the thumbnail, then the general image
        // URL; other shares use the image URL directly.
        if (!shareData.isMiniProgram()) {
            oks.setImageUrl(shareData.getImgUrl());
        } else {
            if (!TextUtils.isEmpty(shareData.getHdThumbImage())) {
                oks.setImageUrl(shareData.getHdThumbImage());
            } else if (!TextUtils.isEmpty(shareData.getThumbImage())) {
                oks.setImageUrl(shareData.getThumbImage());
            } else {
                oks.setImageUrl(shareData.getImgUrl());
            }
        }

        oks.setDialogMode(true);
        oks.disableSSOWhenAuthorize();//关闭SSO授权


        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Runs while the platform builds its parameters; for mini-programs it sets the
                // WeChat mini-program fields and overrides the share type.
                if (shareData.isMiniProgram()) {
                    paramsToShare.setWxMiniProgramType(shareData.getMiniProgramType());
                    paramsToShare.setWxWithShareTicket(shareData.isWithShareTicket());
                    paramsToShare.setWxUserName(shareData.getUserName());
                    paramsToShare.setWxPath(shareData.getPath());
                    paramsToShare.setShareType(11);// 微信小程序
                }
            }
        });

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //回调信息，可以在这里获取详细的分享信息
                if (platform.getName().equals(SHARE_WECHAT_CIRCLE) || platform.getName().equals(SHARE_WECHAT_FRIENDS))
                    return;
                // Completions on either WeChat platform return above with no toast and no bridge
                // callback, so for those shares only onError and onCancel reach the page.
                ToastUtils.showMessage(context, "分享成功");
                if (wvjbResponseCallback != null) {
                    ShareCallbackData shareCallbackData = new ShareCallbackData();
                    // Results is 1 only on completion. Error and cancel both send 0 with the
                    // platform name, so the page cannot tell them apart from the data alone.
                    shareCallbackData.setResults(1);
                    shareCallbackData.setShareType(platform.getName());
                    wvjbResponseCallback.callback(shareCallbackData);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showMessage(context, "分享失败");
                if (wvjbResponseCallback != null) {
                    ShareCallbackData shareCallbackData = new ShareCallbackData();
                    shareCallbackData.setResults(0);
                    shareCallbackData.setShareType(platform.getName());
                    wvjbResponseCallback.callback(shareCallbackData);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.showMessage(context, "分享取消");
                if (wvjbResponseCallback != null) {
                    ShareCallbackData shareCallbackData = new ShareCallbackData();
                    shareCallbackData.setResults(0);
                    shareCallbackData.setShareType(platform.getName());
                    wvjbResponseCallback.callback(shareCallbackData);
                }
            }
        });

        // Setting a single platform makes show share straight to it instead of offering ShareSDK's
        // own platform list.
        oks.setPlatform(shareType);
        oks.show(context);
    }


    private static void saveImage(Context context, ShareData shareData) {
        // The file is named with the current millisecond time, so successive saves do not
        // overwrite each other.
        final String filePath = StorageUtil.getSystemImagePath() + System.currentTimeMillis() + ".png";
        String urlPath = shareData.getImgUrl();
        boolean isDataImage = urlPath != null && urlPath.startsWith("data:image");
        if (isDataImage) {
            // Takes the text after the first comma of a "data:image...;base64," URL and decodes it
            // into a Bitmap.
            String imageBase64 = urlPath.split(",")[1];
            byte[] decode = Base64.decode(imageBase64, Base64.NO_WRAP);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);

            if (AbFileUtils.bitmapToFile(bitmap, filePath)) {
                AbToast.show("图片已保存至" + filePath);
            } else {
                AbToast.show("保存图片失败");
            }
        } else {
            // Non-data URLs are saved only when context is an Activity; any other context saves
            // nothing and shows no message.
            if (context instanceof Activity) {
                AbFileUtils.bitmapToFile((Activity) context, urlPath, filePath);
            }
        }

    }

}
