// Stand-in for ShareSDK's WechatMoments platform (not served from Maven Central): the "moments"
// share target, known by NAME.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }
}
