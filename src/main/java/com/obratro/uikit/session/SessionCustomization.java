package com.obratro.uikit.session;

import java.io.Serializable;

/**
 * 聊天界面的定制项（放在 MessageFragment 参数 "customization" 中）
 */
public class SessionCustomization implements Serializable {

    /**
     * True hides the voice button of the input bar. The input bar of this kit sends text and the
     * actions only and has no voice button, so it is hidden either way.
     */
    public boolean hideAudioRecordBtn = false;
}
