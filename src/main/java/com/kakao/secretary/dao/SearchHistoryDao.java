/*
 * Stores search history rows in a local database through a helper, keyed by the pair of search
 * type and search text. getItem finds the row matching both fields, and delete and updateAndSave
 * look rows up the same way. getSearchList returns up to ten rows of one type, ordered by id
 * descending. updateAndSave replaces an existing match by deleting it and saving the new bean.
 */
package com.kakao.secretary.dao;

import com.kakao.secretary.model.SearchHistoryBean;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.telnono.main.baseplatform.dao.DBHelperUtils;

import java.util.List;

public class SearchHistoryDao {
    public static SearchHistoryBean getItem(int searchType,String searchBody){
        WhereBuilder whereBuilder = WhereBuilder.b("searchType", "=", searchType)
                .and("searchBody", "=", searchBody);
        return DBHelperUtils.getInstance().getFirstByQuery(SearchHistoryBean.class, whereBuilder);
    }

    public static List<SearchHistoryBean> getSearchList(int searchType){
        WhereBuilder whereBuilder = WhereBuilder.b("searchType", "=", searchType);
        return DBHelperUtils.getInstance().getAllByQuery(Selector.from(SearchHistoryBean.class).where(whereBuilder).orderBy("id", true).limit(10));


    }

    public static boolean delete(SearchHistoryBean searchHistoryBean){
        // Looks the row up by type and text rather than using the passed bean directly, so a bean
        // without a stored id still targets the matching row.
        SearchHistoryBean item = getItem(searchHistoryBean.getSearchType(),searchHistoryBean.getSearchBody());
        return DBHelperUtils.getInstance().delete(item);
    }

    public static boolean deleteAll(int searchType){
        WhereBuilder whereBuilder = WhereBuilder.b("searchType", "=", searchType);
        return DBHelperUtils.getInstance().delAllByWb(SearchHistoryBean.class,whereBuilder);
    }

    /**
     *
     * @return 0 保存失败 1 新增 2 更新
     */
    public static int updateAndSave(SearchHistoryBean searchHistoryBean){
        SearchHistoryBean item = getItem(searchHistoryBean.getSearchType(),searchHistoryBean.getSearchBody());
        if (item == null) {
            // Returns 1 when the insert succeeds and 0 when save reports failure.
            return DBHelperUtils.getInstance().save(searchHistoryBean)?1:0;
        } else {
            // Deletes the old row before saving the new one, and returns 2 without checking the
            // result of either call.
            DBHelperUtils.getInstance().delete(item);
            DBHelperUtils.getInstance().save(searchHistoryBean);
            return 2;
        }
    }

}
