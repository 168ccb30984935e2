/*
 * Builds the concrete binding for sg_fragment_rush. A static table gives each id-bearing view a
 * slot, mapBindings walks the inflated tree into a 74-element array, and the constructor casts
 * each slot into the matching superclass field. The layout declares no variables or observed
 * fields, so the binding-cycle methods only manage a dirty flag: invalidateAll sets it and asks
 * for a rebind, executeBindings clears it, and hasPendingBindings reports whether it is set. Every
 * access to mDirtyFlags outside its initializer holds the lock on this.
 */
package com.velravio.sglibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.velravio.sglibrary.R;

public class SgFragmentRushBindingImpl extends SgFragmentRushBinding {
  /**
   * Maps a view id to its slot in the bindings array. Slots run from 1 to 73 and slot 0 is the
   * root, which is why mapBindings is asked for 74 entries. A new id-bearing view needs its own
   * unique slot here, a larger count and a matching cast in the constructor, or indexing past the
   * array end fails.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.cordLayout, 1);
    sViewsWithIds.put(R.id.drawer_layout, 2);
    sViewsWithIds.put(R.id.header, 3);
    sViewsWithIds.put(R.id.layout_game, 4);
    sViewsWithIds.put(R.id.add_money, 5);
    sViewsWithIds.put(R.id.bg, 6);
    sViewsWithIds.put(R.id.rl1, 7);
    sViewsWithIds.put(R.id.backgroundImage1, 8);
    sViewsWithIds.put(R.id.backgroundImage2, 9);
    sViewsWithIds.put(R.id.rl2, 10);
    sViewsWithIds.put(R.id.backgroundImage3, 11);
    sViewsWithIds.put(R.id.backgroundImage4, 12);
    sViewsWithIds.put(R.id.fade, 13);
    sViewsWithIds.put(R.id.coeff_list, 14);
    sViewsWithIds.put(R.id.car_motion_layout, 15);
    sViewsWithIds.put(R.id.layout_empty_2, 16);
    sViewsWithIds.put(R.id.car_frame, 17);
    sViewsWithIds.put(R.id.car, 18);
    sViewsWithIds.put(R.id.layout_empty_fire, 19);
    sViewsWithIds.put(R.id.motion_fire_layout, 20);
    sViewsWithIds.put(R.id.fire_1, 21);
    sViewsWithIds.put(R.id.fire_2, 22);
    sViewsWithIds.put(R.id.layout_black, 23);
    sViewsWithIds.put(R.id.layout_place_bet, 24);
    sViewsWithIds.put(R.id.subParentBets, 25);
    sViewsWithIds.put(R.id.layoutMultiplier, 26);
    sViewsWithIds.put(R.id.bgMinMulti, 27);
    sViewsWithIds.put(R.id.tvMinMulti, 28);
    sViewsWithIds.put(R.id.bgMinusMulti, 29);
    sViewsWithIds.put(R.id.tvMinusMulti, 30);
    sViewsWithIds.put(R.id.tvTargetMulti, 31);
    sViewsWithIds.put(R.id.tvMulti, 32);
    sViewsWithIds.put(R.id.loader_coeff, 33);
    sViewsWithIds.put(R.id.bgPlusMulti, 34);
    sViewsWithIds.put(R.id.tvPlusMulti, 35);
    sViewsWithIds.put(R.id.bgMaxMulti, 36);
    sViewsWithIds.put(R.id.tvMaxMulti, 37);
    sViewsWithIds.put(R.id.tv_win_chance_text, 38);
    sViewsWithIds.put(R.id.tv_win_chance, 39);
    sViewsWithIds.put(R.id.tv_win_chance_loader, 40);
    sViewsWithIds.put(R.id.layoutAmount, 41);
    sViewsWithIds.put(R.id.bgMinAmt, 42);
    sViewsWithIds.put(R.id.tvMinAmt, 43);
    sViewsWithIds.put(R.id.bgMinusAmt, 44);
    sViewsWithIds.put(R.id.tvMinusAmt, 45);
    sViewsWithIds.put(R.id.tvBetAmt, 46);
    sViewsWithIds.put(R.id.tvAmt, 47);
    sViewsWithIds.put(R.id.loader_amt, 48);
    sViewsWithIds.put(R.id.bgPlusAmt, 49);
    sViewsWithIds.put(R.id.tvPlusAmt, 50);
    sViewsWithIds.put(R.id.bgMaxAmt, 51);
    sViewsWithIds.put(R.id.tvMaxAmt, 52);
    sViewsWithIds.put(R.id.place_bet_motion_layout, 53);
    sViewsWithIds.put(R.id.place_bet_btn, 54);
    sViewsWithIds.put(R.id.auto_bet_btn, 55);
    sViewsWithIds.put(R.id.tv_auto_btn, 56);
    sViewsWithIds.put(R.id.auto_bet_red_btn, 57);
    sViewsWithIds.put(R.id.loader_red_btn, 58);
    sViewsWithIds.put(R.id.tv_stop_bet, 59);
    sViewsWithIds.put(R.id.tv_rounds_played, 60);
    sViewsWithIds.put(R.id.rounds_played_count, 61);
    sViewsWithIds.put(R.id.loader_place_bet, 62);
    sViewsWithIds.put(R.id.layout_payout_error, 63);
    sViewsWithIds.put(R.id.payout_error, 64);
    sViewsWithIds.put(R.id.tv_house_coefficient, 65);
    sViewsWithIds.put(R.id.navigationView, 66);
    sViewsWithIds.put(R.id.hamburger_menu, 67);
    sViewsWithIds.put(R.id.flContent, 68);
    sViewsWithIds.put(R.id.layout_toasts, 69);
    sViewsWithIds.put(R.id.win_toast_bar, 70);
    sViewsWithIds.put(R.id.gift_toast_bar, 71);
    sViewsWithIds.put(R.id.error_toast, 72);
    sViewsWithIds.put(R.id.keypad, 73);
  }

  /**
   * mapBindings walks root and fills a 74-slot array, placing each view whose id appears in
   * sViewsWithIds at its slot and the root at slot 0; the null argument means no included layouts
   * are tracked.
   */
  public SgFragmentRushBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 74, null, sViewsWithIds));
  }
  public SgFragmentRushBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes 0 local fields, then each slot cast to the type of the parameter in that position;
    // for example bindings[1] becomes cordLayout and bindings[2] becomes drawerLayout. A slot
    // holding a view of an incompatible class throws ClassCastException here.
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[5]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[55]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[57]
      , (android.widget.ImageView) bindings[8]
      , (android.widget.ImageView) bindings[9]
      , (android.widget.ImageView) bindings[11]
      , (android.widget.ImageView) bindings[12]
      , (android.widget.ImageView) bindings[6]
      , (android.widget.Button) bindings[51]
      , (android.widget.Button) bindings[36]
      , (android.widget.Button) bindings[42]
      , (android.widget.Button) bindings[27]
      , (android.widget.Button) bindings[44]
      , (android.widget.Button) bindings[29]
      , (android.widget.Button) bindings[49]
      , (android.widget.Button) bindings[34]
      , (android.widget.ImageView) bindings[18]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
      , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[15]
      , (androidx.recyclerview.widget.RecyclerView) bindings[14]
      , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
      , (androidx.drawerlayout.widget.DrawerLayout) bindings[2]
      , (com.velravio.commons.components.SgErrorToastContainer) bindings[72]
      , (com.velravio.lorritec.utils.FadingEdgeLayout) bindings[13]
      , (android.widget.ImageView) bindings[21]
      , (android.widget.ImageView) bindings[22]
      , (android.widget.FrameLayout) bindings[68]
      , (com.velravio.commons.components.GiftToast) bindings[71]
      , (com.velravio.commons.components.SGHamburgerMenu) bindings[67]
      , (com.velravio.commons.components.SgCommonHeaderContainer) bindings[3]
      , (com.velravio.lorritec.components.SHKeypadContainer) bindings[73]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[41]
      , (android.view.View) bindings[23]
      , (android.view.View) bindings[16]
      , (android.view.View) bindings[19]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[63]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[69]
      , (com.velravio.rush.components.SgRushWaveLoader) bindings[48]
      , (com.velravio.rush.components.SgRushWaveLoader) bindings[33]
      , (com.velravio.rush.components.SgRushWaveLoader) bindings[62]
      , (com.velravio.rush.components.SgRushWaveLoader) bindings[58]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
      , (com.google.android.material.navigation.NavigationView) bindings[66]
      , (android.widget.TextView) bindings[64]
      , (com.google.android.material.button.MaterialButton) bindings[54]
      , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[53]
      , (android.widget.RelativeLayout) bindings[7]
      , (android.widget.RelativeLayout) bindings[10]
      , (android.widget.TextView) bindings[61]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
      , (android.widget.TextView) bindings[47]
      , (android.widget.TextView) bindings[56]
      , (android.widget.TextView) bindings[46]
      , (android.widget.TextView) bindings[65]
      , (android.widget.TextView) bindings[52]
      , (android.widget.TextView) bindings[37]
      , (android.widget.TextView) bindings[43]
      , (android.widget.TextView) bindings[28]
      , (android.widget.TextView) bindings[45]
      , (android.widget.TextView) bindings[30]
      , (android.widget.TextView) bindings[32]
      , (android.widget.TextView) bindings[50]
      , (android.widget.TextView) bindings[35]
      , (android.widget.TextView) bindings[60]
      , (android.widget.TextView) bindings[59]
      , (android.widget.TextView) bindings[31]
      , (android.widget.TextView) bindings[39]
      , (com.velravio.rush.components.SgRushWaveLoader) bindings[40]
      , (android.widget.TextView) bindings[38]
      , (com.velravio.commons.components.SgCommonToastContainer) bindings[70]
      );
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    // The previous line cleared the tag on the root at slot 0, after mapBindings had already
    // walked the tree; setRootTag then stores this binding on the root so later lookups from the
    // view can find it.
    setRootTag(root);
    // By this point the initializer of mDirtyFlags has already run, because field initializers
    // execute right after super returns, so this call replaces its all-ones value with 1 and asks
    // for a first binding pass.
    invalidateAll();
  }

  /**
   * Sets only bit 0 because this binding tracks no variables; requestRebind asks ViewDataBinding
   * to schedule executeBindings.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Returns true from invalidateAll until the next executeBindings; reading under the lock keeps
   * it consistent with writes made under the same lock.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * The layout declares no variables, so nothing is stored: every id and value is accepted and the
   * call reports true.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  /**
   * No observable fields are registered, since the superclass was given a count of 0, so no field
   * change ever asks for a rebind.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * There are no expressions to evaluate, so a binding pass only resets the dirty flags;
   * hasPendingBindings then returns false until the next invalidateAll.
   */
  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with every bit set. The constructor's invalidateAll replaces this with 1 before
   * construction finishes, and executeBindings sets it to 0.
   */
  public long mDirtyFlags = 0xffffffffffffffffL;
}
