/*
 * Callbacks that the web page's JavaScript bridge invokes on the host to save images, style or
 * toggle the header bar and option menu, and toggle scrolling.
 */
package com.kakao.club.webview.JsBridgeHelper;

import javax.annotation.Nullable;

public interface JsBridgeListener {

    void saveImageToH5(String Url);
    void showHeaderBar(boolean show);
    void setNavigationBarStyle(
            String opacity,
            float fontsize,
            String fontcolor);
    void showOptionMenu(boolean show);
    /**
     * Each argument is marked nullable, so implementations must handle null for any of them.
     */
    void setOptionMenu(
            @Nullable String fontcolor,
            @Nullable String src,
            @Nullable String callback);
    void setCanScroll(boolean show);
}
