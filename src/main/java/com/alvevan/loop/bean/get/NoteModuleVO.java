package com.alvevan.loop.bean.get;

/**
 * One module of a note template.
 */
public class NoteModuleVO {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
