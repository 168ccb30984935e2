/*
 * Implements the error toast binding. setErrorData stores the model, sets bit 0x1 in mDirtyFlags
 * and requests a rebind. executeBindings then copies the model's background color, text and text
 * color onto the views. invalidateAll sets bit 0x2, and either bit makes executeBindings read the
 * model and write all three values. The constructor finishes with invalidateAll, so the views are
 * filled once even if no model is ever set.
 */
package com.velravio.sglibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.velravio.sglibrary.BR;
import com.velravio.sglibrary.R;

import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

public class SgErrorToastLayoutBindingImpl extends SgErrorToastLayoutBinding {

    // variables
    public long mDirtyFlags = -1L;

    public SgErrorToastLayoutBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots and no id table: slot 0 is cardView, slot 1 is card and slot 2 is
        // textMessage, in the order the array constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    public SgErrorToastLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        this.card.setTag(null);
        this.cardView.setTag(null);
        // textMessage is tagged with a string resource, while card and cardView get null tags.
        this.textMessage.setTag(this.textMessage.getResources().getString(R.string.err_something_wrong_cms));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x2 alone makes executeBindings rewrite every
                // view.
                mDirtyFlags = 0x2L;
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
        // Returns false for any id other than errorData; a value that is not an
        // ErrorToastCommonModel throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.errorData == variableId) {
            setErrorData((com.velravio.commons.models.ErrorToastCommonModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setErrorData(@Nullable com.velravio.commons.models.ErrorToastCommonModel ErrorData) {
        this.mErrorData = ErrorData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.errorData);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits together means a setErrorData call made during the pass
        // sets a new bit and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velravio.commons.models.ErrorToastCommonModel errorData = mErrorData;
        java.lang.String errorDataText = null;
        int androidColorMErrorDataBgColor = 0;
        int errorDataTextColor = 0;

        // 0x3 matches either bit. With a null model the defaults stay: text null, background color
        // 0 and text color 0, and 0 as an ARGB value is fully transparent.
        if ((dirtyFlags & 0x3L) != 0) {



                if (errorData != null) {
                    // read errorData.textColor
                    errorDataTextColor = errorData.getTextColor();
                    // read errorData.bgColor
                    androidColorMErrorDataBgColor = errorData.getBgColor();
                    // read errorData.text
                    errorDataText = errorData.getText();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindingAdapter.setBackground(this.card, Converters.convertColorToDrawable(androidColorMErrorDataBgColor));
            TextViewBindingAdapter.setText(this.textMessage, errorDataText);
            this.textMessage.setTextColor(errorDataTextColor);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the binding registers no observable fields, so only setErrorData
        // and invalidateAll schedule rebinds.
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): errorData
        flag 1 (0x2L): null
    flag mapping end*/
}
