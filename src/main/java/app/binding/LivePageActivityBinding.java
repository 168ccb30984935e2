/*
 * Binds the live_page_activity layout: a title bar held as its own nested binding, a boost ad
 * image and its aspect-ratio container, a close image, a RecyclerView with a SectionHeaderLayout,
 * a sport TabLayout, a stub view and a SwipeRefreshLayout. inflate creates the layout and hands
 * the root to bind, which resolves each child by id in order and throws on the first absent one.
 * The imported R class supplies only the action_bar id; every other id and the layout come from
 * the fully qualified app R class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.binding.TitleBarBinding;

import com.appsflyer.R;
import com.fendetix.sectionedrecyclerview.lib.SectionHeaderLayout;
import com.google.android.material.tabs.TabLayout;
import com.dorrimex.android.common_ui.widgets.AspectRatioFrameLayout;

public final class LivePageActivityBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a TitleBarBinding built over the view with id action_bar, not the view itself.
   */
  @NonNull
  public final TitleBarBinding actionBar;

  @NonNull
  public final ImageView boostAd;

  @NonNull
  public final AspectRatioFrameLayout boostAdContainer;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SectionHeaderLayout sectionHeaderLayout;

  @NonNull
  public final TabLayout sportTabLayout;

  /**
   * Kept as a plain View, so bind accepts any view type under the stub id without a cast.
   */
  @NonNull
  public final View stub;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  private LivePageActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBarBinding actionBar, @NonNull ImageView boostAd,
      @NonNull AspectRatioFrameLayout boostAdContainer, @NonNull ImageView close,
      @NonNull RecyclerView recyclerView, @NonNull SectionHeaderLayout sectionHeaderLayout,
      @NonNull TabLayout sportTabLayout, @NonNull View stub,
      @NonNull SwipeRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.boostAd = boostAd;
    this.boostAdContainer = boostAdContainer;
    this.close = close;
    this.recyclerView = recyclerView;
    this.sectionHeaderLayout = sectionHeaderLayout;
    this.sportTabLayout = sportTabLayout;
    this.stub = stub;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivePageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivePageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the new root; with attachToParent true, parent must
    // be non-null for the addView below.
    View root = inflater.inflate(com.elnetia.android.gp.R.layout.live_page_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivePageActivityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The included title bar is bound right away, so whatever TitleBarBinding.bind throws
      // propagates before the remaining lookups run.
      TitleBarBinding binding_actionBar = TitleBarBinding.bind(actionBar);

      id = com.elnetia.android.gp.R.id.boost_ad;
      ImageView boostAd = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (boostAd == null) {
        break missingId;
      }

      id = com.elnetia.android.gp.R.id.boost_ad_container;
      AspectRatioFrameLayout boostAdContainer = (AspectRatioFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (boostAdContainer == null) {
        break missingId;
      }

      id = com.elnetia.android.gp.R.id.close;
      ImageView close = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = com.elnetia.android.gp.R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.elnetia.android.gp.R.id.section_header_layout;
      SectionHeaderLayout sectionHeaderLayout = (SectionHeaderLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderLayout == null) {
        break missingId;
      }

      id = com.elnetia.android.gp.R.id.sport_tab_layout;
      TabLayout sportTabLayout = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sportTabLayout == null) {
        break missingId;
      }

      id = com.elnetia.android.gp.R.id.stub;
      View stub = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      id = com.elnetia.android.gp.R.id.swipe_layout;
      SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all nine lookups succeed; the nested title
      // bar binding goes in place of the raw action_bar view.
      return new LivePageActivityBinding((ConstraintLayout) rootView, binding_actionBar, boostAd,
          boostAdContainer, close, recyclerView, sectionHeaderLayout, sportTabLayout, stub,
          swipeLayout);
    }
    // id holds whichever lookup broke out, e.g. a missing swipe_layout after eight found views
    // leaves id at the swipe_layout id, and getResourceName turns it into the name shown in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
