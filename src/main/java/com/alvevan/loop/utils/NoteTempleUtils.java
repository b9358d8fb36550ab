/*
 * Holds one NoteTempleVO in a process-wide singleton so that separate callers can share it;
 * getNoteTempleVO returns null until setNoteTempleVO runs.
 */
package com.alvevan.loop.utils;

import com.alvevan.loop.bean.get.NoteTempleVO;

public class NoteTempleUtils {

    NoteTempleVO mNoteTempleVO;

    public static NoteTempleUtils getInstance() {
        return HelperHolder.helper;
    }

    private static class HelperHolder{
        /**
         * The holder class is initialized on the first getInstance call, and the JVM runs that
         * initialization once.
         */
        public static final NoteTempleUtils helper=new NoteTempleUtils();
    }

    public NoteTempleVO getNoteTempleVO() {
        return mNoteTempleVO;
    }

    public void setNoteTempleVO(NoteTempleVO mNoteTempleVO) {
        this.mNoteTempleVO = mNoteTempleVO;
    }
}
