// Stand-in for Groupie: small replacement written for this project, not the library's code.
package com.xwray.groupie;

import androidx.annotation.NonNull;

/** The parent row of an ExpandableGroup; it is given the group so it can toggle it. */
public interface ExpandableItem {
    void setExpandableGroup(@NonNull ExpandableGroup onToggleListener);
}
