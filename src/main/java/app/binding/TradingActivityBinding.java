/*
 * Binds the screen's title bar buttons, tab strip, pager and divider, plus two included
 * sub-layouts, into typed fields. inflate creates the layout and hands its root to bind, and bind
 * can also be used on a root inflated elsewhere. For each included sub-layout, bind finds the
 * include's view and immediately wraps it in that sub-layout's own binding, so callers reach those
 * children through nested binding objects rather than raw views. Any missing id stops binding and
 * throws with that id's name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.binding.DrawGreyBinding;

import com.google.android.material.tabs.TabLayout;
import com.elnetia.android.gp.R;

public final class TradingActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView backTitle;

  /**
   * This holds a nested binding, not a View; it is built by passing the view found under
   * coming_soon_container to ComingSoonBinding.bind.
   */
  @NonNull
  public final ComingSoonBinding comingSoonContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final DrawGreyBinding drawGreyContainer;

  @NonNull
  public final ImageButton helpButton;

  @NonNull
  public final ImageButton homeButton;

  @NonNull
  public final TabLayout tabContainer;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  private TradingActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull TextView backTitle,
      @NonNull ComingSoonBinding comingSoonContainer, @NonNull View divider,
      @NonNull DrawGreyBinding drawGreyContainer, @NonNull ImageButton helpButton,
      @NonNull ImageButton homeButton, @NonNull TabLayout tabContainer,
      @NonNull RelativeLayout titleBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backTitle = backTitle;
    this.comingSoonContainer = comingSoonContainer;
    this.divider = divider;
    this.drawGreyContainer = drawGreyContainer;
    this.helpButton = helpButton;
    this.homeButton = homeButton;
    this.tabContainer = tabContainer;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TradingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; the addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_trading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradingActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.back;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_title;
      TextView backTitle = ViewBindings.findChildViewById(rootView, id);
      if (backTitle == null) {
        break missingId;
      }

      id = R.id.coming_soon_container;
      View comingSoonContainer = ViewBindings.findChildViewById(rootView, id);
      if (comingSoonContainer == null) {
        break missingId;
      }
      // The nested bind runs right after its view is found and before the later lookups, so
      // anything it throws surfaces ahead of a missing id further down, such as help_btn.
      ComingSoonBinding binding_comingSoonContainer = ComingSoonBinding.bind(comingSoonContainer);

      id = R.id.divider;
      // The divider is bound as plain View, so any widget class used for it matches.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.draw_grey_container;
      View drawGreyContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawGreyContainer == null) {
        break missingId;
      }
      // This follows the same pattern for the second included layout: the field keeps the binding,
      // and the raw view is only passed through.
      DrawGreyBinding binding_drawGreyContainer = DrawGreyBinding.bind(drawGreyContainer);

      id = R.id.help_btn;
      ImageButton helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      // This id comes from another R class, but it is searched for in the inflated tree like the
      // rest.
      id = com.appsflyer.R.id.home;
      ImageButton homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.tab_container;
      TabLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Constructor arguments follow the field order, with the two included layouts passed as
      // their bindings.
      return new TradingActivityBinding((ConstraintLayout) rootView, backButton, backTitle,
          binding_comingSoonContainer, divider, binding_drawGreyContainer, helpButton, homeButton,
          tabContainer, titleBar, viewPager);
    }
    // For example, if view_pager is missing, every earlier lookup and both nested binds have
    // already run before this line names id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
