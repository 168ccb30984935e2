/*
 * Concrete binding for the number grid item that copies numberText into the number view's text and
 * color into its background. Each setter stores its value, sets its own dirty bit and schedules a
 * rebind. executeBindings later takes and clears the bits under the lock and updates only the
 * parts whose bits are set.
 */
package com.velravio.sglibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.velravio.sglibrary.BR;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

public class NumberGridItemBindingImpl extends NumberGridItemBinding {

    public NumberGridItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and the number view at 1. No ID table is passed, because the
        // view is found through its binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }
    public NumberGridItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Clears the tag that was used to locate the view during mapping, so it does not stay on
        // the view.
        this.number.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies outside both variable bits, and both masks in executeBindings include
                // it, so a full invalidation rewrites text and background together. The field's
                // all-ones start value is replaced here.
                dirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Any variable ID other than color or numberText yields false, telling the caller this
        // binding did not take the value.
        if (BR.color == variableId) {
            setColor((Integer) variable);
        }
        else if (BR.numberText == variableId) {
            setNumberText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setColor(@Nullable Integer Color) {
        this.mColor = Color;
        synchronized(this) {
            // OR keeps bits already set by the other setter until the next executeBindings clears
            // them all at once.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.color);
        super.requestRebind();
    }
    @Override
    public void setNumberText(@Nullable String NumberText) {
        this.mNumberText = NumberText;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.numberText);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing under the lock means a setter called during the update marks new
        // work for the next pass rather than having it wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Integer color = mColor;
        java.lang.String numberText = mNumberText;

        // 0x5 is the color bit 0x1 plus the full-invalidate bit 0x4, and 0x6 is the text bit 0x2
        // plus 0x4. After only setColor, dirty is 0x1: 0x1 & 0x6 is 0, so the text is skipped,
        // while 0x1 & 0x5 is 1, so the background is set.
        long dirtyFlagsOr = dirtyFlags & 0x5L;
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.number, numberText);
        }
        // safeUnbox turns a null color into 0, so the background converter always gets a plain int
        // instead of throwing on null.
        if ((dirtyFlagsOr) != 0) {
            // read color
            ViewBindingAdapter.setBackground(this.number, androidx.databinding.adapters.Converters.convertColorToDrawable(androidx.databinding.ViewDataBinding.safeUnbox(color)));
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): color
        flag 1 (0x2L): numberText
    flag mapping end*/
}
