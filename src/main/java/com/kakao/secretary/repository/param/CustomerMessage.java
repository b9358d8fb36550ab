/*
 * Response bean for a chat history. The outer object holds both head-image urls and a list of
 * ImMsgRecordsBean, and each record carries one BodyBean whose relevant fields depend on that
 * record's msgType. Unlike the request beans beside it, it extends nothing and has no constructor
 * logic.
 */
package com.kakao.secretary.repository.param;

import java.util.List;

/**
 * 经纪人与客户的聊天记录：双方头像与一页消息。
 */
public class CustomerMessage {
    private String brokerHeadImg;
    private String customerHeadImg;
    /**
     * Null when absent; each element is one message, read using its own msgType and senderType.
     */
    private List<ImMsgRecordsBean> imMsgRecords;

    public String getBrokerHeadImg() {
        return brokerHeadImg;
    }

    public void setBrokerHeadImg(String brokerHeadImg) {
        this.brokerHeadImg = brokerHeadImg;
    }

    public String getCustomerHeadImg() {
        return customerHeadImg;
    }

    public void setCustomerHeadImg(String customerHeadImg) {
        this.customerHeadImg = customerHeadImg;
    }

    public List<ImMsgRecordsBean> getImMsgRecords() {
        return imMsgRecords;
    }

    public void setImMsgRecords(List<ImMsgRecordsBean> imMsgRecords) {
        this.imMsgRecords = imMsgRecords;
    }

    /**
     * 一条消息：msgType 为云信消息类型值（0 文本、1 图片、2 语音），senderType 1 为经纪人、其他为客户，
     * sendTime 为毫秒时间。
     */
    public static class ImMsgRecordsBean {
        /**
         * Decides which BodyBean fields to read: msg when 0, url with the image fields when 1, url
         * with dur when 2.
         */
        private int msgType;
        /**
         * Test against 1 only: any other value, including 0 when the field is missing, is treated
         * as the customer.
         */
        private int senderType;
        /**
         * Same millisecond scale as the CustomerChat time window, so it can be compared directly
         * with begintime and endtime.
         */
        private long sendTime;
        /**
         * One shared shape for every message kind; fields a kind does not use hold their defaults
         * (null or 0) when absent.
         */
        private BodyBean body;

        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public int getSenderType() {
            return senderType;
        }

        public void setSenderType(int senderType) {
            this.senderType = senderType;
        }

        public long getSendTime() {
            return sendTime;
        }

        public void setSendTime(long sendTime) {
            this.sendTime = sendTime;
        }

        public BodyBean getBody() {
            return body;
        }

        public void setBody(BodyBean body) {
            this.body = body;
        }
    }

    /**
     * 消息内容：文本（msg），图片（url、宽高、大小、md5、扩展名），语音（url、时长 dur 毫秒）。
     */
    public static class BodyBean {
        /**
         * Read for text messages (msgType 0).
         */
        private String msg;
        private String url;
        private int w;
        private int h;
        private long size;
        private String md5;
        private String ext;
        /**
         * Milliseconds: 3500 means a three-and-a-half-second voice clip.
         */
        private long dur;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getW() {
            return w;
        }

        public void setW(int w) {
            this.w = w;
        }

        public int getH() {
            return h;
        }

        public void setH(int h) {
            this.h = h;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public long getDur() {
            return dur;
        }

        public void setDur(long dur) {
            this.dur = dur;
        }
    }
}
