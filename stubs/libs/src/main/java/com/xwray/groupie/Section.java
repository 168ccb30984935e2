// Stand-in for Groupie: small replacement written for this project, not the library's code.
package com.xwray.groupie;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A list of groups followed by an optional footer. */
public class Section extends NestedGroup {
    private final List<Group> children = new ArrayList<>();
    private Group footer;

    /**
     * This stub holds only children and a footer, unlike Groupie's Section, which can also take a
     * header row and can show a placeholder or hide itself while it is empty.
     */
    public Section() {
    }

    @Override
    public int getGroupCount() {
        return children.size() + (footer == null ? 0 : 1);
    }

    @Override
    public Group getGroup(int index) {
        return index < children.size() ? children.get(index) : footer;
    }

    private int childItemCount() {
        int count = 0;
        for (Group child : children) {
            count += child.getItemCount();
        }
        return count;
    }

    public void add(@NonNull Group group) {
        int start = childItemCount();
        group.registerGroupDataObserver(this);
        children.add(group);
        notifyItemRangeInserted(start, group.getItemCount());
    }

    public void addAll(@NonNull Collection<? extends Group> groups) {
        if (groups.isEmpty()) return;
        int start = childItemCount();
        int count = 0;
        for (Group group : groups) {
            group.registerGroupDataObserver(this);
            count += group.getItemCount();
        }
        children.addAll(groups);
        notifyItemRangeInserted(start, count);
    }

    /** Removes every group (the footer stays). */
    public void clear() {
        int count = childItemCount();
        for (Group child : children) {
            child.unregisterGroupDataObserver(this);
        }
        children.clear();
        notifyItemRangeRemoved(0, count);
    }

    public void setFooter(@NonNull Group group) {
        removeFooter();
        footer = group;
        group.registerGroupDataObserver(this);
        notifyItemRangeInserted(childItemCount(), group.getItemCount());
    }

    public void removeFooter() {
        if (footer == null) return;
        Group old = footer;
        old.unregisterGroupDataObserver(this);
        footer = null;
        notifyItemRangeRemoved(childItemCount(), old.getItemCount());
    }
}
