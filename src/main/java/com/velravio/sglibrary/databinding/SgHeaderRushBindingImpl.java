/*
 * Concrete binding for sg_header_rush with no variables: the constructor maps each id-bearing view
 * into a twelve-slot array and hands the typed views to SgHeaderRushBinding. A single dirty flag,
 * guarded by the instance lock, tracks whether a rebind is pending. invalidateAll raises the flag
 * and executeBindings clears it without writing to any view.
 */
package com.velravio.sglibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.velravio.sglibrary.R;

public class SgHeaderRushBindingImpl extends SgHeaderRushBinding {

    /**
     * Maps view ids to array slots 1 to 11 for mapBindings; slot 0 is kept for the root layout.
     */
    public static final SparseIntArray viewIdToIndex =
            new SparseIntArray();

    static {
        viewIdToIndex.put(R.id.icBack, 1);
        viewIdToIndex.put(R.id.amountFrame, 2);
        viewIdToIndex.put(R.id.amount, 3);
        viewIdToIndex.put(R.id.currency_code, 4);
        viewIdToIndex.put(R.id.spinKitLoader, 5);
        viewIdToIndex.put(R.id.cashMinusTxt, 6);
        viewIdToIndex.put(R.id.cashAddTxt, 7);
        viewIdToIndex.put(R.id.main_title, 8);
        viewIdToIndex.put(R.id.chat, 9);
        viewIdToIndex.put(R.id.navigation, 10);
        viewIdToIndex.put(R.id.circle, 11);
    }

    /**
     * Starts with every bit set; the invalidateAll call in the constructor replaces it with 1.
     */
    public long dirtyFlags = -1;

    public SgHeaderRushBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the slot count: the root at index 0 plus the eleven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null,viewIdToIndex));
    }


    public SgHeaderRushBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // Slot indices must match viewIdToIndex. For example, amount is put at 3, so bindings[3]
        // is cast to AppCompatTextView; a mismatch gives the wrong view or a ClassCastException.
        super(bindingComponent, rootView, 0
              ,(androidx.appcompat.widget.AppCompatTextView) bindings[3]            ,(android.widget.FrameLayout) bindings[2]            ,(android.widget.TextView) bindings[7]            ,(android.widget.TextView) bindings[6]            ,(androidx.appcompat.widget.AppCompatImageView) bindings[9]            ,(androidx.appcompat.widget.AppCompatImageView) bindings[11]            ,(androidx.appcompat.widget.AppCompatTextView) bindings[4]            ,(androidx.appcompat.widget.AppCompatImageView) bindings[1]            ,(android.widget.TextView) bindings[8]            ,(androidx.appcompat.widget.AppCompatImageView) bindings[10]            ,(com.github.ybq.android.spinkit.SpinKitView) bindings[5]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are kept, and any id is reported as set.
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
            dirtyFlags = 0L;
        }
    }
}
