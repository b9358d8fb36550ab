/*
 * Holds how one share is labeled: an int type code plus the label text, label background color and
 * the icons for detail and list views, all plain strings.
 */
package com.alvevan.loop.bean.wechat;

public class ShareType {
    /**
     * The code and the display strings are set separately; nothing here derives one from the
     * other, so they stay consistent only if callers set them together.
     */
    private int shareType;

    private String shareTypeLabel;
    private String shareTypeLabelBgColor;

    private String shareTypeDetailIcon;
    private String shareTypeListIcon;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getShareTypeLabel() {
        return shareTypeLabel;
    }

    public void setShareTypeLabel(String shareTypeLabel) {
        this.shareTypeLabel = shareTypeLabel;
    }

    public String getShareTypeLabelBgColor() {
        return shareTypeLabelBgColor;
    }

    public void setShareTypeLabelBgColor(String shareTypeLabelBgColor) {
        this.shareTypeLabelBgColor = shareTypeLabelBgColor;
    }

    public String getShareTypeDetailIcon() {
        return shareTypeDetailIcon;
    }

    public void setShareTypeDetailIcon(String shareTypeDetailIcon) {
        this.shareTypeDetailIcon = shareTypeDetailIcon;
    }

    public String getShareTypeListIcon() {
        return shareTypeListIcon;
    }

    public void setShareTypeListIcon(String shareTypeListIcon) {
        this.shareTypeListIcon = shareTypeListIcon;
    }
}
