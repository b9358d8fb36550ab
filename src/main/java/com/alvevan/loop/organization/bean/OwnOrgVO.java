/*
 * Wraps the list of the user's organizations; the list stays null until setOwnOrgItems stores one,
 * and the getter returns that same list.
 */
package com.alvevan.loop.organization.bean;

import java.util.ArrayList;

/**
 * The organizations the user belongs to.
 */
public class OwnOrgVO {

    private ArrayList<OwnOrgItem> ownOrgItems;

    public ArrayList<OwnOrgItem> getOwnOrgItems() {
        return ownOrgItems;
    }

    public void setOwnOrgItems(ArrayList<OwnOrgItem> ownOrgItems) {
        this.ownOrgItems = ownOrgItems;
    }
}
