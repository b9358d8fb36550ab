/*
 * Process-wide in-memory list of posts still being sent, newest first, with all access
 * synchronized on the single instance.
 */
package com.kakao.club.common;

import android.text.TextUtils;

import com.kakao.club.vo.post.PostRecordVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 正在发送的帖子（本地 postGid 为 localId），发送期间保存在内存里。
 */
public class SendingPostsCache {

    private static SendingPostsCache instance;

    private final List<PostRecordVO> sendingPosts = new ArrayList<>();

    private SendingPostsCache() {
    }

    /**
     * Created lazily under the class lock on the first call.
     */
    public static synchronized SendingPostsCache getInstance() {
        if (instance == null) {
            instance = new SendingPostsCache();
        }
        return instance;
    }

    public synchronized void addNewSendingPost(PostRecordVO post) {
        if (post != null) {
            // Inserted at the head so the newest post comes first.
            sendingPosts.add(0, post);
        }
    }

    public synchronized void deleteSendingPostByLocalId(String localId) {
        Iterator<PostRecordVO> it = sendingPosts.iterator();
        while (it.hasNext()) {
            // TextUtils.equals treats two nulls as equal, and every matching post is removed, not
            // just the first.
            if (TextUtils.equals(it.next().postGid, localId)) {
                it.remove();
            }
        }
    }

    public synchronized void cleanSendingPosts() {
        sendingPosts.clear();
    }
}
