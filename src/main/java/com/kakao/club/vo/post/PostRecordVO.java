/*
 * Holds one row of a post feed and passes it between Android components as a Parcelable. The
 * protected constructor reads the fields back in exactly the order writeToParcel writes them.
 * CREATOR is the entry point the framework calls to rebuild an instance from a Parcel. Nested
 * parts such as the house, customer, forwarded post, owner, video, group, column and sending state
 * are Parcelables written with writeParcelable, and the four lists are written as typed lists. Any
 * field added to the class must be written and read at the same position in both methods.
 */
package com.kakao.club.vo.post;

import android.os.Parcel;
import android.os.Parcelable;
import com.kakao.club.vo.BrokerIdAndNameVO;
import com.kakao.club.vo.ForwardedPostInfoVO;
import com.kakao.club.vo.ImageVO;
import com.kakao.club.vo.PostHouseVO;
import com.kakao.club.vo.PostSocialNetworkVO;
import com.kakao.club.vo.SendingPostInfo;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.club.vo.SimpleGroupInfoVO;
import com.kakao.club.vo.VideoVO;
import com.kakao.club.vo.comment.CommentRecordVO;
import java.util.List;

/**
 * 帖子列表中的一条帖子；本地发送中的帖子带 sendingPostInfo，postType 为负数的是列表里插入的热门话题、好友推荐、无数据等行
 */
public class PostRecordVO implements Parcelable {
    public String postGid;//帖子ID
    public String title;//帖子内容
    public int postType;//帖子类型，见 PostType
    public int noticePattern;//系统帖子的打开方式：1 原生详情，2/3 网页
    public String contentUrl;//网页帖子的地址
    public String createTime;//发表时间
    public String position;//发帖位置
    public float latitude;
    public float longitude;
    public String postTopicId;//话题ID
    public int commentCount;//评论数
    public int praiseCount;//点赞数
    public boolean isPraise;//我是否点过赞
    public boolean canComment;//能否评论
    public List<BrokerIdAndNameVO> atBrokerList;//@的用户
    public List<ImageVO> imageList;//图片
    public PostHouseVO house;//房源
    public PostSocialNetworkVO customer;//客源
    public ForwardedPostInfoVO forwardedPostInfo;//被转发的帖子
    public SimpleBrokerInfoVO ownerInfo;//发帖人
    public VideoVO videoVO;//视频
    public SimpleGroupInfoVO groupInfo;//所属小组
    public String content;//话题帖的话题内容
    public int readCount;//阅读数
    public boolean isTop;//置顶
    public boolean isEssence;//精华
    public boolean isHot;//热门
    public boolean isRecommend;//推荐
    public boolean isAdviceColumn;//房产顾问频道的帖子
    public int adviceStatus;//建议的状态：0 待处理，1 已处理，2 已采纳，3 已结束
    public boolean hidePusbLishBtn;//无数据行不显示发帖按钮
    public SimpleColumnVO columnVO;//所属栏目
    public SimpleBrokerInfoVO commentStarBroker;//评论过的明星经纪人
    public List<CommentRecordVO> commentInfoList;//最新评论
    public List<SimpleBrokerInfoVO> praiseBrokerList;//点赞的人
    public SendingPostInfo sendingPostInfo;//发送中的帖子的状态

    /**
     * Leaves every field at its Java default: null references, 0 for counts and coordinates, false
     * for flags, so postType starts at 0.
     */
    public PostRecordVO() {
    }

