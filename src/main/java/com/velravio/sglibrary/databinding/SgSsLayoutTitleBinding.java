/*
 * Binds the title layout, a TitleLayout root holding a back image and a title text view. Inflation
 * passes the root to bind, which checks back before title and throws, naming the first id it
 * cannot find.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velravio.sglibrary.R;
import com.elnetia.plugin.mibevex.widget.TitleLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgSsLayoutTitleBinding implements ViewBinding {
  @NonNull
  public final TitleLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView title;

  public SgSsLayoutTitleBinding(@NonNull TitleLayout rootView, @NonNull ImageView back,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.title = title;
  }

  @Override
  @NonNull
  public TitleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgSsLayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgSsLayoutTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters. Attaching with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.sg_ss_layout_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgSsLayoutTitleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // If both views are absent, back is looked up first, so the message names back.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a TitleLayout for this cast to work.
      return new SgSsLayoutTitleBinding((TitleLayout) rootView, back, title);
    }
    // The numeric id is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
