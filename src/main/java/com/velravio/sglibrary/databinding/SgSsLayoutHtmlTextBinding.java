/*
 * Binds the HTML-text layout's two text views, index and text, under an HtmlTextLayout root. The
 * inflate overloads inflate the layout and pass its root to bind. bind looks up index first, then
 * text, and throws, naming whichever id it fails to find first.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velravio.sglibrary.R;
import com.elnetia.plugin.mibevex.widget.HtmlTextLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SgSsLayoutHtmlTextBinding implements ViewBinding {
  @NonNull
  public final HtmlTextLayout rootView;

  @NonNull
  public final TextView index;

  @NonNull
  public final TextView text;

  public SgSsLayoutHtmlTextBinding(@NonNull HtmlTextLayout rootView, @NonNull TextView index,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.index = index;
    this.text = text;
  }

  @Override
  @NonNull
  public HtmlTextLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SgSsLayoutHtmlTextBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching leave the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgSsLayoutHtmlTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters. attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.sg_ss_layout_html_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgSsLayoutHtmlTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // If both views are missing, index is checked first, so the message names index.
    missingId: {
      id = R.id.index;
      TextView index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the root to be an HtmlTextLayout, or it throws ClassCastException.
      return new SgSsLayoutHtmlTextBinding((HtmlTextLayout) rootView, index, text);
    }
    // The resource name of the last id tried is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
