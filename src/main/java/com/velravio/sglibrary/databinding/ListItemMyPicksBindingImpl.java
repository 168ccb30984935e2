/*
 * Concrete binding for the my-picks list item that holds seven looked-up child views and binds no
 * variables. The static table maps each view ID to a slot in the bindings array. The constructors
 * fill that array through mapBindings and pass the slots to the superclass. The dirty flag only
 * records whether a rebind is pending, and executeBindings clears it without touching any view.
 */
package com.velravio.sglibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.velravio.sglibrary.R;

public class ListItemMyPicksBindingImpl extends com.velravio.sglibrary.databinding.ListItemMyPicksBinding  {

    /**
     * Slot numbers per view ID; slot 0 is kept for the root, so the seven IDs fill slots 1 to 7 of
     * the eight-slot array.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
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

    public ListItemMyPicksBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0 plus the seven IDs in the table. No include-layout table is
        // needed, so null is passed for it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    public ListItemMyPicksBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order, not the slot order: bet_amount at slot 3 becomes
        // the first TextView, and white_line at slot 7 is passed as a plain View.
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
        // Marks the binding dirty so a rebind is scheduled for the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and simply means a rebind is pending, since there are no
                // variables.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The field starts as all ones, so this reports true even before the constructor's
        // invalidateAll narrows it to 0x1.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views, so clearing the flag is the whole update and
            // hasPendingBindings turns false.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
