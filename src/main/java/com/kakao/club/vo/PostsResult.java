/*
 * A typed HTTP result for a post list: the payload is a ListVO of PostRecordVO, and getExtends
 * returns extra PostListExtends data.
 */
package com.kakao.club.vo;

import com.kakao.club.vo.post.PostRecordVO;
import com.dorvono.dorvono.component.http.KKHttpResult;

/**
 * 获取帖子列表的http请求结果实体类
 */

public class PostsResult extends KKHttpResult<ListVO<PostRecordVO>> {
    private PostListExtends Extends;

    public PostListExtends getExtends() {
        return Extends;
    }

}
