/*
 * Binds the wheel game fragment layout by slot number. A static table places 42 view ids at slots
 * 1 to 42 of a 43-slot array, and the first constructor fills that array from the inflated tree.
 * The second constructor casts each slot to its view class and passes it to the superclass fields.
 * No variables or observable fields are bound, so mDirtyFlags only records that a rebind was
 * requested: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it,
 * each under the instance lock.
 */
package com.velravio.sglibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;

import com.velravio.sglibrary.R;

public class FragmentSpin2WinBindingImpl extends
        FragmentSpin2WinBinding {

    /**
     * Maps each view id to its slot in the bindings array; slot 0 holds the root ConstraintLayout,
     * so numbering starts at 1.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        // Filled once when the class loads and only read after that, by the first constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cordLayout, 1);
        sViewsWithIds.put(R.id.drawer_layout, 2);
        sViewsWithIds.put(R.id.table_layout, 3);
        sViewsWithIds.put(R.id.game_header, 4);
        sViewsWithIds.put(R.id.board_header_layout, 5);
        sViewsWithIds.put(R.id.tv_payouts, 6);
        sViewsWithIds.put(R.id.tv_stats, 7);
        sViewsWithIds.put(R.id.number_board_layout, 8);
        sViewsWithIds.put(R.id.button_board_layout, 9);
        sViewsWithIds.put(R.id.invisible_board, 10);
        sViewsWithIds.put(R.id.bet_chips, 11);
        sViewsWithIds.put(R.id.wheel_layout, 12);
        sViewsWithIds.put(R.id.wheel_layout_shadow, 13);
        sViewsWithIds.put(R.id.wheel_group, 14);
        sViewsWithIds.put(R.id.tv_my_bets, 15);
        sViewsWithIds.put(R.id.bet_list, 16);
        sViewsWithIds.put(R.id.bet_list_group, 17);
        sViewsWithIds.put(R.id.bet_button_layout, 18);
        sViewsWithIds.put(R.id.undo_layout, 19);
        sViewsWithIds.put(R.id.ic_undo, 20);
        sViewsWithIds.put(R.id.tv_undo, 21);
        sViewsWithIds.put(R.id.clear_all_layout, 22);
        sViewsWithIds.put(R.id.ic_clear, 23);
        sViewsWithIds.put(R.id.tv_clear, 24);
        sViewsWithIds.put(R.id.spin_layout, 25);
        sViewsWithIds.put(R.id.tv_spin, 26);
        sViewsWithIds.put(R.id.guideline1, 27);
        sViewsWithIds.put(R.id.guideline2, 28);
        sViewsWithIds.put(R.id.stake_group, 29);
        sViewsWithIds.put(R.id.tv_total_stake, 30);
        sViewsWithIds.put(R.id.total_stake_value, 31);
        sViewsWithIds.put(R.id.tv_potential_win, 32);
        sViewsWithIds.put(R.id.potential_win_value, 33);
        sViewsWithIds.put(R.id.new_bet_layout, 34);
        sViewsWithIds.put(R.id.re_bet, 35);
        sViewsWithIds.put(R.id.new_round, 36);
        sViewsWithIds.put(R.id.navigationView, 37);
        sViewsWithIds.put(R.id.hamburger_menu, 38);
        sViewsWithIds.put(R.id.flContent, 39);
        sViewsWithIds.put(R.id.gift_toast_bar, 40);
        sViewsWithIds.put(R.id.progress_meter_component, 41);
        sViewsWithIds.put(R.id.onboarding_images, 42);
    }

    public FragmentSpin2WinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 43 is the slot count, root slot 0 plus the 42 mapped ids; adding an id with index 43 or
        // more to the table would need this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, null, sViewsWithIds));
    }
    public FragmentSpin2WinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 because nothing observable is bound. Each cast must match the view
        // class at that slot, or inflation fails with ClassCastException. For example, slot 11
        // (bet_chips) becomes the bet chip container and slot 12 (wheel_layout) becomes the wheel
        // view. Arguments follow the superclass parameter order, not slot order.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (com.velravio.commons.components.BetChipContainerSpin2Win) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.velravio.spin2win.components.Spin2WinButtonBoard) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[39]
            , (com.velravio.spin2win.components.Spin2WinHeader) bindings[4]
            , (com.velravio.commons.components.GiftToast) bindings[40]
            , (androidx.constraintlayout.widget.Guideline) bindings[27]
            , (androidx.constraintlayout.widget.Guideline) bindings[28]
            , (com.velravio.commons.components.SGHamburgerMenu) bindings[38]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[20]
            , (android.view.View) bindings[10]
            , (com.google.android.material.navigation.NavigationView) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (android.widget.TextView) bindings[36]
            , (com.velravio.spin2win.components.Spin2WinNumberBoard) bindings[8]
            , (android.widget.FrameLayout) bindings[42]
            , (android.widget.TextView) bindings[33]
            , (com.velravio.commons.components.ProgressMeterComponent) bindings[41]
            , (android.widget.TextView) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.Group) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (com.velravio.spin2win.components.Spin2WinWheel) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[13]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Attaches this binding to the root view so the library can find the binding again from
        // that view.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags, which is assigned before this
        // constructor body runs, with the single bit 0x1, and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps the 64-bit flag write consistent with the locked reads in
        // hasPendingBindings and executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value means a rebind is pending; here that can only be 0x1, from
            // invalidateAll until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // No view is written; clearing the flag is the whole rebind, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
