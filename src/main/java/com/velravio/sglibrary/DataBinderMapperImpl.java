/*
 * Builds a binding from an inflated view, matching on both the layout id and the tag that data
 * binding writes on the layout's root. A view of a listed layout without the expected "_0" tag
 * gets null, as does any unlisted layout. The other overrides return null or 0 whatever they are
 * given. They create no binding for a multi-root view, map no tag to a layout and name no variable
 * id.
 */
package com.velravio.sglibrary;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velravio.sglibrary.databinding.FragmentSpin2WinBindingImpl;
import com.velravio.sglibrary.databinding.ListItemMyBetsBindingImpl;
import com.velravio.sglibrary.databinding.RushCoeffListBindingImpl;
import com.velravio.sglibrary.databinding.SgFragmentRushBindingImpl;
import com.velravio.sglibrary.databinding.SgHeaderRushBindingImpl;
import com.velravio.sglibrary.databinding.SgHowtoplayDialogRushBindingImpl;

/**
 * The games library's data-binding mapper (added to the app's androidx.databinding.DataBinderMapperImpl):
 * it makes the bindings of the games' data-binding layouts (tagged "layout/NAME_0") from their views.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The root's tag is read once and compared as a string in each branch below.
    Object tag = view.getTag();
    // For example, inflating sg_fragment_rush gives a root tagged "layout/sg_fragment_rush_0",
    // which makes an SgFragmentRushBindingImpl.
    if (layoutId == R.layout.sg_fragment_rush && "layout/sg_fragment_rush_0".equals(tag)) {
      return new SgFragmentRushBindingImpl(component, view);
    }
    if (layoutId == R.layout.sg_header_rush && "layout/sg_header_rush_0".equals(tag)) {
      return new SgHeaderRushBindingImpl(component, view);
    }
    if (layoutId == R.layout.rush_coeff_list && "layout/rush_coeff_list_0".equals(tag)) {
      return new RushCoeffListBindingImpl(component, view);
    }
    if (layoutId == R.layout.sg_howtoplay_dialog_rush && "layout/sg_howtoplay_dialog_rush_0".equals(tag)) {
      return new SgHowtoplayDialogRushBindingImpl(component, view);
    }
    if (layoutId == R.layout.sg_fragment_spin_match && "layout/sg_fragment_spin_match_0".equals(tag)) {
      return new com.velravio.sglibrary.databinding.SgFragmentSpinMatchBindingImpl(component, view);
    }
    if (layoutId == R.layout.fragment_spin2_win && "layout/fragment_spin2_win_0".equals(tag)) {
      return new FragmentSpin2WinBindingImpl(component, view);
    }
    if (layoutId == R.layout.list_item_my_bets && "layout/list_item_my_bets_0".equals(tag)) {
      return new ListItemMyBetsBindingImpl(component, view);
    }
    if (layoutId == R.layout.list_item_my_picks && "layout/list_item_my_picks_0".equals(tag)) {
      return new com.velravio.sglibrary.databinding.ListItemMyPicksBindingImpl(component, view);
    }
    // The layout bet_history_config_item is bound by DraveNorConfigItemBindingImpl, so the binding
    // class name does not follow the layout name.
    if (layoutId == R.layout.bet_history_config_item && "layout/bet_history_config_item_0".equals(tag)) {
      return new com.velravio.sglibrary.databinding.DraveNorConfigItemBindingImpl(component, view);
    }
    if (layoutId == R.layout.recent_wins_item && "layout/recent_wins_item_0".equals(tag)) {
      return new com.velravio.sglibrary.databinding.RecentWinsItemBindingImpl(component, view);
    }
    if (layoutId == R.layout.sg_error_toast_layout && "layout/sg_error_toast_layout_0".equals(tag)) {
      return new com.velravio.sglibrary.databinding.SgErrorToastLayoutBindingImpl(component, view);
    }
    if (layoutId == R.layout.number_grid_item && "layout/number_grid_item_0".equals(tag)) {
      return new com.velravio.sglibrary.databinding.NumberGridItemBindingImpl(component, view);
    }
    if (layoutId == R.layout.game_limit_item && "layout/game_limit_item_0".equals(tag)) {
      return new com.velravio.sglibrary.databinding.GameLimitItemBindingImpl(component, view);
    }
    if (layoutId == R.layout.sg_common_toast_layout && "layout/sg_common_toast_layout_0".equals(tag)) {
      return new com.velravio.sglibrary.databinding.SgCommonToastLayoutBindingImpl(component, view);
    }
    // No layout and tag pair matched, so no binding is made here; in a merged lookup another
    // mapper may still handle the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A view array is never bound here; null is returned for every layout.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Every tag maps to layout id 0.
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // No variable id is turned into a name here; every id gives null.
    return null;
  }
}
