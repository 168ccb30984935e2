/*
 * Binds a toast layout to two variables, a ToastCommonModel and a Boolean, by recording changes as
 * bits in mDirtyFlags and applying them to the views in executeBindings. Each setter stores its
 * value, sets its own bit under the lock and requests a rebind. executeBindings takes and clears
 * the bits in one locked step. It reads the model only when the model bit or the invalidate-all
 * bit is set, and sets the gift-amount visibility only when the Boolean's bit or the
 * invalidate-all bit is set. The constructor ends with invalidateAll, so the first pass fills
 * every view.
 */
package com.velravio.sglibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.velravio.sglibrary.BR;
import com.velravio.sglibrary.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

public class SgCommonToastLayoutBindingImpl extends SgCommonToastLayoutBinding {

    /**
     * Maps the ids of three views to fixed slots, so mapBindings stores them at 9, 10 and 11 of
     * the 12-slot array that the array constructor reads.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.image2, 9);
        sViewsWithIds.put(R.id.image1, 10);
        sViewsWithIds.put(R.id.layoutText, 11);
    }
    // views
    @NonNull
    public final TextView mboundView3;
    @NonNull
    public final TextView mboundView4;
    // variables
    public long mDirtyFlags = -1L;

    public SgCommonToastLayoutBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings to walk root into an array of 12 slots, then hands that array to the
        // other constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    public SgCommonToastLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the count of observable local fields, which matches onFieldChange never
        // reporting a change; each cast must fit the view found at that slot, or it throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[2]
            );
        // The at and message views are tagged with string resources; every other bound view has
        // its tag set to null.
        this.at.setTag(this.at.getResources().getString(R.string.win_message_at_android));
        this.card.setTag(null);
        this.cardView.setTag(null);
        this.coeff.setTag(null);
        this.currency.setTag(null);
        this.layoutGiftAmt.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[7];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[8];
        this.mboundView4.setTag(null);
        this.message.setTag(this.message.getResources().getString(R.string.win_message_you_won_android));
        setRootTag(root);
        // Queues the first full bind, so every view gets a value before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since the 0x4 bit alone makes executeBindings refresh
                // both groups of views.
                mDirtyFlags = 0x4L;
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
        // Returns false for an id this layout does not declare, so callers can tell unknown
        // variables apart; a value of the wrong type for a known id throws ClassCastException at
        // the cast.
        boolean variableSet = true;
        if (BR.toastData == variableId) {
            setToastData((com.velravio.commons.models.ToastCommonModel) variable);
        }
        else if (BR.isGiftUsed == variableId) {
            setIsGiftUsed((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setToastData(@Nullable com.velravio.commons.models.ToastCommonModel ToastData) {
        this.mToastData = ToastData;
        synchronized(this) {
            // Marks only the model's bit, so the next pass skips the visibility update when the
            // Boolean has not changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.toastData);
        super.requestRebind();
    }
    @Override
    public void setIsGiftUsed(@Nullable java.lang.Boolean isGiftUsed) {
        this.mIsGiftUsed = isGiftUsed;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isGiftUsed);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a setter that runs during the pass
        // sets a fresh bit and triggers another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String usedAmount = null;
        int androidColorMToastDataBgColor = 0;
        java.lang.String toastDataText = null;
        java.lang.String givenAmount = null;
        com.velravio.commons.models.ToastCommonModel toastData = mToastData;
        java.lang.Boolean isGiftUsed = mIsGiftUsed;
        java.lang.String toastDataAt = null;
        java.lang.String toastDataCurrency = null;
        java.lang.String toastDataCoeff = null;
        int visibilityJavaLangBooleanIsGiftUsedViewVISIBLEViewGONE = 0;

        // 0x5 covers the model bit and the invalidate-all bit. With a null model every local keeps
        // its default, so the texts are cleared and the card background becomes color 0.
        if ((dirtyFlags & 0x5L) != 0) {



                if (toastData != null) {
                    // read toastData.currency
                    toastDataCurrency = toastData.getCurrency();
                    // read toastData.coeff
                    toastDataCoeff = toastData.getCoeff();
                    // read toastData.text
                    toastDataText = toastData.getText();
                    // read toastData.at
                    toastDataAt = toastData.getAt();
                    // read toastData.giftAmount
                    givenAmount = toastData.getGiftAmount();
                    // read toastData.bgColor
                    androidColorMToastDataBgColor = toastData.getBgColor();
                    // read toastData.actualUsedAmount
                    usedAmount = toastData.getActualUsedAmount();
                }
        }
        // 0x6 covers the Boolean's bit and the invalidate-all bit. safeUnbox turns a null Boolean
        // into false, so a null isGiftUsed hides layoutGiftAmt with GONE instead of throwing.
        if ((dirtyFlags & 0x6L) != 0) {


                // read androidx.databinding.ViewDataBinding.safeUnbox(isGiftUsed)
                boolean javaLangBooleanIsGiftUsed = androidx.databinding.ViewDataBinding.safeUnbox(isGiftUsed);
            if((dirtyFlags & 0x6L) != 0) {
                if(javaLangBooleanIsGiftUsed) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(isGiftUsed) ? View.VISIBLE : View.GONE
                visibilityJavaLangBooleanIsGiftUsedViewVISIBLEViewGONE = (javaLangBooleanIsGiftUsed) ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.at, toastDataAt);
            ViewBindingAdapter.setBackground(this.card, Converters.convertColorToDrawable(androidColorMToastDataBgColor));
            TextViewBindingAdapter.setText(this.coeff, toastDataCoeff);
            TextViewBindingAdapter.setText(this.currency, toastDataCurrency);
            TextViewBindingAdapter.setText(this.mboundView3, usedAmount);
            TextViewBindingAdapter.setText(this.mboundView4, givenAmount);
            TextViewBindingAdapter.setText(this.message, toastDataText);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.layoutGiftAmt.setVisibility(visibilityJavaLangBooleanIsGiftUsedViewVISIBLEViewGONE);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered (the local field count is 0),
        // so nothing here schedules a rebind.
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): toastData
        flag 1 (0x2L): isGiftUsed
        flag 2 (0x4L): null
    flag mapping end*/
}
