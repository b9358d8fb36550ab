package com.alvevan.loop.bean.get;

/**
 * A note of the user's notebook pages (getNoteDetail / getPageInfo). No caller reads it yet, so it
 * carries no fields.
 */
public class NoteBean {
}
