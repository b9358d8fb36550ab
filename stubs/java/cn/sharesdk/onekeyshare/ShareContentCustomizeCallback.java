// Stand-in for ShareSDK's ShareContentCustomizeCallback (not served from Maven Central): lets the
// caller adjust the share parameters for the chosen platform before the share is sent.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
