/*
 * Holds typed references to a detail screen. It combines a toolbar, a header block, info and
 * action panels, a media player view, a list, an empty-state text, a footer and a web view. bind
 * looks up fourteen ids in a fixed order under the root and wraps the toolbar, info panel, action
 * panel and footer in nested bindings as each is found. The first id that is not found is reported
 * by name in a NullPointerException, so the lookup order decides which one appears when several
 * are missing. There is no inflate method, so the caller must supply an already inflated root.
 */
package ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import im.delight.android.webview.AdvancedWebView;

import app.resources.misc.ViewIds;
import app.ui.binding.TitleBarBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlayerBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * Nested binding over the view under the actionPanel id.
   */
  @NonNull public final ActionPanelBinding actionPanel;

  @NonNull public final TextView caption;

  /**
   * Found under the header id, not under an id named content.
   */
  @NonNull public final ConstraintLayout content;

  @NonNull public final View divider;

  @NonNull public final AppCompatImageView icon;

  @NonNull public final InfoPanelBinding infoPanel;

  @NonNull public final RecyclerView list;

  @NonNull public final TextView subtitle;

  @NonNull public final TitleBarBinding toolbar;

  @NonNull public final TextView title;

  @NonNull public final StyledPlayerView player;

  @NonNull public final TextView emptyText;

  /**
   * Nested binding over the view under the footer id.
   */
  @NonNull public final FooterBinding footer;

  @NonNull public final AdvancedWebView webView;

  /**
   * Private, so instances come only from bind, which has checked every looked-up view for null.
   */
  private PlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionPanelBinding actionPanel, @NonNull TextView caption,
      @NonNull ConstraintLayout content, @NonNull View divider, @NonNull AppCompatImageView icon,
      @NonNull InfoPanelBinding infoPanel, @NonNull RecyclerView list,
      @NonNull TextView subtitle, @NonNull TitleBarBinding toolbar, @NonNull TextView title,
      @NonNull StyledPlayerView player, @NonNull TextView emptyText,
      @NonNull FooterBinding footer,
      @NonNull AdvancedWebView webView) {
    this.rootView = rootView;
    this.actionPanel = actionPanel;
    this.caption = caption;
    this.content = content;
    this.divider = divider;
    this.icon = icon;
    this.infoPanel = infoPanel;
    this.list = list;
    this.subtitle = subtitle;
    this.toolbar = toolbar;
    this.title = title;
    this.player = player;
    this.emptyText = emptyText;
    this.footer = footer;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    missingId: {
      id = ViewIds.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      TitleBarBinding titleBarBinding = TitleBarBinding.bind(toolbar);

      id = ViewIds.header;
      ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.icon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.caption;
      TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = ViewIds.infoPanel;
      View infoPanel = ViewBindings.findChildViewById(rootView, id);
      if (infoPanel == null) {
        break missingId;
      }
      // Like the toolbar, each panel binding is built as soon as its root is found, before later
      // ids are checked.
      InfoPanelBinding infoPanelBinding = InfoPanelBinding.bind(infoPanel);

      id = ViewIds.actionPanel;
      View actionPanel = ViewBindings.findChildViewById(rootView, id);
      if (actionPanel == null) {
        break missingId;
      }
      ActionPanelBinding actionPanelBinding = ActionPanelBinding.bind(actionPanel);

      id = ViewIds.player;
      StyledPlayerView player = (StyledPlayerView) ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = ViewIds.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.emptyText;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ViewIds.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      FooterBinding footerBinding = FooterBinding.bind(footer);

      id = ViewIds.webView;
      AdvancedWebView webView = (AdvancedWebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which differs from the lookup order
      // above; the root must be a ConstraintLayout or the cast throws ClassCastException.
      return new PlayerBinding((ConstraintLayout) rootView, actionPanelBinding, caption, content,
          divider, icon, infoPanelBinding, list, subtitle, titleBarBinding,
          title, player, emptyText,
          footerBinding, webView);
    }
    // The id left by the last lookup is the one that failed; getResourceName turns it into a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
