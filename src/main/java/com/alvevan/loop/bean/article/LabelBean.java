package com.alvevan.loop.bean.article;

/**
 * A recommended topic label of the article feed. No caller reads its content yet, so it carries
 * no fields.
 */
public class LabelBean {
}
