// Stand-in for Groupie: small replacement written for this project, not the library's code.
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.List;

/** One adapter row: its layout, how its holder is made and how it is bound. */
public abstract class Item<VH extends GroupieViewHolder> implements Group {

    @LayoutRes
    public abstract int getLayout();

    public abstract void bind(@NonNull VH viewHolder, int position);

    public void bind(@NonNull VH viewHolder, int position, @NonNull List<Object> payloads) {
        bind(viewHolder, position);
    }

    /** Called when the row's view is recycled. */
    public void unbind(@NonNull VH viewHolder) {
        viewHolder.setItem(null);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public VH createViewHolder(@NonNull View itemView) {
        return (VH) new GroupieViewHolder(itemView);
    }

    /** Rows of the same layout share a view type. */
    public int getViewType() {
        return getLayout();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Item getItem(int position) {
        if (position != 0) {
            throw new IndexOutOfBoundsException("An item has one position, not " + position);
        }
        return this;
    }

    @Override
    public int getPosition(Item item) {
        return item == this ? 0 : -1;
    }

    @Override
    public void registerGroupDataObserver(GroupDataObserver observer) {
    }

    @Override
    public void unregisterGroupDataObserver(GroupDataObserver observer) {
    }
}
