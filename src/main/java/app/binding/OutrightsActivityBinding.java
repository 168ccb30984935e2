/*
 * Binds a screen layout whose ConstraintLayout root holds two RecyclerViews, a spinner, a search
 * view, a loading view, gradient, divider and mask views, and an included title bar. inflate
 * builds the view tree and hands it to bind, which resolves eleven children by id in a fixed order
 * and throws naming the first one missing. The title bar is not stored as a view but wrapped in
 * its own TitleBarBinding, so its children are reached through titleBar.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.TitleBarBinding;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.outrights.SearchMarketView;
import com.elnetia.plugin.elmelio.widget.LoadingView;
import com.elnetia.plugin.elmelio.widget.PreMatchSpinnerTextView;

/**
 * View binding for R.layout.activity_outrights.
 */
public final class OutrightsActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Declared as a plain View, like the divider, mask and gradient fields, so these ids accept any
   * view class.
   */
  @NonNull
  public final View bottomGradient;

  @NonNull
  public final PreMatchSpinnerTextView categorySpinner;

  @NonNull
  public final View eventDividerLine;

  @NonNull
  public final LoadingView loading;

  @NonNull
  public final View marketDividerLine;

  @NonNull
  public final View marketMask;

  @NonNull
  public final RecyclerView marketRecycler;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SearchMarketView searchSpinner;

  /**
   * Holds a nested binding rather than a view; its root is the view found under title_bar.
   */
  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final View topGradient;

  private OutrightsActivityBinding(@NonNull ConstraintLayout root,
      @NonNull View bottomGradient, @NonNull PreMatchSpinnerTextView categorySpinner,
      @NonNull View eventDividerLine, @NonNull LoadingView loading,
      @NonNull View marketDividerLine, @NonNull View marketMask,
      @NonNull RecyclerView marketRecycler, @NonNull RecyclerView recycler,
      @NonNull SearchMarketView searchSpinner, @NonNull TitleBarBinding titleBar,
      @NonNull View topGradient) {
    this.root = root;
    this.bottomGradient = bottomGradient;
    this.categorySpinner = categorySpinner;
    this.eventDividerLine = eventDividerLine;
    this.loading = loading;
    this.marketDividerLine = marketDividerLine;
    this.marketMask = marketMask;
    this.marketRecycler = marketRecycler;
    this.recycler = recycler;
    this.searchSpinner = searchSpinner;
    this.titleBar = titleBar;
    this.topGradient = topGradient;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is never attached.
   */
  @NonNull
  public static OutrightsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutrightsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches by hand, so bind receives the layout root. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_outrights, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of the checks decides which id is reported when several are missing: bottom_gradient
   * is checked first and top_gradient last.
   */
  @NonNull
  public static OutrightsActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_gradient;
      View bottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (bottomGradient == null) {
        break missingId;
      }

      id = R.id.category_spinner;
      PreMatchSpinnerTextView categorySpinner = ViewBindings.findChildViewById(rootView, id);
      if (categorySpinner == null) {
        break missingId;
      }

      id = R.id.event_divider_line;
      View eventDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (eventDividerLine == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.market_divider_line;
      View marketDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (marketDividerLine == null) {
        break missingId;
      }

      id = R.id.market_mask;
      View marketMask = ViewBindings.findChildViewById(rootView, id);
      if (marketMask == null) {
        break missingId;
      }

      id = R.id.market_recycler;
      RecyclerView marketRecycler = ViewBindings.findChildViewById(rootView, id);
      if (marketRecycler == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.search_spinner;
      SearchMarketView searchSpinner = ViewBindings.findChildViewById(rootView, id);
      if (searchSpinner == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Found as a plain View first, so a missing include is reported by id like the other views.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Built before top_gradient is checked, so the nested binding is created even if that later
      // lookup fails and this method then throws.
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      id = R.id.top_gradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed.
      return new OutrightsActivityBinding((ConstraintLayout) rootView, bottomGradient,
          categorySpinner, eventDividerLine, loading, marketDividerLine, marketMask, marketRecycler,
          recycler, searchSpinner, binding_titleBar, topGradient);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