    /**
     * Rebuilds a post from a Parcel produced by writeToParcel. A Parcel carries no field names, so
     * each read must match the type and position of its write; one misplaced read shifts every
     * later value.
     */
    protected PostRecordVO(Parcel in) {
        this.postGid = in.readString();
        this.title = in.readString();
        this.postType = in.readInt();
        this.noticePattern = in.readInt();
        this.contentUrl = in.readString();
        this.createTime = in.readString();
        this.position = in.readString();
        this.latitude = in.readFloat();
        this.longitude = in.readFloat();
        this.postTopicId = in.readString();
        this.commentCount = in.readInt();
        this.praiseCount = in.readInt();
        // Booleans travel as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        this.isPraise = in.readByte() != 0;
        this.canComment = in.readByte() != 0;
        // createTypedArrayList gives null when writeTypedList was given null, so a list that was
        // null before parceling stays null afterwards rather than becoming empty.
        this.atBrokerList = in.createTypedArrayList(BrokerIdAndNameVO.CREATOR);
        this.imageList = in.createTypedArrayList(ImageVO.CREATOR);
        // Each nested object is read with its own class's loader so the framework can find its
        // CREATOR; a null written by writeParcelable comes back as null.
        this.house = in.readParcelable(PostHouseVO.class.getClassLoader());
        this.customer = in.readParcelable(PostSocialNetworkVO.class.getClassLoader());
        this.forwardedPostInfo = in.readParcelable(ForwardedPostInfoVO.class.getClassLoader());
        this.ownerInfo = in.readParcelable(SimpleBrokerInfoVO.class.getClassLoader());
        this.videoVO = in.readParcelable(VideoVO.class.getClassLoader());
        this.groupInfo = in.readParcelable(SimpleGroupInfoVO.class.getClassLoader());
        this.content = in.readString();
        this.readCount = in.readInt();
        this.isTop = in.readByte() != 0;
        this.isEssence = in.readByte() != 0;
        this.isHot = in.readByte() != 0;
        this.isRecommend = in.readByte() != 0;
        this.isAdviceColumn = in.readByte() != 0;
        this.adviceStatus = in.readInt();
        this.hidePusbLishBtn = in.readByte() != 0;
        this.columnVO = in.readParcelable(SimpleColumnVO.class.getClassLoader());
        // commentStarBroker has the same SimpleBrokerInfoVO type as ownerInfo, so both reads use
        // the same loader while filling separate fields.
        this.commentStarBroker = in.readParcelable(SimpleBrokerInfoVO.class.getClassLoader());
        this.commentInfoList = in.createTypedArrayList(CommentRecordVO.CREATOR);
        this.praiseBrokerList = in.createTypedArrayList(SimpleBrokerInfoVO.CREATOR);
        // Read last because it is written last; moving the call on only one side misreads this
        // field and any field placed after it.
        this.sendingPostInfo = in.readParcelable(SendingPostInfo.class.getClassLoader());
    }

    /**
     * Writes the fields in the fixed order the Parcel constructor reads them, and passes flags on
     * unchanged to every nested Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.postGid);
        dest.writeString(this.title);
        dest.writeInt(this.postType);
        dest.writeInt(this.noticePattern);
        dest.writeString(this.contentUrl);
        dest.writeString(this.createTime);
        dest.writeString(this.position);
        dest.writeFloat(this.latitude);
        dest.writeFloat(this.longitude);
        dest.writeString(this.postTopicId);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.praiseCount);
        // Stores each flag as byte 1 or 0 to match the readByte() != 0 reads.
        dest.writeByte(this.isPraise ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canComment ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.atBrokerList);
        dest.writeTypedList(this.imageList);
        dest.writeParcelable(this.house, flags);
        dest.writeParcelable(this.customer, flags);
        dest.writeParcelable(this.forwardedPostInfo, flags);
        dest.writeParcelable(this.ownerInfo, flags);
        dest.writeParcelable(this.videoVO, flags);
        dest.writeParcelable(this.groupInfo, flags);
        dest.writeString(this.content);
        dest.writeInt(this.readCount);
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEssence ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHot ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRecommend ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAdviceColumn ? (byte) 1 : (byte) 0);
        dest.writeInt(this.adviceStatus);
        dest.writeByte(this.hidePusbLishBtn ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.columnVO, flags);
        dest.writeParcelable(this.commentStarBroker, flags);
        dest.writeTypedList(this.commentInfoList);
        dest.writeTypedList(this.praiseBrokerList);
        dest.writeParcelable(this.sendingPostInfo, flags);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Parcel when it meets a parceled PostRecordVO, including inside typed lists; newArray
     * only allocates an array of the requested size with null slots.
     */
    public static final Creator<PostRecordVO> CREATOR = new Creator<PostRecordVO>() {
        @Override
        public PostRecordVO createFromParcel(Parcel source) {
            return new PostRecordVO(source);
        }

        @Override
        public PostRecordVO[] newArray(int size) {
            return new PostRecordVO[size];
        }
    };
}
