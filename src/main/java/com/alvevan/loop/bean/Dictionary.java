package com.alvevan.loop.bean;

/**
 * One dictionary entry returned by dictionary/queryByType. No caller reads it yet, so it
 * carries no fields.
 */
public class Dictionary {
}
