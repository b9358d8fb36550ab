// Stand-in for ShareSDK's Wechat platform (not served from Maven Central): the "chat friend" share
// target, known by NAME.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
