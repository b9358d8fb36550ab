package com.alvevan.loop.bean.article;

/**
 * A link (advertisement) inside a feed item that the app can open. No caller reads its content
 * yet, so it carries no fields.
 */
public class Advertisement {
}
