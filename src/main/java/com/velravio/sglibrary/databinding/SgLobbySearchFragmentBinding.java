/*
 * Holds typed references to the views of the sg_lobby_search_fragment layout, so callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree from that layout and
 * passes its root to bind, and bind can also be called directly on a tree that already exists.
 * bind resolves twenty-six child views by id, one after another, and builds the binding only if
 * all of them are found; otherwise it throws, naming the first missing id. Every field is final
 * and is set once by the constructor, so the references never change afterwards.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.flexbox.FlexboxLayout;
import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so generic code can get the root through getRoot; the views themselves
 * are public final fields, read directly rather than through getters.
 */
public final class SgLobbySearchFragmentBinding implements ViewBinding {
  /**
   * The LinearLayout that bind was given, cast from View; getRoot returns it, and every other
   * field was found beneath it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView closeSearch;

  @NonNull
  public final View dividerSearch;

  @NonNull
  public final FlexboxLayout searchHistoryItems;

  @NonNull
  public final TextView searchHistoryLabel;

  @NonNull
  public final FlexboxLayout searchSuggestionItems;

  @NonNull
  public final TextView searchSuggestionLabel;

  /**
   * Declared as EditText, so the view under R.id.sg_lobby_search_text must be an EditText or
   * subclass; a mismatch fails inside bind with ClassCastException at the assignment of the lookup
   * result, not later.
   */
  @NonNull
  public final EditText sgLobbySearchText;

  @NonNull
  public final TextView sgSearchErrorText;

  @NonNull
  public final LinearLayout sgSearchHistoryContainer;

  @NonNull
  public final LinearLayout sgSearchInputContainer;

  @NonNull
  public final RelativeLayout sgSearchInputHistorySuggestion;

  @NonNull
  public final TextView sgSearchNotMatchText;

  @NonNull
  public final LinearLayout sgSearchRemainingSpace;

  @NonNull
  public final RelativeLayout sgSearchResult;

  @NonNull
  public final View sgSearchResultDivider;

  @NonNull
  public final LinearLayout sgSearchResultError;

  @NonNull
  public final RecyclerView sgSearchResultList;

  @NonNull
  public final LinearLayout sgSearchResultNotFound;

  @NonNull
  public final TextView sgSearchResultTitle;

  /**
   * A SpinKitView from the spinkit library, so that library must be available for this class to
   * load and for the layout to inflate.
   */
  @NonNull
  public final SpinKitView sgSearchSpinKit;

  @NonNull
  public final RelativeLayout sgSearchSpinKitParent;

  @NonNull
  public final LinearLayout sgSearchSuggestionContainer;

  @NonNull
  public final LinearLayout sgSearchTagContainer;

  @NonNull
  public final RelativeLayout sgYouMayLike;

  @NonNull
  public final RecyclerView sgYouMayLikeList;

  @NonNull
  public final TextView sgYouMayLikeTitle;

