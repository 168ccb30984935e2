/*
 * Binds the views of the sg_ss_activity_settings layout: two SwitchCompat toggles, an included
 * title layout and a TextView, under a ConstraintLayout root. Both inflate overloads pass the new
 * tree to bind. bind checks each id in order, binds the title through SgSsLayoutTitleBinding, and
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgSsActivitySettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat switchSound;

  @NonNull
  public final SwitchCompat switchVibration;

  @NonNull
  public final SgSsLayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvOnlineHelp;

  public SgSsActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat switchSound, @NonNull SwitchCompat switchVibration,
      @NonNull SgSsLayoutTitleBinding titleLayout, @NonNull TextView tvOnlineHelp) {
    this.rootView = rootView;
    this.switchSound = switchSound;
    this.switchVibration = switchVibration;
    this.titleLayout = titleLayout;
    this.tvOnlineHelp = tvOnlineHelp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgSsActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgSsActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is this layout's own root and not parent; when
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.sg_ss_activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgSsActivitySettingsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A break skips the return and reaches the error below; id still holds the lookup that failed,
    // for example R.id.switch_vibration if only the sound switch is found.
    missingId: {
      id = R.id.switch_sound;
      SwitchCompat switchSound = ViewBindings.findChildViewById(rootView, id);
      if (switchSound == null) {
        break missingId;
      }

      id = R.id.switch_vibration;
      SwitchCompat switchVibration = ViewBindings.findChildViewById(rootView, id);
      if (switchVibration == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The title binding is made as soon as its root is found, so a fault inside the title layout
      // is raised before tv_online_help is checked.
      SgSsLayoutTitleBinding binding_titleLayout = SgSsLayoutTitleBinding.bind(titleLayout);

      id = R.id.tv_online_help;
      TextView tvOnlineHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineHelp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new SgSsActivitySettingsBinding((ConstraintLayout) rootView, switchSound,
          switchVibration, binding_titleLayout, tvOnlineHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
