/*
 * Wraps the sg_toggle_button layout in typed fields for the root container, the two text views and
 * the circle button. inflate creates the tree and hands its root to bind. bind reuses the root as
 * llToggle and looks up the other three children by id. A missing child ends in a
 * NullPointerException naming its id. Callers must give bind a view whose root is a
 * ConstraintLayout.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgToggleButtonBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Always the same ConstraintLayout as rootView; bind takes it from the root instead of searching
   * for it.
   */
  public final ConstraintLayout llToggle;

  public final TextView offTextview;

  public final TextView onTextview;

  public final MaterialButton switchCircle;

  public SgToggleButtonBinding(ConstraintLayout rootView,
      ConstraintLayout llToggle, TextView offTextview,
      TextView onTextview, MaterialButton switchCircle) {
    this.rootView = rootView;
    this.llToggle = llToggle;
    this.offTextview = offTextview;
    this.onTextview = onTextview;
    this.switchCircle = switchCircle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SgToggleButtonBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  public static SgToggleButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent because attachToRoot is false; a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.sg_toggle_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SgToggleButtonBinding bind(View rootView) {
    // Looks up each required child view; stops at the first one that is missing.
    int id;
    missingId: {
      // This cast comes before id is first set and never breaks out of the block, so every break
      // still finds id assigned; a root that is not a ConstraintLayout throws ClassCastException
      // here.
      ConstraintLayout llToggle = (ConstraintLayout) rootView;

      id = R.id.off_textview;
      TextView offTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (offTextview == null) {
        break missingId;
      }

      id = R.id.on_textview;
      TextView onTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (onTextview == null) {
        break missingId;
      }

      id = R.id.switch_circle;
      // The circle is typed MaterialButton, so the view with this id in the layout must be one, or
      // the cast fails before the null check.
      MaterialButton switchCircle = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (switchCircle == null) {
        break missingId;
      }

      return new SgToggleButtonBinding((ConstraintLayout) rootView, llToggle, offTextview,
          onTextview, switchCircle);
    }
    // id holds whichever of off_textview, on_textview or switch_circle was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
