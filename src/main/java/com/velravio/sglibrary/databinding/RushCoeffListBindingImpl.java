/*
 * Concrete binding that pushes the two variables into userCoeff: the coefficient string becomes
 * the text, and data.isWon() picks a green or red text colour. Each setter stores its value, ORs
 * its bit into mDirtyFlags while locked on this, notifies observers of the property and requests a
 * rebind. executeBindings copies and clears the mask under the same lock, then applies only the
 * updates whose bits are set. The constructor calls invalidateAll, so the first pass writes both
 * text and colour even if neither setter has run.
 */
package com.velravio.sglibrary.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velravio.rush.model.response.RushCoeffListResponse;
import com.velravio.sglibrary.BR;
import com.velravio.sglibrary.R;

public class RushCoeffListBindingImpl extends RushCoeffListBinding  {

    public RushCoeffListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects two views; the next constructor reads index 0 as the root
        // ConstraintLayout and index 1 as the coefficient TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }
    public RushCoeffListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[1]
            );
        this.parentLayout.setTag(null);
        this.userCoeff.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough, because both masks tested in
                // executeBindings (0x6 and 0x5) contain 0x4, so this one bit triggers every
                // update.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including a bit set by a setter that has not been applied yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.coeff == variableId) {
            setCoeff((String) variable);
        }
        else if (BR.data == variableId) {
            setData((RushCoeffListResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCoeff(String Coeff) {
        this.mCoeff = Coeff;
        synchronized(this) {
            // Bit 0x1 marks the text as stale; it is checked by the 0x5 mask in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.coeff);
        super.requestRebind();
    }
    @Override
    public void setData(RushCoeffListResponse Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 marks the colour as stale; it is checked by the 0x6 mask in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the field count passed up is 0), so there is
        // nothing to react to here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter running during this pass sets its bit
        // again for the next pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String coeff = mCoeff;
        RushCoeffListResponse data = mData;

        int dataIsWonViewColorRushCoeffGreenViewColorRushCoeffRed = 0;
        boolean dataIsWon = false;

        // 0x6 is the data bit or the invalidate bit. For example, setData alone gives 0x2 & 0x6 =
        // 0x2 and the colour is recomputed, while setCoeff alone gives 0x1 & 0x6 = 0 and the
        // colour is left alone.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null data leaves dataIsWon false, so the text is coloured red.
                if (data != null) {
                    // read data.isWon()
                    dataIsWon = data.isWon();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(dataIsWon) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // green text for a won entry, red otherwise
                dataIsWonViewColorRushCoeffGreenViewColorRushCoeffRed = ((dataIsWon) ? (getColorFromResource(userCoeff, R.color.sg_rush_coeff_green)) : (getColorFromResource(userCoeff, R.color.sg_rush_coeff_red)));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.userCoeff.setTextColor(dataIsWonViewColorRushCoeffGreenViewColorRushCoeffRed);
        }
        // 0x5 is the coeff bit or the invalidate bit, so setData alone (0x2) leaves the text
        // untouched; a null coeff is passed straight to the adapter.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.userCoeff, coeff);
        }
    }
    // dirty flag bits: 0x1 coeff, 0x2 data, 0x4 invalidate all
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
