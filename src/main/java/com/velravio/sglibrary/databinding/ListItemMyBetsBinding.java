/*
 * Declares the abstract binding for a row of the bets list. It exposes seven views as final
 * fields: the stake and win amount texts, the lost-status text, the win-status image, the selected
 * tile text and its container, and a plain View named whiteLine. It declares no bound variables.
 * Every inflate and bind overload resolves to the library's ViewDataBinding entry points with
 * R.layout.list_item_my_bets; the shorter overloads supply the default binding component.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velravio.sglibrary.R;

public abstract class ListItemMyBetsBinding extends ViewDataBinding {
  @NonNull
  public final TextView betAmount;

  @NonNull
  public final TextView betStatusLost;

  @NonNull
  public final ImageView betStatusWin;

  @NonNull
  public final TextView selectedTile;

  @NonNull
  public final ConstraintLayout selectedTileContainer;

  @NonNull
  public final View whiteLine;

  @NonNull
  public final TextView winAmount;

  /**
   * Views are stored exactly as passed, so a subclass must supply them in this parameter order.
   */
  public ListItemMyBetsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView betAmount, TextView betStatusLost, ImageView betStatusWin, TextView selectedTile,
      ConstraintLayout selectedTileContainer, View whiteLine, TextView winAmount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.betAmount = betAmount;
    this.betStatusLost = betStatusLost;
    this.betStatusWin = betStatusWin;
    this.selectedTile = selectedTile;
    this.selectedTileContainer = selectedTileContainer;
    this.whiteLine = whiteLine;
    this.winAmount = winAmount;
  }

  @NonNull
  public static ListItemMyBetsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Inflates list_item_my_bets under root and attaches it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemMyBetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemMyBetsBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // Inflates with no parent, so the row's root layout params are not resolved against any
    // container.
    return ViewDataBinding.<ListItemMyBetsBinding>inflateInternal(inflater, R.layout.list_item_my_bets, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ListItemMyBetsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ListItemMyBetsBinding>inflateInternal(inflater, R.layout.list_item_my_bets, root, attachToRoot, component);
  }

  public static ListItemMyBetsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemMyBetsBinding bind(@NonNull View view, Object component) {
    // Wraps a view already inflated from this layout; the cast assumes the view came from
    // list_item_my_bets.
    return (ListItemMyBetsBinding)bind(component, view, R.layout.list_item_my_bets);
  }
}