  public SgLobbySearchFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView closeSearch, @NonNull View dividerSearch,
      @NonNull FlexboxLayout searchHistoryItems, @NonNull TextView searchHistoryLabel,
      @NonNull FlexboxLayout searchSuggestionItems, @NonNull TextView searchSuggestionLabel,
      @NonNull EditText sgLobbySearchText, @NonNull TextView sgSearchErrorText,
      @NonNull LinearLayout sgSearchHistoryContainer, @NonNull LinearLayout sgSearchInputContainer,
      @NonNull RelativeLayout sgSearchInputHistorySuggestion, @NonNull TextView sgSearchNotMatchText,
      @NonNull LinearLayout sgSearchRemainingSpace, @NonNull RelativeLayout sgSearchResult,
      @NonNull View sgSearchResultDivider, @NonNull LinearLayout sgSearchResultError,
      @NonNull RecyclerView sgSearchResultList, @NonNull LinearLayout sgSearchResultNotFound,
      @NonNull TextView sgSearchResultTitle, @NonNull SpinKitView sgSearchSpinKit,
      @NonNull RelativeLayout sgSearchSpinKitParent,
      @NonNull LinearLayout sgSearchSuggestionContainer, @NonNull LinearLayout sgSearchTagContainer,
      @NonNull RelativeLayout sgYouMayLike, @NonNull RecyclerView sgYouMayLikeList,
      @NonNull TextView sgYouMayLikeTitle) {
    this.rootView = rootView;
    this.closeSearch = closeSearch;
    this.dividerSearch = dividerSearch;
    this.searchHistoryItems = searchHistoryItems;
    this.searchHistoryLabel = searchHistoryLabel;
    this.searchSuggestionItems = searchSuggestionItems;
    this.searchSuggestionLabel = searchSuggestionLabel;
    this.sgLobbySearchText = sgLobbySearchText;
    this.sgSearchErrorText = sgSearchErrorText;
    this.sgSearchHistoryContainer = sgSearchHistoryContainer;
    this.sgSearchInputContainer = sgSearchInputContainer;
    this.sgSearchInputHistorySuggestion = sgSearchInputHistorySuggestion;
    this.sgSearchNotMatchText = sgSearchNotMatchText;
    this.sgSearchRemainingSpace = sgSearchRemainingSpace;
    this.sgSearchResult = sgSearchResult;
    this.sgSearchResultDivider = sgSearchResultDivider;
    this.sgSearchResultError = sgSearchResultError;
    this.sgSearchResultList = sgSearchResultList;
    this.sgSearchResultNotFound = sgSearchResultNotFound;
    this.sgSearchResultTitle = sgSearchResultTitle;
    this.sgSearchSpinKit = sgSearchSpinKit;
    this.sgSearchSpinKitParent = sgSearchSpinKitParent;
    this.sgSearchSuggestionContainer = sgSearchSuggestionContainer;
    this.sgSearchTagContainer = sgSearchTagContainer;
    this.sgYouMayLike = sgYouMayLike;
    this.sgYouMayLikeList = sgYouMayLikeList;
    this.sgYouMayLikeTitle = sgYouMayLikeTitle;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers get the concrete type
   * without casting; the same object is returned on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams and
   * the view is left detached for the caller to add.
   */
  @NonNull
  public static SgLobbySearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because parent.addView is then called
   * on it.
   */
  @NonNull
  public static SgLobbySearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams for the root, but attachToRoot
    // is always false here so inflate returns the layout's own root, which bind needs, rather than
    // the parent.
    View root = inflater.inflate(R.layout.sg_lobby_search_fragment, parent, false);
    // Attaching happens before bind, so the view is already in the parent if bind then throws for
    // a missing child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so when several ids are missing the error names the earliest: with
   * both close_search and sg_you_may_like absent, the message reports close_search.
   */
  @NonNull
  public static SgLobbySearchFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // A labeled block lets every failed lookup share the single throw after it, and id always
    // holds the id being checked when a break happens.
    missingId: {
      id = R.id.close_search;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when no view has the id.
      AppCompatImageView closeSearch = ViewBindings.findChildViewById(rootView, id);
      if (closeSearch == null) {
        break missingId;
      }

      id = R.id.divider_search;
      View dividerSearch = ViewBindings.findChildViewById(rootView, id);
      if (dividerSearch == null) {
        break missingId;
      }

      id = R.id.search_history_items;
      FlexboxLayout searchHistoryItems = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryItems == null) {
        break missingId;
      }

      id = R.id.search_history_label;
      TextView searchHistoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryLabel == null) {
        break missingId;
      }

      id = R.id.search_suggestion_items;
      FlexboxLayout searchSuggestionItems = ViewBindings.findChildViewById(rootView, id);
      if (searchSuggestionItems == null) {
        break missingId;
      }

      id = R.id.search_suggestion_label;
      TextView searchSuggestionLabel = ViewBindings.findChildViewById(rootView, id);
      if (searchSuggestionLabel == null) {
        break missingId;
      }

      id = R.id.sg_lobby_search_text;
      EditText sgLobbySearchText = ViewBindings.findChildViewById(rootView, id);
      if (sgLobbySearchText == null) {
        break missingId;
      }

      id = R.id.sg_search_error_text;
      TextView sgSearchErrorText = ViewBindings.findChildViewById(rootView, id);
      if (sgSearchErrorText == null) {
        break missingId;
      }

      id = R.id.sg_search_history_container;
      LinearLayout sgSearchHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (sgSearchHistoryContainer == null) {
        break missingId;
      }

      id = R.id.sg_search_input_container;
      LinearLayout sgSearchInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (sgSearchInputContainer == null) {
        break missingId;
      }

      id = R.id.sg_search_input_history_suggestion;
      RelativeLayout sgSearchInputHistorySuggestion = ViewBindings.findChildViewById(rootView, id);
      if (sgSearchInputHistorySuggestion == null) {
        break missingId;
      }

      id = R.id.sg_search_not_match_text;
      TextView sgSearchNotMatchText = ViewBindings.findChildViewById(rootView, id);
      if (sgSearchNotMatchText == null) {
        break missingId;
      }

      id = R.id.sg_search_remaining_space;
      LinearLayout sgSearchRemainingSpace = ViewBindings.findChildViewById(rootView, id);
      if (sgSearchRemainingSpace == null) {
        break missingId;
      }

      id = R.id.sg_search_result;
      RelativeLayout sgSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (sgSearchResult == null) {
        break missingId;
      }

      id = R.id.sg_search_result_divider;
      View sgSearchResultDivider = ViewBindings.findChildViewById(rootView, id);
      if (sgSearchResultDivider == null) {
        break missingId;
      }

      id = R.id.sg_search_result_error;
      LinearLayout sgSearchResultError = ViewBindings.findChildViewById(rootView, id);
      if (sgSearchResultError == null) {
        break missingId;
      }

      id = R.id.sg_search_result_list;
      RecyclerView sgSearchResultList = ViewBindings.findChildViewById(rootView, id);
      if (sgSearchResultList == null) {
        break missingId;
      }

      id = R.id.sg_search_result_not_found;
      LinearLayout sgSearchResultNotFound = ViewBindings.findChildViewById(rootView, id);
      if (sgSearchResultNotFound == null) {
        break missingId;
      }

      id = R.id.sg_search_result_title;
      TextView sgSearchResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (sgSearchResultTitle == null) {
        break missingId;
      }

      id = R.id.sg_search_spin_kit;
      SpinKitView sgSearchSpinKit = ViewBindings.findChildViewById(rootView, id);
      if (sgSearchSpinKit == null) {
        break missingId;
      }

      id = R.id.sg_search_spin_kit_parent;
      RelativeLayout sgSearchSpinKitParent = ViewBindings.findChildViewById(rootView, id);
      if (sgSearchSpinKitParent == null) {
        break missingId;
      }

      id = R.id.sg_search_suggestion_container;
      LinearLayout sgSearchSuggestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (sgSearchSuggestionContainer == null) {
        break missingId;
      }

      id = R.id.sg_search_tag_container;
      LinearLayout sgSearchTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (sgSearchTagContainer == null) {
        break missingId;
      }

      id = R.id.sg_you_may_like;
      RelativeLayout sgYouMayLike = ViewBindings.findChildViewById(rootView, id);
      if (sgYouMayLike == null) {
        break missingId;
      }

      id = R.id.sg_you_may_like_list;
      RecyclerView sgYouMayLikeList = ViewBindings.findChildViewById(rootView, id);
      if (sgYouMayLikeList == null) {
        break missingId;
      }

      id = R.id.sg_you_may_like_title;
      TextView sgYouMayLikeTitle = ViewBindings.findChildViewById(rootView, id);
      if (sgYouMayLikeTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups succeeded; the cast requires the layout's root to
      // be a LinearLayout, otherwise it throws ClassCastException.
      return new SgLobbySearchFragmentBinding((LinearLayout) rootView, closeSearch, dividerSearch,
          searchHistoryItems, searchHistoryLabel, searchSuggestionItems, searchSuggestionLabel,
          sgLobbySearchText, sgSearchErrorText, sgSearchHistoryContainer, sgSearchInputContainer,
          sgSearchInputHistorySuggestion, sgSearchNotMatchText, sgSearchRemainingSpace,
          sgSearchResult, sgSearchResultDivider, sgSearchResultError, sgSearchResultList,
          sgSearchResultNotFound, sgSearchResultTitle, sgSearchSpinKit, sgSearchSpinKitParent,
          sgSearchSuggestionContainer, sgSearchTagContainer, sgYouMayLike, sgYouMayLikeList,
          sgYouMayLikeTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view's id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull contract; callers get either a
    // complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
