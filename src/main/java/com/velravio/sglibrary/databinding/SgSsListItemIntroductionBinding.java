/*
 * Wraps the sg_ss_list_item_introduction layout in typed fields for its arrow image, details
 * container, title text and title container. inflate creates the views and always routes the root
 * through bind. bind checks the four children in a fixed order and builds the holder only when all
 * of them exist. The first missing one is reported by resource name in a NullPointerException.
 * Callers can also bind a view they inflated themselves, as long as its root is a RelativeLayout.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgSsListItemIntroductionBinding implements ViewBinding {
  /**
   * Same object as getRoot returns; the cast in bind requires the root to be a RelativeLayout.
   */
  public final RelativeLayout rootView;

  public final ImageView arrow;

  public final LinearLayout contentDetails;

  public final TextView title;

  public final RelativeLayout titleContainer;

  public SgSsListItemIntroductionBinding(RelativeLayout rootView,
      ImageView arrow, LinearLayout contentDetails, TextView title,
      RelativeLayout titleContainer) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.contentDetails = contentDetails;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SgSsListItemIntroductionBinding inflate(LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root keeps no container layout parameters.
    return inflate(inflater, null, false);
  }

  public static SgSsListItemIntroductionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still lets the root's XML layout parameters be
    // built for that parent, while inflate returns the root itself for bind.
    View root = inflater.inflate(R.layout.sg_ss_list_item_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SgSsListItemIntroductionBinding bind(View rootView) {
    // Looks up each required child view; stops at the first one that is missing.
    int id;
    // The checks run in order arrow, content_details, title, title_container; if several are
    // missing, only the first of these is reported.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.content_details;
      LinearLayout contentDetails = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentDetails == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      RelativeLayout titleContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // Arguments are positional and must follow the constructor's parameter order; swapping the
      // two views of the same type would still compile.
      return new SgSsListItemIntroductionBinding((RelativeLayout) rootView, arrow, contentDetails,
          title, titleContainer);
    }
    // Reached only through a break, with id holding the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
