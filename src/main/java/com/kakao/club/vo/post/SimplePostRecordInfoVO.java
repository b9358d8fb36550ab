package com.kakao.club.vo.post;

import com.kakao.club.vo.ImageVO;
import java.util.List;

/**
 * 官方号的帖子
 */
public class SimplePostRecordInfoVO {
    public String postGid;//帖子ID
    public String title;//帖子内容
    public int postType;//帖子类型
    public int noticePattern;//打开方式：3 网页
    public String contentUrl;//网页地址
    public String createTime;//发表时间
    public List<ImageVO> imageList;//图片

    public SimplePostRecordInfoVO() {
    }
}
