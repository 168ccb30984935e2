/*
 * Wraps a SpinnerAdapter and places a hint row in front of the wrapped items. Every position-based
 * call maps position 0 to the hint and shifts other positions down by one before delegating.
 * Count, enabled state and item ids follow the same mapping. Data-set observers and emptiness come
 * straight from the wrapped adapter, so its change notifications reach the spinner unchanged.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

/**
 * This class makes the ability to have a custom selection hint in a spinner.
 * It wraps the original spinner adapter and manages the hint and the rest of the items. For the
 * first position a hint is shown and whatever the adapter has is shown offset by 1.
 */
public class HintSpinnerAdapter implements SpinnerAdapter, ListAdapter {

	/**
	 * Holds the real items. Its index i is shown at spinner position i + 1.
	 */
	protected SpinnerAdapter adapter;
	protected Context context;
	protected int hintResId;
    /**
     * Set to -1 when no drop-down hint layout is given. getDropDownView checks for that value.
     */
    protected int dropDownHintResId;
	protected LayoutInflater inflater;


    public HintSpinnerAdapter(SpinnerAdapter adapter, int hintResId, Context context) {
        this(adapter, hintResId, -1, context);
    }

    public HintSpinnerAdapter(SpinnerAdapter adapter, int hintResId, int dropDownHintResId, Context context) {
        super();
        this.adapter = adapter;
        this.context = context;
        this.hintResId = hintResId;
        this.dropDownHintResId = dropDownHintResId;
        inflater = LayoutInflater.from(context);
    }

    protected View inflateDropDownHint(ViewGroup parent) {
        return inflater.inflate(dropDownHintResId, parent, false);
    }

    protected View inflateHint(ViewGroup parent) {
        return inflater.inflate(hintResId, parent, false);
    }

    /**
     * Adds the hint row only when there is data. Three wrapped items give 4, and zero items give
     * 0, so an empty spinner shows no lone hint.
     */
    @Override
    public int getCount() {
        int count = adapter.getCount();
        return count == 0 ? 0 : count + 1;
    }

    /**
     * Position 0 in the open list is either the drop-down hint layout or, when that is -1, a blank
     * View. convertView is never reused: null is passed on, so every row is inflated fresh.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            if (dropDownHintResId == -1) {
                return new View(context);
            }
            return inflateDropDownHint(parent);
        }
        return adapter.getDropDownView(position - 1, null, parent);
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : adapter.getItem(position - 1);
    }

    /**
     * The hint row gets id -1 (0 - 1). Positions 1 and above return the wrapped adapter's id for
     * position - 1.
     */
    @Override
    public long getItemId(int position) {
        return position >= 1 ? adapter.getItemId(position - 1) : position - 1;
    }

    /**
     * The closed spinner shows the hint layout at position 0, so a selection of 0 means nothing
     * has been chosen yet.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return inflateHint(parent);
        }
        return adapter.getView(position - 1, null, parent);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    /**
     * Reports the wrapped adapter, which matches getCount returning 0 when that adapter is empty.
     */
    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Disables the hint row so the user cannot pick it from the drop-down.
     */
    @Override
    public boolean isEnabled(int position) {
        return position != 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * A single view type is declared even though the hint and item rows differ. This is harmless
     * only because no convertView is ever recycled here.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }
}
