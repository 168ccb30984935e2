/*
 * Holds the two children of R.layout.sg_rut_ball that have IDs, under its FrameLayout root. bind
 * fills them, either from a tree that inflate has just built or from an existing one. A missing
 * child stops bind with a NullPointerException naming its resource.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

public final class SgRutBallBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final TextView no;

  public SgRutBallBinding(@NonNull FrameLayout rootView, @NonNull ImageView check,
      @NonNull TextView no) {
    this.rootView = rootView;
    this.check = check;
    this.no = no;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgRutBallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgRutBallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is this layout's root. Attaching,
    // when asked for, is done with addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.sg_rut_ball, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgRutBallBinding bind(@NonNull View rootView) {
    int id;
    // Any missing required view leaves this block with its id for the error below.
    missingId: {
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.no;
      TextView no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      // The cast requires the root of the passed tree to be a FrameLayout. check is looked up
      // before no, so check is the one reported if both are absent.
      return new SgRutBallBinding((FrameLayout) rootView, check, no);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
