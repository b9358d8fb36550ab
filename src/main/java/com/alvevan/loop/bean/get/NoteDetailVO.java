/*
 * Holds a full note as public fields: template settings, location, text, pictures, mentions, like
 * and read state, brokers and customers. Lists stay null until filled, and isLiked and isRead are
 * ints, not booleans.
 */
package com.alvevan.loop.bean.get;

import com.kakao.club.vo.LinkOrgUserVO;
import com.alvevan.loop.bean.post.CustomerInfoVo;
import com.alvevan.loop.bean.post.UploadAttachmentVO;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no serialVersionUID, and every non-null list element type must also be
 * Serializable or writing the object throws NotSerializableException.
 */
public class NoteDetailVO implements Serializable
{
    public long id;

    // 会话id
    public long bizId;

    public String templateName;

    public String templateCode;

    public long templateId;

    // 当前模板的场景
    public int scene;

    // 是否可修改 true 可修改，false 不可修改
    public boolean modifiable;

    // 是否可改删除 true 可删除，false 不可删除
    public boolean deletedAllow;

    public long tenantId;

    /**
     * 坐标
     **/
    public double longitude;

    /**
     * 坐标
     **/
    public double latitude;

    /**
     * 地理位置
     **/
    public String address;

    /**
     * 内容
     **/
    public String content;

    /**
     * 图片
     **/
    public List<UploadAttachmentVO> picUrls;

    public List<LinkOrgUserVO> atTargetUsers;

    /**
     * 是否使用定位
     **/
    public boolean useLocation;

    /**
     * 是否必须拍照
     **/
    public boolean pictureRequired;

    /**
     * Same pair as in NoteTemplateVO, whose needAlbum and needCamera test for the strings "1" and
     * "2"; this class carries the values without such helpers.
     */
    public boolean uploadPictures;

    public List<String> uploadPicturesMode;

    // 创建时间
    public String createTime;

    // 修改时间
    public String updateTime;

    // 创建人token
    public String createUserToken;

    // 修改人token
    public String updateUserToken;

    /**
     * 当前用户是否是新增人
     */
    public boolean isCurrentUser;

    /**
     * 扫码经纪人数量
     */
    public int scanCodeBrokerNum;

    /**
     * 评论数
     */
    public int commentNum;

    /**
     * 点赞人数
     */
    public int likeNum;

    /**
     * 点赞人员头像
     */
    public List<LinkOrgUserVO> likeUsers;

    /**
     * 是否点赞过0:未点赞,1:已点赞
     */
    public int isLiked;

    /**
     * The element type is NoteBrokerNew, not the NoteBrokerVO in this package.
     */
    public List<NoteBrokerNew> brokerInfos;



    /**
     * 添加的字段，客户信息
     */
    public List<CustomerInfoVo> developerCustomerInfos;

    /**
     * Same element type as developerCustomerInfos; the two kinds are told apart only by which list
     * holds them.
     */
    public List<CustomerInfoVo> agentCustomerInfos;


    // 添加的字段
    public String followUserHeadPortrait;
    public String followUserName;
    public String followUserPosition;

    /**
     * 是否已读
     */
    public int isRead;

    public List<LinkOrgUserVO> hasReadUsers;

    public List<LinkOrgUserVO> hasNotReadUsers;
}
