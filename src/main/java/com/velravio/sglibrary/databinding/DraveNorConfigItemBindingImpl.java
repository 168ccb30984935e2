/*
 * Keeps the bet_history_config_item views in step with three variables. Each setter stores its
 * value, sets one bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears
 * those bits and pushes only the changed values onto the views. The constructor maps the layout
 * into a four-slot array, clears the view tags and calls invalidateAll, so the first pass writes
 * every value. setVariable routes variables by BR id to the same setters, while the data variable
 * is stored without marking anything dirty.
 */
package com.velravio.sglibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velravio.commons.utils.SgDataBindingUtil;
import com.velravio.sglibrary.BR;
import com.velravio.sglibrary.R;
import com.velravio.spinmatch.model.response.DraveNorItem;

import bindingadapters.TextViewAdapters;

public class DraveNorConfigItemBindingImpl extends DraveNorConfigItemBinding  {

    /**
     * Lists views that carry an id but no expression; coeff goes into slot 3 of the array that
     * mapBindings fills.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.coeff, 3);
    }
    // Bit flags: 0x1 colour, 0x2 colourBg, 0x4 payout, 0x10 rebind everything.
    public long mDirtyFlags = -1L;

    public DraveNorConfigItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots are 0 for the root, 1 for parentLayout, 2 for payoutAmount and 3 for coeff, which
        // is how the next constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    public DraveNorConfigItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The tags were needed only so mapBindings could locate these views, so they are reset to
        // null once found.
        this.parentLayout.setTag(null);
        this.payoutAmount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with 0x10, which every mask in executeBindings includes,
            // so the next pass rewrites all three view properties.
            mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns false for an id it does not handle; for a known id, a value of the wrong type
        // throws ClassCastException at the cast.
        if (BR.colour == variableId) {
            setColour((Integer) variable);
        }
        else if (BR.colourBg == variableId) {
            setColourBg((String) variable);
        }
        else if (BR.payout == variableId) {
            setPayout((String) variable);
        }
        else if (BR.data == variableId) {
            setData((com.velravio.spinmatch.model.response.DraveNorItem.IndividualBetDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setColour(Integer Colour) {
        this.mColour = Colour;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.colour);
        super.requestRebind();
    }
    @Override
    public void setColourBg(String ColourBg) {
        this.mColourBg = ColourBg;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.colourBg);
        super.requestRebind();
    }
    @Override
    public void setData(DraveNorItem.IndividualBetDetails Data) {
        // Only stores the value: no dirty bit is set, no change is notified, and executeBindings
        // never reads mData.
        this.mData = Data;
    }
    @Override
    public void setPayout(String Payout) {
        this.mPayout = Payout;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.payout);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a setter that runs during this
            // pass sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer colour = mColour;
        java.lang.String colourBg = mColourBg;
        java.lang.String payout = mPayout;
        int colourRgb = 0;

        // For example, after setPayout alone dirtyFlags is 0x4: 0x4 & 0x14 is non-zero, so the
        // text is set, while 0x4 & 0x11 and 0x4 & 0x12 are zero, so the colour and tint are left
        // unchanged.
        if ((dirtyFlags & 0x11L) != 0) {
                // safeUnbox turns a null colour into 0, and 0 as a colour int is fully
                // transparent.
                colourRgb = ViewDataBinding.safeUnbox(colour);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            SgDataBindingUtil.setBackgroundTint(this.parentLayout, colourBg);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewAdapters.setText(this.payoutAmount, payout);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.payoutAmount.setTextColor(colourRgb);
        }
    }
}
