/*
 * Wraps the sg_ss_list_header_introduction layout in typed fields. Both inflate overloads build
 * the view tree and pass its root to bind. bind looks up the three children by id and builds the
 * holder. Code that already has the view can call bind directly. On either path a missing child
 * stops construction with that child's resource name, so every returned instance has all fields
 * non-null.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgSsListHeaderIntroductionBinding implements ViewBinding {
  /**
   * The layout's root, and the same object that getRoot returns; bind casts the given view to
   * RelativeLayout, so any other root type fails with ClassCastException.
   */
  public final RelativeLayout rootView;

  public final LinearLayout stepDetails;

  public final TextView title;

  public final RelativeLayout titleContainer;

  public SgSsListHeaderIntroductionBinding(RelativeLayout rootView,
      LinearLayout stepDetails, TextView title,
      RelativeLayout titleContainer) {
    this.rootView = rootView;
    this.stepDetails = stepDetails;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SgSsListHeaderIntroductionBinding inflate(LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout parameters from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  public static SgSsListHeaderIntroductionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here because that makes inflate return the layout's own root rather
    // than the parent, and bind needs that root; attaching is then done by hand, and a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.sg_ss_list_header_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SgSsListHeaderIntroductionBinding bind(View rootView) {
    // Looks up each required child view; stops at the first one that is missing.
    int id;
    // id is assigned before each lookup, so after a break it still holds the id that failed, and
    // the lines after the block can name it.
    missingId: {
      id = R.id.step_details;
      LinearLayout stepDetails = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (stepDetails == null) {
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

      return new SgSsListHeaderIntroductionBinding((RelativeLayout) rootView, stepDetails, title,
          titleContainer);
    }
    // Turns the numeric id into its package:type/name form; a missing title, for example, is
    // reported ending in :id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
