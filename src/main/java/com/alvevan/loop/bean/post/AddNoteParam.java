package com.alvevan.loop.bean.post;

import com.kakao.club.vo.LinkOrgUserVO;

import java.util.List;

/**
 * 发布笔记的参数实体
 */

public class AddNoteParam {
    /**
     * Primitive, so it is 0 when unset. Per its comment, it names the note being edited.
     */
    public long id;//要编辑的笔记ID
    public String content;//笔记内容
    public String address;//笔记定位地址
    public double longitude;//笔记定位经度
    public double latitude;//笔记定位纬度
    public List<UploadAttachmentVO> picUrls;//上传的附件播放地址
    public int scene;//笔记场景
    public long templateId;//笔记模板ID
    public String templateName;//笔记模板名称
    public String templateCode;//笔记模板编码
    public List<LinkOrgUserVO> atTargetUsers;//@的人
    /**
     * A boxed Long, unlike id, so it can stay null rather than defaulting to 0.
     */
    public Long bizId;//业务ID（如，工地笔记ID 互动关系笔记ID）
}
