/*
 * Lazily opened LiteOrm database shared by the app, held by a double-checked singleton whose
 * methods pass straight through to LiteOrm.
 */
package com.dorvono.dorvono.utils;

import com.dorvono.dorvono.config.BaseLibConfig;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.ArrayList;

/**
 * 应用的本地数据库（LiteOrm），一个类一张表。
 */
public class AbDbUtils {

    private static final String DB_NAME = "dorvono.db";

    /**
     * volatile lets the double-checked getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile AbDbUtils instance;

    private final LiteOrm mLiteOrm;

    private AbDbUtils() {
        // Needs BaseLibConfig's context, so the first getInstance call must come after
        // initDorvoNo.
        mLiteOrm = LiteOrm.newSingleInstance(BaseLibConfig.getContext(), DB_NAME);
    }

    public static AbDbUtils getInstance() {
        if (instance == null) {
            synchronized (AbDbUtils.class) {
                if (instance == null) {
                    instance = new AbDbUtils();
                }
            }
        }
        return instance;
    }

    public LiteOrm getLiteOrm() {
        return mLiteOrm;
    }

    /**
     * 插入，主键相同则替换；返回行号，失败为 -1。
     */
    public long save(Object entity) {
        return mLiteOrm.save(entity);
    }

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        return mLiteOrm.query(builder);
    }

    public <T> ArrayList<T> query(Class<T> entityType) {
        return mLiteOrm.query(entityType);
    }

    public int delete(Object entity) {
        return mLiteOrm.delete(entity);
    }
}
