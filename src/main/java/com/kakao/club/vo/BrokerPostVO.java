package com.kakao.club.vo;

import java.util.List;

/**
 * 搜索结果中的帖子
 */
public class BrokerPostVO {
    public String postGid;//帖子ID
    public String title;//帖子内容
    public String createTime;//发表时间
    public List<ImageVO> imageList;//图片
    public SimpleBrokerInfoVO ownerInfo;//发帖人

    public BrokerPostVO() {
    }
}
