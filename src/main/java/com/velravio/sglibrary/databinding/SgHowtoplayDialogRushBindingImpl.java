/*
 * Concrete binding for sg_howtoplay_dialog_rush, a layout with no variables or expressions. The
 * constructor collects the views by id into an array, hands them to the superclass and then marks
 * itself dirty. executeBindings only clears that dirty state, so hasPendingBindings stays true
 * from construction until the first rebind runs.
 */
package com.velravio.sglibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.velravio.sglibrary.R;

public class SgHowtoplayDialogRushBindingImpl extends SgHowtoplayDialogRushBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Values are slots in the bindings array; slot 0 is reserved for the root, so these ids
        // take slots 1 to 4.
        sViewsWithIds.put(R.id.howtoplay_webview_container, 1);
        sViewsWithIds.put(R.id.text, 2);
        sViewsWithIds.put(R.id.rush_how_to_play, 3);
        sViewsWithIds.put(R.id.howtoplay_close, 4);
    }

    public SgHowtoplayDialogRushBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    public SgHowtoplayDialogRushBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the layout tag left on the root once its views have been mapped.
        this.howtoplayMainLl.setTag(null);

        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
