package com.alvevan.loop.bean.article;

/**
 * A video attached to a feed item. No caller reads its content yet, so it carries no fields.
 */
public class ArticleVideo {
}
