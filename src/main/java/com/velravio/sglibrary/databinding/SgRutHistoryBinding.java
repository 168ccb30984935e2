/*
 * Binds the sg_rut_history layout into a caller's parent and nests a SgRutBetDetailBinding for the
 * view with id detail. inflate adds the layout's views to parent, and bind searches parent for
 * close, detail and rec in that order. The detail view is bound by SgRutBetDetailBinding.bind, so
 * its own children are checked before rec is looked up. getRoot returns the parent that was passed
 * in.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velravio.sglibrary.R;

public final class SgRutHistoryBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final SgRutBetDetailBinding detail;

  @NonNull
  public final RecyclerView rec;

  public SgRutHistoryBinding(@NonNull View rootView, @NonNull ImageButton close,
      @NonNull SgRutBetDetailBinding detail, @NonNull RecyclerView rec) {
    this.rootView = rootView;
    this.close = close;
    this.detail = detail;
    this.rec = rec;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SgRutHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches directly because parent is non-null, so parent becomes the view that bind searches.
    inflater.inflate(R.layout.sg_rut_history, parent);
    return bind(parent);
  }

  @NonNull
  public static SgRutHistoryBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block and reports its id below.
    int id;
    missingId: {
      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.detail;
      View detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }
      // If a child is missing inside detail, the nested bind throws with that child's id and this
      // method's own error path never runs. detail must also be a ScrollView for the nested cast
      // to pass.
      SgRutBetDetailBinding binding_detail = SgRutBetDetailBinding.bind(detail);

      id = R.id.rec;
      RecyclerView rec = ViewBindings.findChildViewById(rootView, id);
      if (rec == null) {
        break missingId;
      }

      return new SgRutHistoryBinding(rootView, close, binding_detail, rec);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
