/*
 * Holds typed references to three QuickAddStakeItem views, a KeyboardView and a NestedScrollView
 * from the my_favorite_quick_add_stake_view layout. inflate adds that layout's views directly into
 * the supplied parent and binds the parent, so getRoot returns the caller's ViewGroup. bind checks
 * the five children in order and constructs the binding only when all of them exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.myfavorite.widget.item.QuickAddStakeItem;
import com.elnetia.plugin.elmelio.jalvedor.virtualkeyboard.KeyboardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QuickAddStakeBinding implements ViewBinding {
  /**
   * Plain View because bind stores its argument uncast; from inflate this is the parent the views
   * were added to.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final QuickAddStakeItem addOneStake;

  @NonNull
  public final QuickAddStakeItem addThreeStake;

  @NonNull
  public final QuickAddStakeItem addTwoStake;

  @NonNull
  public final KeyboardView numberKeyboard;

  @NonNull
  public final NestedScrollView scroll;

  private QuickAddStakeBinding(@NonNull View rootView, @NonNull QuickAddStakeItem addOneStake,
      @NonNull QuickAddStakeItem addThreeStake, @NonNull QuickAddStakeItem addTwoStake,
      @NonNull KeyboardView numberKeyboard, @NonNull NestedScrollView scroll) {
    this.rootView = rootView;
    this.addOneStake = addOneStake;
    this.addThreeStake = addThreeStake;
    this.addTwoStake = addTwoStake;
    this.numberKeyboard = numberKeyboard;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickAddStakeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run add_one, add_three, add_two, not in numeric order. If add_two and add_three
      // were both missing, add_three would be the one reported.
      id = R.id.add_one;
      QuickAddStakeItem addOneStake = (QuickAddStakeItem) ViewBindings.findChildViewById(rootView, id);
      if (addOneStake == null) {
        break missingId;
      }

      id = R.id.add_three;
      QuickAddStakeItem addThreeStake = (QuickAddStakeItem) ViewBindings.findChildViewById(rootView, id);
      if (addThreeStake == null) {
        break missingId;
      }

      id = R.id.add_two;
      QuickAddStakeItem addTwoStake = (QuickAddStakeItem) ViewBindings.findChildViewById(rootView, id);
      if (addTwoStake == null) {
        break missingId;
      }

      id = R.id.number_keyboard;
      KeyboardView numberKeyboard = (KeyboardView) ViewBindings.findChildViewById(rootView, id);
      if (numberKeyboard == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // Constructor order is one, three, two, matching the lookup order; all three items share a
      // type, so a swapped argument would still compile.
      return new QuickAddStakeBinding(rootView, addOneStake, addThreeStake, addTwoStake,
          numberKeyboard, scroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static QuickAddStakeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this overload attaches the inflated views to it, and bind then
    // searches the parent, including any children it already had.
    inflater.inflate(R.layout.my_favorite_quick_add_stake_view, parent);
    return bind(parent);
  }
}
