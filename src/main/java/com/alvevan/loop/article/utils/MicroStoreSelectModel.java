package com.alvevan.loop.article.utils;

import java.io.Serializable;

/**
 * A house picked for the micro-store or linked to an article: its id, name and house type
 * (such as MicroStoreSelectUtils.NEW_HOUSE).
 */
public class MicroStoreSelectModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String name;
    private int type;

    public MicroStoreSelectModel(long id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    /**
     * True when this is the house with the given id and type.
     */
    public boolean equals(long id, int type) {
        return this.id == id && this.type == type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
