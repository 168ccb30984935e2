// Stand-in for Groupie: small replacement written for this project, not the library's code.
package com.xwray.groupie;

/** Told by a group when its rows change; positions are relative to that group. */
public interface GroupDataObserver {
    void onChanged(Group group);

    void onItemRangeInserted(Group group, int positionStart, int itemCount);

    void onItemRangeRemoved(Group group, int positionStart, int itemCount);
}
