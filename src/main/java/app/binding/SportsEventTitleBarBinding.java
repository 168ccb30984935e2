/*
 * Gives typed access to a sports event title bar inflated from spr_sports_event_common_title_bar
 * with a RelativeLayout root: two divider views, a title container, a delete layout, a
 * LoadingView, an expand-button frame and four TextViews. inflate always creates the view detached
 * and attaches it only on request, then hands it to bind. bind searches the children for ten ids
 * in a fixed sequence and throws a NullPointerException naming the first one absent. Otherwise it
 * wraps the found views with the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.widget.LoadingView;

import androidx.viewbinding.ViewBinding;

public final class SportsEventTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Both divider fields are plain Views and are found without a cast, so their layout type can
   * change freely.
   */
  @NonNull
  public final View bottomDividerLine;

  /**
   * deleteLayout and titleContainer must be RelativeLayouts, matching the root type; a different
   * container type under those ids breaks the cast.
   */
  @NonNull
  public final RelativeLayout deleteLayout;

  @NonNull
  public final TextView noInfoDelText;

  @NonNull
  public final TextView noInfoTipText;

  /**
   * Several fields are renamed from their ids: loadView, eventSize and eventTitle come from ids
   * with a sports_event_ prefix, and expandButtonFrame from sports_expand_btn_frame.
   */
  @NonNull
  public final LoadingView loadView;

  @NonNull
  public final TextView eventSize;

  @NonNull
  public final TextView eventTitle;

  @NonNull
  public final FrameLayout expandButtonFrame;

  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final View topDividerLine;

  private SportsEventTitleBarBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomDividerLine, @NonNull RelativeLayout deleteLayout,
      @NonNull TextView noInfoDelText, @NonNull TextView noInfoTipText,
      @NonNull LoadingView loadView, @NonNull TextView eventSize, @NonNull TextView eventTitle,
      @NonNull FrameLayout expandButtonFrame, @NonNull RelativeLayout titleContainer,
      @NonNull View topDividerLine) {
    this.rootView = rootView;
    this.bottomDividerLine = bottomDividerLine;
    this.deleteLayout = deleteLayout;
    this.noInfoDelText = noInfoDelText;
    this.noInfoTipText = noInfoTipText;
    this.loadView = loadView;
    this.eventSize = eventSize;
    this.eventTitle = eventTitle;
    this.expandButtonFrame = expandButtonFrame;
    this.titleContainer = titleContainer;
    this.topDividerLine = topDividerLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SportsEventTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so inflate returns the layout root, not the parent; parent is still
    // used for the root's layout params, and must be non-null when attachToParent is true because
    // addView is called on it.
    View root = inflater.inflate(R.layout.spr_sports_event_common_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportsEventTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching so that a break carries the failed id out; for instance,
    // with only no_info_tip_text missing, the first three lookups pass and the message names
    // no_info_tip_text.
    missingId: {
      id = R.id.bottom_divider_line;
      View bottomDividerLine = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bottomDividerLine == null) {
        break missingId;
      }

      id = R.id.delete_layout;
      RelativeLayout deleteLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.no_info_del_text;
      TextView noInfoDelText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (noInfoDelText == null) {
        break missingId;
      }

      id = R.id.no_info_tip_text;
      TextView noInfoTipText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (noInfoTipText == null) {
        break missingId;
      }

      id = R.id.sports_event_load_view;
      LoadingView loadView = (LoadingView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadView == null) {
        break missingId;
      }

      id = R.id.sports_event_size;
      TextView eventSize = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (eventSize == null) {
        break missingId;
      }

      id = R.id.sports_event_title;
      TextView eventTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = R.id.sports_expand_btn_frame;
      FrameLayout expandButtonFrame = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (expandButtonFrame == null) {
        break missingId;
      }

      id = R.id.title_container;
      RelativeLayout titleContainer = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.top_divider_line;
      View topDividerLine = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (topDividerLine == null) {
        break missingId;
      }

      // All ten views were found; the RelativeLayout cast on the root throws a ClassCastException
      // for any other root type.
      return new SportsEventTitleBarBinding((RelativeLayout) rootView, bottomDividerLine,
          deleteLayout, noInfoDelText, noInfoTipText, loadView, eventSize, eventTitle,
          expandButtonFrame, titleContainer, topDividerLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
