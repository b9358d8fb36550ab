/*
 * Full detail of one post as a Parcelable, so it can be passed between Android components. It
 * holds text, type, open mode, location, counters, flags, mentioned users and images, plus nested
 * house, customer, forwarded post, owner, video and group objects. writeToParcel and the Parcel
 * constructor walk the same 23 fields in the same order: primitives and strings first, then typed
 * lists, then nested Parcelables, then isCollect. CREATOR rebuilds objects and arrays.
 */
package com.kakao.club.vo.post;

import android.os.Parcel;
import android.os.Parcelable;
import com.kakao.club.vo.BrokerIdAndNameVO;
import com.kakao.club.vo.ForwardedPostInfoVO;
import com.kakao.club.vo.ImageVO;
import com.kakao.club.vo.PostHouseVO;
import com.kakao.club.vo.PostSocialNetworkVO;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.club.vo.SimpleGroupInfoVO;
import com.kakao.club.vo.VideoVO;
import java.util.List;

/**
 * 帖子详情
 */
public class PostDetailVO implements Parcelable {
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
    public boolean isCollect;//我是否收藏了

    public PostDetailVO() {
    }

    /**
     * Each read must match the write at the same position in writeToParcel. Reordering or
     * inserting a field on one side only would shift every later value and corrupt the object.
     */
    protected PostDetailVO(Parcel in) {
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
        // Booleans travel as one byte each, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        this.isPraise = in.readByte() != 0;
        this.canComment = in.readByte() != 0;
        // createTypedArrayList uses the element CREATOR and pairs with writeTypedList; a null list
        // written out comes back as null.
        this.atBrokerList = in.createTypedArrayList(BrokerIdAndNameVO.CREATOR);
        this.imageList = in.createTypedArrayList(ImageVO.CREATOR);
        // readParcelable needs a class loader that can find the nested class, and a null written
        // by writeParcelable reads back as null.
        this.house = in.readParcelable(PostHouseVO.class.getClassLoader());
        this.customer = in.readParcelable(PostSocialNetworkVO.class.getClassLoader());
        this.forwardedPostInfo = in.readParcelable(ForwardedPostInfoVO.class.getClassLoader());
        this.ownerInfo = in.readParcelable(SimpleBrokerInfoVO.class.getClassLoader());
        this.videoVO = in.readParcelable(VideoVO.class.getClassLoader());
        this.groupInfo = in.readParcelable(SimpleGroupInfoVO.class.getClassLoader());
        // Read last because it is written last, after the nested objects.
        this.isCollect = in.readByte() != 0;
    }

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
        dest.writeByte(this.isPraise ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canComment ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.atBrokerList);
        dest.writeTypedList(this.imageList);
        // writeParcelable records the nested class name before its data, which is why the reader
        // needs only a class loader and not a CREATOR.
        dest.writeParcelable(this.house, flags);
        dest.writeParcelable(this.customer, flags);
        dest.writeParcelable(this.forwardedPostInfo, flags);
        dest.writeParcelable(this.ownerInfo, flags);
        dest.writeParcelable(this.videoVO, flags);
        dest.writeParcelable(this.groupInfo, flags);
        dest.writeByte(this.isCollect ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PostDetailVO> CREATOR = new Creator<PostDetailVO>() {
        @Override
        public PostDetailVO createFromParcel(Parcel source) {
            return new PostDetailVO(source);
        }

        @Override
        public PostDetailVO[] newArray(int size) {
            return new PostDetailVO[size];
        }
    };
}
