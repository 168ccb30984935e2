/*
 * Holds typed references to the root ConstraintLayout and twenty-eight child views of the
 * sh_fairness layout. inflate always hands the new root to bind, and bind can also be called on a
 * root inflated elsewhere. bind looks up each child id in a fixed order and casts the view to the
 * class its field declares. It stops at the first id it cannot find, with a NullPointerException
 * that names that id. All fields are final and set only by the constructor, so one binding always
 * refers to one view tree.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShFairnessBinding implements ViewBinding {
  /**
   * The view that was passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A RecyclerView rather than a text view, unlike serverSeed and combinedSeed, so its content
   * comes from whatever adapter is set on it, not from setText.
   */
  @NonNull
  public final RecyclerView clientSeed;

  @NonNull
  public final AppCompatTextView clientSeedGenerateText;

  @NonNull
  public final AppCompatImageView clientSeedImage;

  @NonNull
  public final AppCompatTextView clientSeedText;

  @NonNull
  public final FloatingActionButton close;

  /**
   * Typed as a plain TextView while most text fields here are AppCompatTextView. Because
   * AppCompatTextView extends TextView, either class in the layout passes the cast in bind.
   */
  @NonNull
  public final TextView coefficient;

  /**
   * The only container here that is a LinearLayout rather than a ConstraintLayout or CardView, so
   * code that changes its children's layout parameters must use LinearLayout.LayoutParams.
   */
  @NonNull
  public final LinearLayout coefficientLayout;

  @NonNull
  public final AppCompatTextView combinedSeed;

  @NonNull
  public final AppCompatImageView combinedSeedImage;

  @NonNull
  public final AppCompatTextView combinedSeedText;

  @NonNull
  public final AppCompatTextView combinedText;

  @NonNull
  public final CardView container;

  @NonNull
  public final AppCompatTextView decimal;

  @NonNull
  public final AppCompatTextView decimalText;

  @NonNull
  public final AppCompatTextView hex;

  @NonNull
  public final AppCompatTextView hexText;

  /**
   * A SpinKitView from a third-party loading-indicator library; bind casts to this class, so the
   * layout's loader view must be one.
   */
  @NonNull
  public final SpinKitView loader;

  /**
   * Its id, R.id.parentConstraint, is written in camel case and matches the field name, while the
   * other fields are camel-case forms of underscored ids.
   */
  @NonNull
  public final ConstraintLayout parentConstraint;

  @NonNull
  public final AppCompatTextView provablyFairText;

  @NonNull
  public final AppCompatTextView result;

  @NonNull
  public final AppCompatTextView resultText;

  @NonNull
  public final AppCompatTextView roundId;

  @NonNull
  public final ConstraintLayout roundLayout;

  @NonNull
  public final AppCompatTextView serverSeed;

  @NonNull
  public final AppCompatTextView serverSeedGenerateText;

  @NonNull
  public final AppCompatImageView serverSeedImage;

  @NonNull
  public final AppCompatTextView serverSeedText;

  @NonNull
  public final AppCompatTextView time;

  public ShFairnessBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView clientSeed, @NonNull AppCompatTextView clientSeedGenerateText,
      @NonNull AppCompatImageView clientSeedImage, @NonNull AppCompatTextView clientSeedText,
      @NonNull FloatingActionButton close, @NonNull TextView coefficient,
      @NonNull LinearLayout coefficientLayout, @NonNull AppCompatTextView combinedSeed,
      @NonNull AppCompatImageView combinedSeedImage, @NonNull AppCompatTextView combinedSeedText,
      @NonNull AppCompatTextView combinedText, @NonNull CardView container,
      @NonNull AppCompatTextView decimal, @NonNull AppCompatTextView decimalText,
      @NonNull AppCompatTextView hex, @NonNull AppCompatTextView hexText,
      @NonNull SpinKitView loader, @NonNull ConstraintLayout parentConstraint,
      @NonNull AppCompatTextView provablyFairText, @NonNull AppCompatTextView result,
      @NonNull AppCompatTextView resultText, @NonNull AppCompatTextView roundId,
      @NonNull ConstraintLayout roundLayout, @NonNull AppCompatTextView serverSeed,
      @NonNull AppCompatTextView serverSeedGenerateText,
      @NonNull AppCompatImageView serverSeedImage, @NonNull AppCompatTextView serverSeedText,
      @NonNull AppCompatTextView time) {
    // Stores the views as given, with no checks. The @NonNull marks are not enforced at runtime,
    // so a direct caller passing null gets a binding with null fields; bind always supplies all
    // twenty-nine views.
    this.rootView = rootView;
    this.clientSeed = clientSeed;
    this.clientSeedGenerateText = clientSeedGenerateText;
    this.clientSeedImage = clientSeedImage;
    this.clientSeedText = clientSeedText;
    this.close = close;
    this.coefficient = coefficient;
    this.coefficientLayout = coefficientLayout;
    this.combinedSeed = combinedSeed;
    this.combinedSeedImage = combinedSeedImage;
    this.combinedSeedText = combinedSeedText;
    this.combinedText = combinedText;
    this.container = container;
    this.decimal = decimal;
    this.decimalText = decimalText;
    this.hex = hex;
    this.hexText = hexText;
    this.loader = loader;
    this.parentConstraint = parentConstraint;
    this.provablyFairText = provablyFairText;
    this.result = result;
    this.resultText = resultText;
    this.roundId = roundId;
    this.roundLayout = roundLayout;
    this.serverSeed = serverSeed;
    this.serverSeedGenerateText = serverSeedGenerateText;
    this.serverSeedImage = serverSeedImage;
    this.serverSeedText = serverSeedText;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShFairnessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller must place getRoot() in a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShFairnessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is asked for, so inflate returns this layout's
    // root, while a non-null parent still supplies its layout parameters. With attachToParent
    // true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.sh_fairness, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShFairnessBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id in id, so a break out of this labeled block leaves id on
    // the failed lookup. The label missingId and the String of the same name below live in
    // separate Java namespaces.
    missingId: {
      id = R.id.client_seed;
      // Each cast follows the field's declared class. A view of another class under the same id
      // throws ClassCastException rather than reaching the null check.
      RecyclerView clientSeed = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (clientSeed == null) {
        break missingId;
      }

      id = R.id.client_seed_generate_text;
      AppCompatTextView clientSeedGenerateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (clientSeedGenerateText == null) {
        break missingId;
      }

      id = R.id.client_seed_image;
      AppCompatImageView clientSeedImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clientSeedImage == null) {
        break missingId;
      }

      id = R.id.client_seed_text;
      AppCompatTextView clientSeedText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (clientSeedText == null) {
        break missingId;
      }

      id = R.id.close;
      FloatingActionButton close = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.coefficient;
      TextView coefficient = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (coefficient == null) {
        break missingId;
      }

      id = R.id.coefficient_layout;
      LinearLayout coefficientLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (coefficientLayout == null) {
        break missingId;
      }

      id = R.id.combined_seed;
      AppCompatTextView combinedSeed = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (combinedSeed == null) {
        break missingId;
      }

      id = R.id.combined_seed_image;
      AppCompatImageView combinedSeedImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (combinedSeedImage == null) {
        break missingId;
      }

      id = R.id.combined_seed_text;
      AppCompatTextView combinedSeedText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (combinedSeedText == null) {
        break missingId;
      }

      id = R.id.combined_text;
      AppCompatTextView combinedText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (combinedText == null) {
        break missingId;
      }

      id = R.id.container;
      CardView container = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.decimal;
      AppCompatTextView decimal = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (decimal == null) {
        break missingId;
      }

      id = R.id.decimal_text;
      AppCompatTextView decimalText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (decimalText == null) {
        break missingId;
      }

      id = R.id.hex;
      AppCompatTextView hex = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (hex == null) {
        break missingId;
      }

      id = R.id.hex_text;
      AppCompatTextView hexText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (hexText == null) {
        break missingId;
      }

      id = R.id.loader;
      SpinKitView loader = (SpinKitView) ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.parentConstraint;
      ConstraintLayout parentConstraint = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (parentConstraint == null) {
        break missingId;
      }

      id = R.id.provably_fair_text;
      AppCompatTextView provablyFairText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (provablyFairText == null) {
        break missingId;
      }

      id = R.id.result;
      AppCompatTextView result = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.result_text;
      AppCompatTextView resultText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.round_id;
      AppCompatTextView roundId = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (roundId == null) {
        break missingId;
      }

      id = R.id.round_layout;
      ConstraintLayout roundLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (roundLayout == null) {
        break missingId;
      }

      id = R.id.server_seed;
      AppCompatTextView serverSeed = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (serverSeed == null) {
        break missingId;
      }

      id = R.id.server_seed_generate_text;
      AppCompatTextView serverSeedGenerateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (serverSeedGenerateText == null) {
        break missingId;
      }

      id = R.id.server_seed_image;
      AppCompatImageView serverSeedImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (serverSeedImage == null) {
        break missingId;
      }

      id = R.id.server_seed_text;
      AppCompatTextView serverSeedText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (serverSeedText == null) {
        break missingId;
      }

      id = R.id.time;
      AppCompatTextView time = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups succeed. The arguments are positional and must
      // match the constructor's order, which is alphabetical by field name, so a new view has to
      // go into the same place in both lists.
      return new ShFairnessBinding((ConstraintLayout) rootView, clientSeed,
          clientSeedGenerateText, clientSeedImage, clientSeedText, close, coefficient,
          coefficientLayout, combinedSeed, combinedSeedImage, combinedSeedText, combinedText,
          container, decimal, decimalText, hex, hexText, loader, parentConstraint,
          provablyFairText, result, resultText, roundId, roundLayout, serverSeed,
          serverSeedGenerateText, serverSeedImage, serverSeedText, time);
    }
    // Example: if every view through hex_text is found but loader is absent, id still equals
    // R.id.loader, and getResourceName turns it into a name like <package>:id/loader for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
