/*
 * Serializable pair of a domain and a path that together locate one uploaded file.
 */
package com.kakao.club.vo.file;

import java.io.Serializable;

/**
 * 上传后的文件：域名 + 路径
 */
public class ImageAttachmentParam implements Serializable {
    public String domainUrl;//域名
    public String detailUrl;//路径

    public ImageAttachmentParam() {
    }
}
