// Stand-in for ShareSDK's Platform (not served from Maven Central): a share target, known by its
// name, and the parameters of one share (ShareParams).
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * In this stub a platform is only a name: it has no share(ShareParams), setPlatformActionListener
 * or other action methods, unlike ShareSDK's Platform, through which an app shares directly; here
 * sharing goes only through OnekeyShare.
 */
public class Platform {

    /** The action code reported to PlatformActionListener for a share. */
    public static final int ACTION_SHARE = 9;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String imageUrl;
        private int shareType;
        private int wxMiniProgramType;
        private boolean wxWithShareTicket;
        private String wxUserName;
        private String wxPath;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public int getWxMiniProgramType() {
            return wxMiniProgramType;
        }

        public void setWxMiniProgramType(int wxMiniProgramType) {
            this.wxMiniProgramType = wxMiniProgramType;
        }

        public boolean isWxWithShareTicket() {
            return wxWithShareTicket;
        }

        public void setWxWithShareTicket(boolean wxWithShareTicket) {
            this.wxWithShareTicket = wxWithShareTicket;
        }

        public String getWxUserName() {
            return wxUserName;
        }

        public void setWxUserName(String wxUserName) {
            this.wxUserName = wxUserName;
        }

        public String getWxPath() {
            return wxPath;
        }

        public void setWxPath(String wxPath) {
            this.wxPath = wxPath;
        }

        /** The parameters as a map, as reported to PlatformActionListener.onComplete. */
        public HashMap<String, Object> toMap() {
            HashMap<String, Object> map = new HashMap<>();
            map.put("title", title);
            map.put("text", text);
            map.put("url", url);
            map.put("imageUrl", imageUrl);
            map.put("shareType", shareType);
            if (shareType == 11) {
                map.put("wxMiniProgramType", wxMiniProgramType);
                map.put("wxWithShareTicket", wxWithShareTicket);
                map.put("wxUserName", wxUserName);
                map.put("wxPath", wxPath);
            }
            return map;
        }
    }
}
