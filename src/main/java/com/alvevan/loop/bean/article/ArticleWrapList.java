package com.alvevan.loop.bean.article;

import com.alvevan.loop.bean.WrapList;

/**
 * One page of the article feed (broker-service-api article/news-list), in the same items/count
 * shape as {@link WrapList}.
 */
public class ArticleWrapList<T> extends WrapList<T> {
}
