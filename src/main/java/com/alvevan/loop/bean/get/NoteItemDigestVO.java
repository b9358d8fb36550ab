/*
 * Holds one field name and value pair shown in a note digest.
 */
package com.alvevan.loop.bean.get;

public class NoteItemDigestVO
{
    public String fieldName;

    public String value;
}
