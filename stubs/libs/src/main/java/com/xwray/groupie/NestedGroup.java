// Stand-in for Groupie: small replacement written for this project, not the library's code.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.List;

/** A group made of child groups laid out one after another; forwards their changes upward. */
public abstract class NestedGroup implements Group, GroupDataObserver {
    private final List<GroupDataObserver> observers = new ArrayList<>();

    public abstract int getGroupCount();

    public abstract Group getGroup(int index);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += getGroup(i).getItemCount();
        }
        return count;
    }

    @Override
    public Item getItem(int position) {
        int offset = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            Group group = getGroup(i);
            int size = group.getItemCount();
            if (position < offset + size) {
                return group.getItem(position - offset);
            }
            offset += size;
        }
        throw new IndexOutOfBoundsException("Position " + position + " of " + getItemCount());
    }

    @Override
    public int getPosition(Item item) {
        int offset = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            Group group = getGroup(i);
            int inner = group.getPosition(item);
            if (inner >= 0) {
                return offset + inner;
            }
            offset += group.getItemCount();
        }
        return -1;
    }

    /** Rows before the given child group, or -1 when it is not a shown child. */
    protected int getItemCountBeforeGroup(Group child) {
        int offset = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            Group group = getGroup(i);
            if (group == child) {
                return offset;
            }
            offset += group.getItemCount();
        }
        return -1;
    }

    @Override
    public void registerGroupDataObserver(GroupDataObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterGroupDataObserver(GroupDataObserver observer) {
        observers.remove(observer);
    }

    // a child changed: pass it on with positions made relative to this group
    @Override
    public void onChanged(Group group) {
        // Groupie's NestedGroup passes a child change on as a range change covering only that
        // child's rows, while this stub tells its observers that the whole group changed.
        notifyChanged();
    }

    @Override
    public void onItemRangeInserted(Group group, int positionStart, int itemCount) {
        int offset = getItemCountBeforeGroup(group);
        if (offset >= 0) {
            notifyItemRangeInserted(offset + positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeRemoved(Group group, int positionStart, int itemCount) {
        int offset = getItemCountBeforeGroup(group);
        if (offset >= 0) {
            notifyItemRangeRemoved(offset + positionStart, itemCount);
        }
    }

    protected void notifyChanged() {
        for (GroupDataObserver observer : new ArrayList<>(observers)) {
            observer.onChanged(this);
        }
    }

    protected void notifyItemRangeInserted(int positionStart, int itemCount) {
        if (itemCount == 0) return;
        for (GroupDataObserver observer : new ArrayList<>(observers)) {
            observer.onItemRangeInserted(this, positionStart, itemCount);
        }
    }

    protected void notifyItemRangeRemoved(int positionStart, int itemCount) {
        if (itemCount == 0) return;
        for (GroupDataObserver observer : new ArrayList<>(observers)) {
            observer.onItemRangeRemoved(this, positionStart, itemCount);
        }
    }
}
