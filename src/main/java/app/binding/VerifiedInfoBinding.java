/*
 * Gives typed access to a screen layout holding a title bar, a list, a loading indicator, an
 * empty-state hint and a not-verified-yet block made of a Group, an icon, a title and a message.
 * inflate builds the layout and passes the root to bind, which can also be called on any already
 * inflated root. bind looks up each child in a fixed order and throws naming the first missing id,
 * so a returned binding always has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.widget.CommonTitleBar;
import com.elnetia.plugin.elmelio.widget.LoadingView;

public final class VerifiedInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar commonTitleBar;

  @NonNull
  public final TextView emptyHint;

  /**
   * A ConstraintLayout Group: changing its visibility applies to all views it references in the
   * layout at once.
   */
  @NonNull
  public final Group groupNoVerifiedYet;

  @NonNull
  public final ImageView homeImage;

  @NonNull
  public final ImageView iconNoVerifiedYet;

  @NonNull
  public final LoadingView loading;

  @NonNull
  public final TextView msgNoVerifiedYet;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView titleNoVerifiedYet;

  private VerifiedInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar commonTitleBar, @NonNull TextView emptyHint,
      @NonNull Group groupNoVerifiedYet, @NonNull ImageView homeImage,
      @NonNull ImageView iconNoVerifiedYet, @NonNull LoadingView loading,
      @NonNull TextView msgNoVerifiedYet, @NonNull RecyclerView recycler,
      @NonNull TextView titleNoVerifiedYet) {
    this.rootView = rootView;
    this.commonTitleBar = commonTitleBar;
    this.emptyHint = emptyHint;
    this.groupNoVerifiedYet = groupNoVerifiedYet;
    this.homeImage = homeImage;
    this.iconNoVerifiedYet = iconNoVerifiedYet;
    this.loading = loading;
    this.msgNoVerifiedYet = msgNoVerifiedYet;
    this.recycler = recycler;
    this.titleNoVerifiedYet = titleNoVerifiedYet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifiedInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifiedInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the explicit addView below
    // attaches the root, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.verified_info_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifiedInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.common_title_bar;
      // findChildViewById searches the descendants of rootView and returns null when none carries
      // this id, which triggers the break.
      CommonTitleBar commonTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleBar == null) {
        break missingId;
      }

      id = R.id.empty_hint;
      TextView emptyHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyHint == null) {
        break missingId;
      }

      id = R.id.group_no_verified_yet;
      Group groupNoVerifiedYet = ViewBindings.findChildViewById(rootView, id);
      if (groupNoVerifiedYet == null) {
        break missingId;
      }

      // This id is taken from another R class, yet it is matched in the inflated tree like the
      // others.
      id = com.appsflyer.R.id.home;
      ImageView homeImage = ViewBindings.findChildViewById(rootView, id);
      if (homeImage == null) {
        break missingId;
      }

      id = R.id.icon_no_verified_yet;
      ImageView iconNoVerifiedYet = ViewBindings.findChildViewById(rootView, id);
      if (iconNoVerifiedYet == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.msg_no_verified_yet;
      TextView msgNoVerifiedYet = ViewBindings.findChildViewById(rootView, id);
      if (msgNoVerifiedYet == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.title_no_verified_yet;
      TextView titleNoVerifiedYet = ViewBindings.findChildViewById(rootView, id);
      if (titleNoVerifiedYet == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after all lookups have passed.
      return new VerifiedInfoBinding((ConstraintLayout) rootView, commonTitleBar, emptyHint,
          groupNoVerifiedYet, homeImage, iconNoVerifiedYet, loading, msgNoVerifiedYet, recycler,
          titleNoVerifiedYet);
    }
    // For example, a layout without title_no_verified_yet passes the eight earlier lookups and
    // then fails here with a message ending in id/title_no_verified_yet.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
