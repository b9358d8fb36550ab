/*
 * Singleton wrapper around one xUtils DbUtils instance, built from the base library's context on
 * first use. Each write returns true on success and false when the entity is null or the library
 * throws DbException, which is printed. Queries return an empty list or null instead of throwing.
 * Callers therefore cannot tell an error from an empty result.
 */
package com.telnono.main.baseplatform.dao;

import com.dorvono.dorvono.config.BaseLibConfig;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库（搜索历史等）的增删查，底层是 DbUtils；出错时打印异常并返回 false / 空结果
 */
public class DBHelperUtils {

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static DBHelperUtils instance;
    private final DbUtils dbUtils;

    private DBHelperUtils() {
        dbUtils = DbUtils.create(BaseLibConfig.getContext());
    }

    /**
     * Synchronized so that concurrent first calls build only one instance and one DbUtils.
     */
    public static synchronized DBHelperUtils getInstance() {
        if (instance == null) {
            instance = new DBHelperUtils();
        }
        return instance;
    }

    public boolean save(Object entity) {
        // A null entity is rejected before it reaches DbUtils.
        if (entity == null) {
            return false;
        }
        try {
            dbUtils.save(entity);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean delete(Object entity) {
        if (entity == null) {
            return false;
        }
        try {
            dbUtils.delete(entity);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Removes every row of the entity type's table.
     */
    public boolean deleteAll(Class<?> entityType) {
        try {
            dbUtils.deleteAll(entityType);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除满足条件的记录
     */
    public boolean delAllByWb(Class<?> entityType, WhereBuilder whereBuilder) {
        try {
            dbUtils.delete(entityType, whereBuilder);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 查询，没有结果或出错时返回空列表
     */
    public <T> List<T> getAllByQuery(Selector selector) {
        try {
            List<T> list = dbUtils.findAll(selector);
            // A null from findAll becomes an empty list, so callers can iterate without a null
            // check.
            return list == null ? new ArrayList<T>() : list;
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<T>();
        }
    }

    /**
     * 第一条满足条件的记录，没有时返回 null
     */
    public <T> T getFirstByQuery(Class<T> entityType, WhereBuilder whereBuilder) {
        try {
            // A DbException also yields null, so null does not distinguish "no match" from a
            // failure.
            return dbUtils.findFirst(Selector.from(entityType).where(whereBuilder));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }
}
