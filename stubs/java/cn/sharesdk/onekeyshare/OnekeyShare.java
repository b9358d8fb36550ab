// Stand-in for ShareSDK's OnekeyShare (not served from Maven Central). No share service is reached
// here: show() builds the share parameters (title, text, link, image, then the caller's
// customisation) and hands them to the system share sheet as plain text (title, text and link).
// When an app on the device can take it, the listener gets onComplete with the parameters; when
// none can, onError. The listener is called on the main thread.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {

    private String title;
    private String text;
    private String url;
    private String imageUrl;
    private String platformName;
    // Display and sign-in settings of the real share UI; kept, but the system share sheet has
    // neither.
    private boolean dialogMode;
    private boolean ssoDisabled;
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** Shares straight to the named platform instead of offering a platform list. */
    public void setPlatform(String platformName) {
        this.platformName = platformName;
    }

    public void setDialogMode(boolean dialogMode) {
        this.dialogMode = dialogMode;
    }

    public void disableSSOWhenAuthorize() {
        this.ssoDisabled = true;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        final Platform platform = platformFor(platformName);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setUrl(url);
        params.setImageUrl(imageUrl);
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }

        StringBuilder body = new StringBuilder();
        appendLine(body, params.getTitle());
        appendLine(body, params.getText());
        appendLine(body, params.getUrl());
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (!TextUtils.isEmpty(params.getTitle())) {
            send.putExtra(Intent.EXTRA_SUBJECT, params.getTitle().trim());
        }
        send.putExtra(Intent.EXTRA_TEXT, body.toString());

        Throwable failure = null;
        if (send.resolveActivity(context.getPackageManager()) == null) {
            failure = new IllegalStateException("no app on this device can take the share");
        } else {
            Intent chooser = Intent.createChooser(send, null);
            if (!(context instanceof Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(chooser);
            } catch (ActivityNotFoundException e) {
                failure = e;
            }
        }

        final PlatformActionListener listener = callback;
        if (listener == null) {
            return;
        }
        final Throwable error = failure;
        final HashMap<String, Object> result = params.toMap();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(platform, Platform.ACTION_SHARE, error);
                } else {
                    listener.onComplete(platform, Platform.ACTION_SHARE, result);
                }
            }
        });
    }

    private static Platform platformFor(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        }
        return new Platform(name != null ? name : "");
    }

    private static void appendLine(StringBuilder sb, String s) {
        if (s != null && !s.trim().isEmpty()) {
            if (sb.length() > 0) sb.append('\n');
            sb.append(s.trim());
        }
    }
}
