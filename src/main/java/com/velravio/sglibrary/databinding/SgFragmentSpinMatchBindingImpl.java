/*
 * Concrete binding for the sg_fragment_spin_match layout. It finds the views through a fixed
 * id-to-slot table, passes them to the abstract parent's constructor, and tracks pending work with
 * one dirty-flag word. setVariable and onFieldChange store and observe nothing, so a binding pass
 * does nothing beyond clearing the flags. invalidateAll sets a flag and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether a flag is still set. Each of
 * these reads or writes the flag word under the instance lock.
 */
package com.velravio.sglibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.velravio.sglibrary.R;

public class SgFragmentSpinMatchBindingImpl extends SgFragmentSpinMatchBinding  {

    /**
     * Maps each view id to its slot in the array that mapBindings fills. For example, R.id.spin
     * maps to 26, so the constructor casts bindings[26] to a TextView for the spin field. Slots
     * run from 1 to 43 with no gaps, and slot 0 is left for the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cordLayout, 1);
        sViewsWithIds.put(R.id.drawer_layout, 2);
        sViewsWithIds.put(R.id.layout, 3);
        sViewsWithIds.put(R.id.header, 4);
        sViewsWithIds.put(R.id.cashMinusTxt, 5);
        sViewsWithIds.put(R.id.cashAddTxt, 6);
        sViewsWithIds.put(R.id.view4, 7);
        sViewsWithIds.put(R.id.wheel_game, 8);
        sViewsWithIds.put(R.id.bet_config_data_list, 9);
        sViewsWithIds.put(R.id.view2, 10);
        sViewsWithIds.put(R.id.chip_layout, 11);
        sViewsWithIds.put(R.id.one_free_spin_layout, 12);
        sViewsWithIds.put(R.id.you_have, 13);
        sViewsWithIds.put(R.id.result, 14);
        sViewsWithIds.put(R.id.view1, 15);
        sViewsWithIds.put(R.id.button_layout, 16);
        sViewsWithIds.put(R.id.undo_layout, 17);
        sViewsWithIds.put(R.id.undo_image, 18);
        sViewsWithIds.put(R.id.undo_text, 19);
        sViewsWithIds.put(R.id.view_divider, 20);
        sViewsWithIds.put(R.id.delete_all, 21);
        sViewsWithIds.put(R.id.delete_image, 22);
        sViewsWithIds.put(R.id.delete_text, 23);
        sViewsWithIds.put(R.id.spin_layout, 24);
        sViewsWithIds.put(R.id.spin_color_layout, 25);
        sViewsWithIds.put(R.id.spin, 26);
        sViewsWithIds.put(R.id.amount, 27);
        sViewsWithIds.put(R.id.rebet_layout, 28);
        sViewsWithIds.put(R.id.rebet_btn, 29);
        sViewsWithIds.put(R.id.new_round_btn, 30);
        sViewsWithIds.put(R.id.free_spin_layout, 31);
        sViewsWithIds.put(R.id.free_spin, 32);
        sViewsWithIds.put(R.id.match_konfetti, 33);
        sViewsWithIds.put(R.id.navigationView, 34);
        sViewsWithIds.put(R.id.hamburger_menu, 35);
        sViewsWithIds.put(R.id.flContent, 36);
        sViewsWithIds.put(R.id.layout_toasts, 37);
        sViewsWithIds.put(R.id.win_toast_bar, 38);
        sViewsWithIds.put(R.id.gift_toast_bar, 39);
        sViewsWithIds.put(R.id.error_toast, 40);
        sViewsWithIds.put(R.id.spin_kit_symbol, 41);
        sViewsWithIds.put(R.id.progress_meter_component, 42);
        sViewsWithIds.put(R.id.onboarding_images, 43);
    }

    public SgFragmentSpinMatchBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 44 is the array size: the 43 mapped slots plus slot 0 for the root. mapBindings walks
        // the tree under root and places each view with a listed id into its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, null, sViewsWithIds));
    }
    public SgFragmentSpinMatchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the parent constructor's parameter order, not slot order, so the
        // indices jump about. The local field count of 0 matches onFieldChange, which observes
        // nothing.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[27]
            , (com.velravio.spinmatch.components.BetConfig) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.velravio.spinmatch.components.BetChips) bindings[11]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[2]
            , (com.velravio.commons.components.SgErrorToastContainer) bindings[40]
            , (android.widget.FrameLayout) bindings[36]
            , (android.widget.TextView) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (com.velravio.commons.components.GiftToast) bindings[39]
            , (com.velravio.commons.components.SGHamburgerMenu) bindings[35]
            , (com.velravio.spinmatch.components.SMHeaderContainer) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (nl.dionsegijn.konfetti.xml.KonfettiView) bindings[33]
            , (com.google.android.material.navigation.NavigationView) bindings[34]
            , (android.widget.TextView) bindings[30]
            , (android.widget.FrameLayout) bindings[43]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.velravio.commons.components.ProgressMeterComponent) bindings[42]
            , (android.widget.TextView) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (com.velravio.spinmatch.components.RoundResult) bindings[14]
            , (android.widget.TextView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.ImageView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[20]
            , (com.velravio.spinmatch.components.WheelLayout) bindings[8]
            , (com.velravio.lorritec.components.SHToastContainer) bindings[38]
            , (android.widget.TextView) bindings[13]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // The root's tag was cleared just above. setRootTag then records this binding on the root
        // view.
        setRootTag(root);
        // Field initializers run after the parent constructor returns, so mDirtyFlags holds all
        // ones here. invalidateAll narrows it to 1 and requests the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever set afterwards, and any non-zero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        // Asks the library to run executeBindings on a later pass instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that executeBindings uses to clear the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Reports success for every variable id without storing the value, since the class has no
        // variable fields to hold it.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field id, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags is the whole binding pass, since nothing else is evaluated. After it,
        // hasPendingBindings returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, so the object counts as pending before invalidateAll runs. After
     * construction it is changed only inside synchronized blocks in this class.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
