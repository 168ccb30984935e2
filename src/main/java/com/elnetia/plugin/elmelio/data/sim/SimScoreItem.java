/*
 * Wraps a SimScoreData as one row of a multi-type list adapter, whose getItemType picks the row
 * kind from the Type constants. An EVENT item builds, at construction, one ODDS child per bet odds
 * entry, each pointing at the same data and carrying its entry index as refIndex. compareTo orders
 * rows by the data's userSelected flag, selected first.
 */
package com.elnetia.plugin.elmelio.data.sim;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class SimScoreItem implements MultiItemEntity, Comparable<SimScoreItem> {

    /**
     * SOURCE retention drops the annotation after compiling; only its int constants remain in use.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type{
        int EVENT = 0;
        int ODDS = 1;
        int ACTION_BTN = 2;
        int EVENT_RESULT = 3;
        int NAVIGATION = 4;
        int TICKET_HEADER = 5;
    }

    private SimScoreData data;
    private int itemType;
    private boolean expand;

    private int refIndex;

    private final List<SimScoreItem> oddsItems = new ArrayList<>();

    public SimScoreItem(int itemType, SimScoreData simScoreData, boolean expand, int refIndex) {
        this.itemType = itemType;
        this.data = simScoreData;
        this.expand = expand;
        this.refIndex = refIndex;
        generateOddsItems();
    }

    // An event item holds one odds item per bet odds entry
    private void generateOddsItems() {
        // data must be non-null for an EVENT item, or reading betOddsItems throws. For example,
        // three entries give ODDS children with refIndex 0, 1 and 2, and those children create
        // none of their own.
        if (itemType == Type.EVENT) {
            if (data.betOddsItems != null && data.betOddsItems.size() > 0) {
                for (int i = 0; i < data.betOddsItems.size(); i++) {
                    oddsItems.add(new SimScoreItem(Type.ODDS, data, false, i));
                }
            }
        }
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Returns the internal list itself, so a caller's changes alter this item's children.
     */
    public List<SimScoreItem> getOddsItems() {
        return oddsItems;
    }

    public int getRefIndex() {
        return refIndex;
    }

    public SimScoreData getSimScoreData() {
        return data;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    /**
     * Changing the type later neither adds nor removes odds children.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int compareTo(SimScoreItem o) {
        if (getSimScoreData().userSelected && !o.getSimScoreData().userSelected) {
            return -1;
        } else if (!getSimScoreData().userSelected && o.getSimScoreData().userSelected) {
            return 1;
        }

        return 0;
    }

}
