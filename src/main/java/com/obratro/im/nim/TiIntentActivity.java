/*
 * Handles a tap on an IM notification: collects the messages carried in the intent and passes them
 * to the registered notify provider. When no provider is set it opens the app's launcher activity
 * instead, and on every path it closes itself at once.
 */
package com.obratro.im.nim;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.netease.nimlib.sdk.NimIntent;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.obratro.im.TIClientHelper;
import com.obratro.im.msg.TIMessage;
import com.obratro.im.provider.TINotifyProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 点击消息通知后打开：把通知里的消息交给 TINotifyProvider.onEvent，没有 provider 时打开应用首页，然后关闭自己。
 */
public class TiIntentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<TIMessage> messages = new ArrayList<>();
        // The extra may be absent or of another shape; only IMMessage elements of a list are kept,
        // so the provider can receive an empty list.
        Serializable extra = getIntent().getSerializableExtra(NimIntent.EXTRA_NOTIFY_CONTENT);
        if (extra instanceof List) {
            for (Object item : (List<?>) extra) {
                if (item instanceof IMMessage) {
                    messages.add(new TIMessage((IMMessage) item));
                }
            }
        }
        TINotifyProvider provider = TIClientHelper.getInstance().getNotifyProvider();
        if (provider != null) {
            provider.onEvent(messages);
        } else {
            // Null when the package has no launcher activity, in which case nothing opens.
            Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launch != null) {
                startActivity(launch);
            }
        }
        // Reached on every path, so this activity shows no screen of its own.
        finish();
    }
}
