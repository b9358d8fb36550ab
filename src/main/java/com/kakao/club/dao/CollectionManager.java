/*
 * Keeps each topic's collect state in a local table through xUtils DbUtils, so the UI can read it
 * before the server answers. collect and cancelCollect rewrite the whole record and reset the
 * upload flag. Later calls such as serverCollect, markUploaded, markDeleted and delete find the
 * record by id and change one column or remove the row. Every method prints a DbException and
 * swallows it, so the caller never learns that a write failed.
 */
package com.kakao.club.dao;

import com.dorvono.dorvono.config.BaseLibConfig;
import com.kakao.club.vo.Collection;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

/**
 * 本地收藏记录（表 club_collections_v3，以 topicId 为主键）：收藏、取消收藏先记在本地，
 * 服务端确认后再标记已上传或删掉。isDeleted 1 表示本地已取消收藏，isUploaded 1 表示与服务端一致。
 */
public class CollectionManager {

    /**
     * Private constructor, because the class is used only through its static methods.
     */
    private CollectionManager() {
    }

    /**
     * Called once per operation to get a DbUtils bound to the application context.
     */
    private static DbUtils db() {
        return DbUtils.create(BaseLibConfig.getContext());
    }

    /**
     * @param id             帖子或话题的 ID
     * @param skipDeleted    true 时已取消收藏的记录当作没有
     * @return 本地记录，没有时为 null
     */
    public static Collection getCollection(String id, boolean skipDeleted) {
        // A null id is answered as "no record" without touching the database.
        if (id == null) {
            return null;
        }
        try {
            Collection collection = db().findById(Collection.class, id);
            // The null check comes first, so a record whose deleted flag was never set counts as
            // present instead of failing in the comparison.
            if (collection != null && skipDeleted && collection.isDeleted() != null
                    && collection.isDeleted() == Collection.SHOULD_DELETED) {
                return null;
            }
            return collection;
        } catch (DbException e) {
            // On a database error the caller gets the same null as for a missing record.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 收藏：记录保存在本地，尚未上传
     */
    public static void collect(Collection collection) {
        if (collection == null) {
            return;
        }
        // Both flags are reset even when the stored record was cancelled, so collecting again
        // revives the record and queues it for upload.
        collection.setDeleted(Collection.NOT_DELETE);
        collection.setUploaded(Collection.NOT_UPLOAD);
        // The collect time is stored as the string form of System.currentTimeMillis().
        collection.setTime(String.valueOf(System.currentTimeMillis()));
        try {
            // saveOrUpdate inserts a new row or overwrites the row with the same key.
            db().saveOrUpdate(collection);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消收藏：本地标记为已删除，尚未上传
     */
    public static void cancelCollect(Collection collection) {
        if (collection == null) {
            return;
        }
        // The row is kept and flagged rather than removed, so the pending cancel is still known;
        // the stored time is left unchanged.
        collection.setDeleted(Collection.SHOULD_DELETED);
        collection.setUploaded(Collection.NOT_UPLOAD);
        try {
            db().saveOrUpdate(collection);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 服务端已收藏：标记为已上传
     */
    public static void serverCollect(String id) {
        markUploaded(id, Collection.ALREADY_UPLOADED);
    }

    /**
     * Looks the record up even if it is cancelled and writes only the isUploaded column, so the
     * other stored fields stay as they are. If there is no record, nothing happens.
     */
    public static void markUploaded(String id, int uploaded) {
        Collection collection = getCollection(id, false);
        if (collection == null) {
            return;
        }
        collection.setUploaded(uploaded);
        try {
            db().update(collection, "isUploaded");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like markUploaded, but for the isDeleted column.
     */
    public static void markDeleted(String id, int deleted) {
        Collection collection = getCollection(id, false);
        if (collection == null) {
            return;
        }
        collection.setDeleted(deleted);
        try {
            db().update(collection, "isDeleted");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删掉本地记录
     */
    public static void delete(String id) {
        if (id == null) {
            return;
        }
        try {
            // Removes the row outright, so a later getCollection returns null whatever skipDeleted
            // is.
            db().deleteById(Collection.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
