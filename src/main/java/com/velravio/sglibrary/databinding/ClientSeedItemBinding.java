/*
 * Binds the client_seed_item layout. inflate builds it from resources and hands the root to bind,
 * which looks up six required children by id and wraps them together with the ConstraintLayout
 * root. bind checks the ids in field order and reports only the first one missing, as a
 * NullPointerException carrying that id's resource name.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

public final class ClientSeedItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView player;

  @NonNull
  public final ConstraintLayout playerLayout;

  @NonNull
  public final AppCompatTextView playerName;

  @NonNull
  public final AppCompatTextView seed;

  @NonNull
  public final ConstraintLayout seedLayout;

  @NonNull
  public final AppCompatTextView seedName;

  public ClientSeedItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView player, @NonNull ConstraintLayout playerLayout,
      @NonNull AppCompatTextView playerName, @NonNull AppCompatTextView seed,
      @NonNull ConstraintLayout seedLayout, @NonNull AppCompatTextView seedName) {
    this.rootView = rootView;
    this.player = player;
    this.playerLayout = playerLayout;
    this.playerName = playerName;
    this.seed = seed;
    this.seedLayout = seedLayout;
    this.seedName = seedName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientSeedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false but uses parent as the source of layout params, then adds the
   * root itself if asked; a null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static ClientSeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.client_seed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientSeedItemBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup and is the only value read after the block, so on a break
    // it names the failing view. For example, a missing seed stops the walk there, leaving
    // seed_layout and seed_name unchecked.
    int id;
    missingId: {
      id = R.id.player;
      AppCompatTextView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.player_layout;
      ConstraintLayout playerLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerLayout == null) {
        break missingId;
      }

      id = R.id.player_name;
      AppCompatTextView playerName = ViewBindings.findChildViewById(rootView, id);
      if (playerName == null) {
        break missingId;
      }

      id = R.id.seed;
      AppCompatTextView seed = ViewBindings.findChildViewById(rootView, id);
      if (seed == null) {
        break missingId;
      }

      id = R.id.seed_layout;
      ConstraintLayout seedLayout = ViewBindings.findChildViewById(rootView, id);
      if (seedLayout == null) {
        break missingId;
      }

      id = R.id.seed_name;
      AppCompatTextView seedName = ViewBindings.findChildViewById(rootView, id);
      if (seedName == null) {
        break missingId;
      }

      // Reached only when all six views were found; rootView must be a ConstraintLayout, or the
      // cast throws instead of the missing-view error.
      return new ClientSeedItemBinding((ConstraintLayout) rootView, player, playerLayout,
          playerName, seed, seedLayout, seedName);
    }
    // getResourceName turns the failing id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
