/*
 * Holds typed references to a detail screen with a toolbar and a header carrying avatar, title,
 * icon and subtitle. It also holds info and action panels, a close button, a list, an empty-state
 * text and a web view. bind checks thirteen ids under the root in a fixed order and wraps the
 * toolbar and both panels in nested bindings as each is found. It throws a NullPointerException
 * naming the first id it cannot find. Callers must pass a root that is already inflated, as no
 * inflate method is offered.
 */
package ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import im.delight.android.webview.AdvancedWebView;

import app.resources.misc.ViewIds;
import app.ui.binding.TitleBarBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; the root itself is not looked up, only cast in bind.
   */
  @NonNull private final ConstraintLayout rootView;

  /**
   * Nested binding over the view under the actionPanel id.
   */
  @NonNull public final ActionPanelBinding actionPanel;

  @NonNull public final AppCompatImageView avatar;

  @NonNull public final AppCompatImageView closeButton;

  @NonNull public final View divider;

  @NonNull public final ConstraintLayout header;

  @NonNull public final AppCompatImageView icon;

  /**
   * Nested binding over the view under the infoPanel id.
   */
  @NonNull public final InfoPanelBinding infoPanel;

  @NonNull public final RecyclerView list;

  @NonNull public final TextView subtitle;

  @NonNull public final TitleBarBinding toolbar;

  @NonNull public final TextView title;

  @NonNull public final TextView emptyText;

  @NonNull public final AdvancedWebView webView;

  /**
   * Private, so each instance comes from bind after every looked-up view has passed its null
   * check.
   */
  private WebDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionPanelBinding actionPanel, @NonNull AppCompatImageView avatar,
      @NonNull AppCompatImageView closeButton, @NonNull View divider,
      @NonNull ConstraintLayout header, @NonNull AppCompatImageView icon,
      @NonNull InfoPanelBinding infoPanel, @NonNull RecyclerView list,
      @NonNull TextView subtitle, @NonNull TitleBarBinding toolbar, @NonNull TextView title,
      @NonNull TextView emptyText,
      @NonNull AdvancedWebView webView) {
    this.rootView = rootView;
    this.actionPanel = actionPanel;
    this.avatar = avatar;
    this.closeButton = closeButton;
    this.divider = divider;
    this.header = header;
    this.icon = icon;
    this.infoPanel = infoPanel;
    this.list = list;
    this.subtitle = subtitle;
    this.toolbar = toolbar;
    this.title = title;
    this.emptyText = emptyText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    missingId: {
      id = ViewIds.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Nested bindings are created as soon as their root view is found, so they exist before
      // later ids are checked.
      TitleBarBinding titleBarBinding = TitleBarBinding.bind(toolbar);

      id = ViewIds.header;
      ConstraintLayout header = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.avatar;
      AppCompatImageView avatar = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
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

      id = ViewIds.infoPanel;
      View infoPanel = ViewBindings.findChildViewById(rootView, id);
      if (infoPanel == null) {
        break missingId;
      }
      InfoPanelBinding infoPanelBinding = InfoPanelBinding.bind(infoPanel);

      id = ViewIds.actionPanel;
      View actionPanel = ViewBindings.findChildViewById(rootView, id);
      if (actionPanel == null) {
        break missingId;
      }
      ActionPanelBinding actionPanelBinding = ActionPanelBinding.bind(actionPanel);

      id = ViewIds.closeButton;
      AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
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

      id = ViewIds.webView;
      AdvancedWebView webView = (AdvancedWebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order; a root that is
      // not a ConstraintLayout throws ClassCastException here.
      return new WebDetailBinding((ConstraintLayout) rootView, actionPanelBinding, avatar,
          closeButton, divider, header, icon, infoPanelBinding, list, subtitle, titleBarBinding,
          title, emptyText, webView);
    }
    // The last assigned id is the one that was missing; its resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
