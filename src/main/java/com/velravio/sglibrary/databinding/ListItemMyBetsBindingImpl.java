/*
 * Binds the bets list row layout by slot number. The static table places seven view ids at slots 1
 * to 7, the first constructor collects an 8-slot array, and the second casts each slot into the
 * superclass fields. No variables are bound, so the single dirty bit only tracks whether a rebind
 * was requested. executeBindings clears that bit and changes no view.
 */
package com.velravio.sglibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;

import com.velravio.sglibrary.R;

public class ListItemMyBetsBindingImpl extends ListItemMyBetsBinding {

    /**
     * Maps each view id to its slot; slot 0 is the root ConstraintLayout, so numbering starts at
     * 1.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.selected_tile_container, 1);
        sViewsWithIds.put(R.id.selected_tile, 2);
        sViewsWithIds.put(R.id.bet_amount, 3);
        sViewsWithIds.put(R.id.bet_status_lost, 4);
        sViewsWithIds.put(R.id.bet_status_win, 5);
        sViewsWithIds.put(R.id.win_amount, 6);
        sViewsWithIds.put(R.id.white_line, 7);
    }

    public ListItemMyBetsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots cover the root plus the seven mapped ids; an id added to the table with index 8
        // or more needs this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    public ListItemMyBetsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow superclass parameter order, not slot order; for example, slot 3
        // (bet_amount) comes first and slot 1 (the container) fifth.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial value of mDirtyFlags with 0x1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means a rebind is pending; only 0x1 is ever set here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the bit is the whole rebind; hasPendingBindings then returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
