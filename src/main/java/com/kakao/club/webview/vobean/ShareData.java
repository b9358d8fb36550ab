/*
 * Holds share content sent by a page. An ordinary share uses the title, description, link and
 * image; a mini program share also uses the original id, path, version type and two thumbnails.
 * Title, content, image and the miniProgram flag have setters and can be changed after the object
 * is built; the other fields are read-only.
 */
package com.kakao.club.webview.vobean;

import java.util.List;

/**
 * 网页请求分享的内容；shareType 为分享菜单里要出现的方式，miniProgram 时按微信小程序分享
 */
public class ShareData {
    private String title;//标题
    private String content;//描述
    private String link;//链接
    private String imgUrl;//图片
    private String thumbImage;//小程序缩略图
    private String hdThumbImage;//小程序高清缩略图
    private List<String> shareType;//分享方式
    private boolean miniProgram;//是否小程序
    private int miniProgramType;//小程序版本
    /**
     * Flag passed along with a mini program share, read through its getter only.
     */
    private boolean withShareTicket;
    private String userName;//小程序原始ID
    private String path;//小程序页面

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public String getHdThumbImage() {
        return hdThumbImage;
    }

    public List<String> getShareType() {
        return shareType;
    }

    public boolean isMiniProgram() {
        return miniProgram;
    }

    /**
     * Lets the caller switch an existing share between the ordinary form and the mini program
     * form.
     */
    public void setMiniProgram(boolean miniProgram) {
        this.miniProgram = miniProgram;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public boolean isWithShareTicket() {
        return withShareTicket;
    }

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }
}
