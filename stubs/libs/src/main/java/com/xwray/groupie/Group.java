// Stand-in for Groupie: small replacement written for this project, not the library's code.
package com.xwray.groupie;

/** A run of adapter rows: a single Item, or a nested group of them. */
public interface Group {
    int getItemCount();

    Item getItem(int position);

    /** Position of the item inside this group, or -1. */
    int getPosition(Item item);

    void registerGroupDataObserver(GroupDataObserver observer);

    void unregisterGroupDataObserver(GroupDataObserver observer);
}
