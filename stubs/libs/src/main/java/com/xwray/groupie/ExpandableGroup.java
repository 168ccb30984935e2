// Stand-in for Groupie: small replacement written for this project, not the library's code.
package com.xwray.groupie;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/** A parent row whose child groups are shown only while the group is expanded. */
public class ExpandableGroup extends NestedGroup {
    private final Group parent;
    private final List<Group> children = new ArrayList<>();
    private boolean isExpanded;

    public ExpandableGroup(Group expandableItem, boolean isExpanded) {
        this.parent = expandableItem;
        this.isExpanded = isExpanded;
        expandableItem.registerGroupDataObserver(this);
        if (expandableItem instanceof ExpandableItem) {
            ((ExpandableItem) expandableItem).setExpandableGroup(this);
        }
    }

    public ExpandableGroup(Group expandableItem) {
        this(expandableItem, false);
    }

    public void add(@NonNull Group group) {
        int start = getItemCount();
        group.registerGroupDataObserver(this);
        children.add(group);
        if (isExpanded) {
            notifyItemRangeInserted(start, group.getItemCount());
        }
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        if (expanded != isExpanded) {
            onToggleExpanded();
        }
    }

    public void onToggleExpanded() {
        int childRows = 0;
        for (Group child : children) {
            childRows += child.getItemCount();
        }
        isExpanded = !isExpanded;
        if (isExpanded) {
            // Rows are inserted or removed from position 1, which treats the parent as exactly one
            // row; Groupie instead starts at the parent group's own item count.
            notifyItemRangeInserted(1, childRows);
        } else {
            notifyItemRangeRemoved(1, childRows);
        }
    }

    /** Child groups, shown or not. */
    public int getChildCount() {
        return children.size();
    }

    @Override
    public int getGroupCount() {
        return 1 + (isExpanded ? children.size() : 0);
    }

    @Override
    public Group getGroup(int index) {
        return index == 0 ? parent : children.get(index - 1);
    }
}
