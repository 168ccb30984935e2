/*
 * Holds typed references to a screen with a toolbar, a tab strip and a ViewPager2. inflate builds
 * the layout without attaching it, adds it to the parent only when asked, and binds the new root.
 * bind finds the three children by id, wraps the toolbar in its own binding, and throws a
 * NullPointerException naming the first id not found.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.resources.misc.LayoutIds;
import app.resources.misc.ViewIds;
import app.ui.binding.TitleBarBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabPagerBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final TitleBarBinding toolbar;

  @NonNull public final TabLayout tabLayout;

  @NonNull public final ViewPager2 viewPager;

  private TabPagerBinding(@NonNull ConstraintLayout rootView, @NonNull TitleBarBinding toolbar,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets a non-null parent supply layout parameters without
    // attaching the view yet.
    View root = inflater.inflate(LayoutIds.tabPager, parent, false);
    // With attachToParent true, parent must be non-null even though it is marked @Nullable, or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    missingId: {
      id = ViewIds.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar binding is built before the tab and pager ids are checked.
      TitleBarBinding toolbarBinding = TitleBarBinding.bind(toolbar);

      id = ViewIds.tabLayout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; other types throw ClassCastException.
      return new TabPagerBinding((ConstraintLayout) rootView, toolbarBinding, tabLayout,
          viewPager);
    }
    // id still holds the lookup that failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
