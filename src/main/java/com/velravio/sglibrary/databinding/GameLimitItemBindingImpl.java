/*
 * Fills a game limit row from five bound values. Each setter stores its value, ORs in its own
 * dirty bit, notifies observers and schedules a rebind. executeBindings copies and clears the bits
 * under the lock, then updates only the views whose bit is set. Bit 0x40 comes from invalidateAll
 * and is part of every mask, so a full invalidation refreshes all five view properties.
 * setVariable routes an Object by BR id to the typed setter, casting it to that setter's type.
 */
package com.velravio.sglibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.velravio.sglibrary.BR;
import com.velravio.spinmatch.model.response.DetailResponse;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class GameLimitItemBindingImpl extends GameLimitItemBinding {

    public GameLimitItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and four tagged views at 1 to 4. No id table is passed, so the
        // views are located by the tags the layout gives them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }
    public GameLimitItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map as 4 to max amount, 3 to min amount, 1 to the container and 2 to the payout
        // text, listed in superclass parameter order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the marker tags from the bound views once they have been captured.
        this.maxAmt.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.minAmt.setTag(null);
        this.parentLayout.setTag(null);
        this.payoutAmount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone is enough: every mask in executeBindings includes it, so the next
                // pass sets all three texts, the text colour and the tint.
                mDirtyFlags = 0x40L;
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
        // An unmatched id falls through to false. A value of the wrong type throws
        // ClassCastException at the setter's cast.
        if (BR.maxAmount == variableId) {
            setMaxAmount((String) variable);
        }
        else if (BR.colour == variableId) {
            setColour((Integer) variable);
        }
        else if (BR.colourBg == variableId) {
            setColourBg((String) variable);
        }
        else if (BR.payout == variableId) {
            setPayout((String) variable);
        }
        else if (BR.minAmount == variableId) {
            setMinAmount((String) variable);
        }
        else if (BR.data == variableId) {
            setData((DetailResponse.BetConfigList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMaxAmount(String MaxAmount) {
        this.mMaxAmount = MaxAmount;
        synchronized(this) {
            // Bit 0x1 selects only the max amount text in executeBindings (mask 0x41).
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.maxAmount);
        super.requestRebind();
    }
    @Override
    public void setColour(Integer Colour) {
        this.mColour = Colour;
        synchronized(this) {
            // Bit 0x2 selects only the payout text colour (mask 0x42).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.colour);
        super.requestRebind();
    }
    @Override
    public void setColourBg(String ColourBg) {
        this.mColourBg = ColourBg;
        synchronized(this) {
            // Bit 0x4 selects only the container background tint (mask 0x44).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.colourBg);
        super.requestRebind();
    }
    @Override
    public void setPayout(String Payout) {
        this.mPayout = Payout;
        synchronized(this) {
            // Bit 0x8 selects only the payout text (mask 0x48).
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.payout);
        super.requestRebind();
    }
    @Override
    public void setMinAmount(String MinAmount) {
        this.mMinAmount = MinAmount;
        synchronized(this) {
            // Bit 0x10 selects only the min amount text (mask 0x50).
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.minAmount);
        super.requestRebind();
    }
    @Override
    public void setData(DetailResponse.BetConfigList Data) {
        // Only stores the value. No view in executeBindings depends on data, so it sets no dirty
        // bit and requests no rebind.
        this.mData = Data;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen together under the lock, so a setter running during the
            // view updates sets a fresh bit and starts another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String maxAmount = mMaxAmount;
        java.lang.Integer colour = mColour;
        java.lang.String colourBg = mColourBg;
        java.lang.String payout = mPayout;
        java.lang.String minAmount = mMinAmount;

        // Example: after setPayout alone, dirtyFlags is 0x8. Here 0x8 & 0x48 is non-zero, so the
        // payout text updates, while 0x8 & 0x41, 0x42, 0x44 and 0x50 are all zero, so no other
        // view is touched.
        if ((dirtyFlags & 0x41L) != 0) {
            TextViewBindingAdapter.setText(this.maxAmt, maxAmount);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // safeUnbox turns a null colour into 0, so setTextColor gets 0 instead of the unboxing
            // throwing.
            this.payoutAmount.setTextColor(androidx.databinding.ViewDataBinding.safeUnbox(colour));
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // Passes the colour string to a shared helper that applies it as the container's
            // background tint.
            com.velravio.commons.utils.SgDataBindingUtil.setBackgroundTint(this.parentLayout, colourBg);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            TextViewBindingAdapter.setText(this.payoutAmount, payout);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            TextViewBindingAdapter.setText(this.minAmt, minAmount);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): maxAmount
        flag 1 (0x2L): colour
        flag 2 (0x4L): colourBg
        flag 3 (0x8L): payout
        flag 4 (0x10L): minAmount
        flag 6 (0x40L): null
    flag mapping end*/
}
