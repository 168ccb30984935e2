/*
 * Exposes the views of the live_header_item layout, rooted in a ConstraintLayout, including a
 * nested binding for an included title section. inflate creates the tree and calls bind. bind
 * looks up ten views by id in order and stops at the first missing one with a NullPointerException
 * naming it. For market_title, the view it finds is passed on to SpecifierTitleBinding.bind, and
 * the field stores that nested binding instead of the view. After all lookups the root is cast and
 * every reference goes to the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.elnetia.android.gp.R;

/** @noinspection unused*/
public final class LiveHeaderItemBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox collapseStatus;

  /**
   * Group is a ConstraintLayout helper whose visibility is applied to the views it references, so
   * changing groupNoStream or groupStream changes several views at once.
   */
  @NonNull
  public final Group groupNoStream;

  @NonNull
  public final Group groupStream;

  @NonNull
  public final TabLayout marketTab;

  /**
   * Holds the binding built from the view under market_title, not that view itself. The included
   * section's children are reached through this object.
   */
  @NonNull
  public final SpecifierTitleBinding marketTitle;

  @NonNull
  public final TextView noStreamHint;

  @NonNull
  public final ImageView noStreamIcon;

  /**
   * Looked up under R.id.quick_market_entrance, not an id that matches the field name.
   */
  @NonNull
  public final AppCompatImageView belvaDorEntrance;

  @NonNull
  public final SwitchCompat streamSwitch;

  @NonNull
  public final TextView streamTitle;

  private LiveHeaderItemBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox collapseStatus,
      @NonNull Group groupNoStream,
      @NonNull Group groupStream,
      @NonNull TabLayout marketTab,
      @NonNull SpecifierTitleBinding marketTitle,
      @NonNull TextView noStreamHint,
      @NonNull ImageView noStreamIcon,
      @NonNull AppCompatImageView belvaDorEntrance,
      @NonNull SwitchCompat streamSwitch,
      @NonNull TextView streamTitle
  ) {
    this.rootView = rootView;
    this.collapseStatus = collapseStatus;
    this.groupNoStream = groupNoStream;
    this.groupStream = groupStream;
    this.marketTab = marketTab;
    this.marketTitle = marketTitle;
    this.noStreamHint = noStreamHint;
    this.noStreamIcon = noStreamIcon;
    this.belvaDorEntrance = belvaDorEntrance;
    this.streamSwitch = streamSwitch;
    this.streamTitle = streamTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveHeaderItemBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup root,
      boolean attachToRoot
  ) {
    // attachToRoot is passed to the inflater as false regardless of the argument, so root only
    // provides layout params here.
    View view = inflater.inflate(R.layout.live_header_item, root, false);
    // When the caller asks to attach, root must be non-null. It receives the view before bind
    // runs.
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static LiveHeaderItemBinding bind(@NonNull View rootView) {

    // Holds the id of the current lookup, so a break leaves the first missing id for the error
    // message.
    int id;
    missingId:
    {
      id = R.id.collapse_status;
      @Nullable
      AppCompatCheckBox collapseStatus = ViewBindings.findChildViewById(rootView, id);
      if (collapseStatus == null) {
        break missingId;
      }

      id = R.id.group_no_stream;
      @Nullable
      Group groupNoStream = ViewBindings.findChildViewById(rootView, id);
      if (groupNoStream == null) {
        break missingId;
      }

      id = R.id.group_stream;
      @Nullable
      Group groupStream = ViewBindings.findChildViewById(rootView, id);
      if (groupStream == null) {
        break missingId;
      }

      id = R.id.market_tab;
      @Nullable
      TabLayout marketTab = ViewBindings.findChildViewById(rootView, id);
      if (marketTab == null) {
        break missingId;
      }

      id = R.id.market_title;
      @Nullable
      View marketTitle = ViewBindings.findChildViewById(rootView, id);
      if (marketTitle == null) {
        break missingId;
      }
      // Runs right after the null check and before the remaining lookups. Whatever
      // SpecifierTitleBinding.bind does with the included view therefore happens before
      // no_stream_hint is checked.
      SpecifierTitleBinding binding_marketTitle = SpecifierTitleBinding.bind(marketTitle);

      id = R.id.no_stream_hint;
      @Nullable
      TextView noStreamHint = ViewBindings.findChildViewById(rootView, id);
      if (noStreamHint == null) {
        break missingId;
      }

      id = R.id.no_stream_icon;
      @Nullable
      ImageView noStreamIcon = ViewBindings.findChildViewById(rootView, id);
      if (noStreamIcon == null) {
        break missingId;
      }

      id = R.id.quick_market_entrance;
      @Nullable
      AppCompatImageView belvaDorEntrance = ViewBindings.findChildViewById(rootView, id);
      if (belvaDorEntrance == null) {
        break missingId;
      }

      id = R.id.stream_switch;
      @Nullable
      SwitchCompat streamSwitch = ViewBindings.findChildViewById(rootView, id);
      if (streamSwitch == null) {
        break missingId;
      }

      id = R.id.stream_title;
      @Nullable
      TextView streamTitle = ViewBindings.findChildViewById(rootView, id);
      if (streamTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, after all ten lookups. A root of another type fails
      // here with a ClassCastException.
      return new LiveHeaderItemBinding((ConstraintLayout) rootView, collapseStatus, groupNoStream,
          groupStream, marketTab, binding_marketTitle, noStreamHint, noStreamIcon,
          belvaDorEntrance, streamSwitch, streamTitle);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
