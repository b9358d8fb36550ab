/*
 * Describes one notification as a tree. The top level carries its id, integer type, sender id,
 * time, a replied flag and a ContentBean. ContentBean nests who acted (BrokerInfoBean), the
 * comment involved (CommentBean) and the original post (OriginPostInfoBean, which in turn holds
 * its owner), plus a plain message and a post id. Only type, time, the replied flag and content
 * have setters, and the nested beans are read-only, so changing a notification in place means
 * replacing those top-level values.
 */
package com.kakao.club.vo.notify;

/**
 * 圈子消息：type 1 评论，2 赞，3 @，4 关注，5 回复，6/7 转发，8 赞评论
 */
public class NotifyVO {
    private String notifyId;//消息ID
    private int type;//消息类型
    private String brokerId;//发消息的人
    private String createTime;//时间
    /**
     * Settable through setReplyed, so its value can change after the object is built.
     */
    private boolean replyed;//是否已回复
    private ContentBean content;//内容

    public String getNotifyId() {
        return notifyId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isReplyed() {
        return replyed;
    }

    public void setReplyed(boolean replyed) {
        this.replyed = replyed;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * 消息内容：谁、评论了什么、哪个帖子
     */
    public static class ContentBean {
        /**
         * Any of these three may be null, since nothing in this class creates them.
         */
        private BrokerInfoBean brokerInfo;
        private CommentBean comment;
        private OriginPostInfoBean originPostInfo;
        /**
         * Kept separate from comment, so text for types other than comments lives here rather than
         * in CommentBean.
         */
        private String message;//赞、关注等的文字
        /**
         * Top-level post id, separate from originPostInfo.postGid; the two fields are independent
         * and nothing here keeps them equal.
         */
        private String postGid;//帖子ID

        public BrokerInfoBean getBrokerInfo() {
            return brokerInfo;
        }

        public CommentBean getComment() {
            return comment;
        }

        public OriginPostInfoBean getOriginPostInfo() {
            return originPostInfo;
        }

        public String getMessage() {
            return message;
        }

        public String getPostGid() {
            return postGid;
        }

        /**
         * 发消息的人
         */
        public static class BrokerInfoBean {
            private String brokerId;
            private String brokerName;
            private String headImageUrl;
            private boolean isStar;//明星经纪人

            public String getBrokerId() {
                return brokerId;
            }

            public String getBrokerName() {
                return brokerName;
            }

            public String getHeadImageUrl() {
                return headImageUrl;
            }

            /**
             * Getter for the boolean field isStar is named isIsStar, so callers must use that
             * exact name.
             */
            public boolean isIsStar() {
                return isStar;
            }
        }

        /**
         * 消息所涉及的评论
         */
        public static class CommentBean {
            private String commentId;//评论ID
            private String comment;//评论内容
            /**
             * Together with repliedBrokerName and repliedComment, describes the earlier comment
             * that this one answers.
             */
            private String repliedBrokerId;//被回复的人
            private String repliedBrokerName;
            private String repliedComment;//被回复的评论

            public String getCommentId() {
                return commentId;
            }

            public String getComment() {
                return comment;
            }

            public String getRepliedBrokerId() {
                return repliedBrokerId;
            }

            public String getRepliedBrokerName() {
                return repliedBrokerName;
            }

            public String getRepliedComment() {
                return repliedComment;
            }
        }

        /**
         * 消息所涉及的帖子
         */
        public static class OriginPostInfoBean {
            /**
             * Carries its own postGid and postTopicId, independent of ContentBean.postGid.
             */
            private String postGid;//帖子ID
            private String postTopicId;//话题ID
            private String title;//帖子内容
            /**
             * A single image string rather than a list, so only one picture of the post is
             * available here.
             */
            private String contentImage;//帖子的第一张图
            /**
             * The nested OwnerInfoBean holds just the owner's id and name, both read-only.
             */
            private OwnerInfoBean ownerInfo;//发帖人

            public String getPostGid() {
                return postGid;
            }

            public String getPostTopicId() {
                return postTopicId;
            }

            public String getTitle() {
                return title;
            }

            public String getContentImage() {
                return contentImage;
            }

            public OwnerInfoBean getOwnerInfo() {
                return ownerInfo;
            }

            /**
             * 原帖的发帖人
             */
            public static class OwnerInfoBean {
                private String brokerId;
                private String brokerName;

                public String getBrokerId() {
                    return brokerId;
                }

                public String getBrokerName() {
                    return brokerName;
                }
            }
        }
    }
}
