/*
 * Holds one tab's text, code and two icon references; code is matched against the fixed codes
 * below.
 */
package com.alvevan.loop.bean.get;

public class TabMenuVO
{
    public String text;

    public String code;

    public String checkIcon;

    public String uncheckIcon;

    /**
     * Match code with equals, not ==, since strings read at runtime are separate objects.
     */
    public static final String TAB_WORKBENCH = "workbench";
    public static final String TAB_CODE_NOTEPAD = "notepad";
    public static final String TAB_MESSAGE = "message";
    public static final String TAB_CODE_CONTACTS = "contacts";
    public static final String TAB_CODE_BAR = "bar";
    public static final String TAB_CODE_PROJECT = "project";
    public static final String TAB_CODE_MINE = "mine";
}
