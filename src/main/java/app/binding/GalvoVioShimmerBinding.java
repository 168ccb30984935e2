/*
 * Binds a shimmer placeholder layout whose six required children are all typed as plain View.
 * Callers therefore get only generic View operations on them, such as visibility or background,
 * with no widget-specific methods. inflate creates the tree unattached, attaches it to the parent
 * if asked, and hands the root to bind. bind resolves each id or throws with the first missing
 * one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GalvoVioShimmerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names do not match the ids they are bound to. To find a field's view in the layout,
   * search for the id used for it in bind.
   */
  @NonNull
  public final View galvoVioDivideLine;

  @NonNull
  public final View galvoVioTeamNameInfo;

  @NonNull
  public final View shimmerCancelEvent;

  @NonNull
  public final View shimmerLock;

  @NonNull
  public final View shimmerMatchOutcomeDesc;

  @NonNull
  public final View shimmerGalvoVioOdds;

  /**
   * Each argument is stored as it is; bind only calls this after every lookup succeeded.
   */
  private GalvoVioShimmerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View galvoVioDivideLine, @NonNull View galvoVioTeamNameInfo,
      @NonNull View shimmerCancelEvent, @NonNull View shimmerLock,
      @NonNull View shimmerMatchOutcomeDesc, @NonNull View shimmerGalvoVioOdds) {
    this.rootView = rootView;
    this.galvoVioDivideLine = galvoVioDivideLine;
    this.galvoVioTeamNameInfo = galvoVioTeamNameInfo;
    this.shimmerCancelEvent = shimmerCancelEvent;
    this.shimmerLock = shimmerLock;
    this.shimmerMatchOutcomeDesc = shimmerMatchOutcomeDesc;
    this.shimmerGalvoVioOdds = shimmerGalvoVioOdds;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalvoVioShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The layout name differs from the class name. A layout change must keep the ids checked
    // below, or bind fails at runtime.
    View root = inflater.inflate(R.layout.spr_multi_maker_shimmer_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalvoVioShimmerBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // This id fills galvoVioDivideLine, and the next one fills galvoVioTeamNameInfo. The order
      // is alphabetical by id, not by field.
      id = R.id.multi_maker_divide_line;
      View galvoVioDivideLine = ViewBindings.findChildViewById(rootView, id);
      if (galvoVioDivideLine == null) {
        break missingId;
      }

      id = R.id.multi_maker_team_name_info;
      View galvoVioTeamNameInfo = ViewBindings.findChildViewById(rootView, id);
      if (galvoVioTeamNameInfo == null) {
        break missingId;
      }

      id = R.id.shimmer_cancel_event;
      View shimmerCancelEvent = ViewBindings.findChildViewById(rootView, id);
      if (shimmerCancelEvent == null) {
        break missingId;
      }

      id = R.id.shimmer_lock;
      View shimmerLock = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLock == null) {
        break missingId;
      }

      id = R.id.shimmer_match_outcome_desc;
      View shimmerMatchOutcomeDesc = ViewBindings.findChildViewById(rootView, id);
      if (shimmerMatchOutcomeDesc == null) {
        break missingId;
      }

      // The last lookup fills shimmerGalvoVioOdds, and only after it succeeds is the binding
      // built.
      id = R.id.shimmer_multi_maker_odds;
      View shimmerGalvoVioOdds = ViewBindings.findChildViewById(rootView, id);
      if (shimmerGalvoVioOdds == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root. Any other root fails here with ClassCastException
      // rather than the missing-view exception.
      return new GalvoVioShimmerBinding((ConstraintLayout) rootView, galvoVioDivideLine,
          galvoVioTeamNameInfo, shimmerCancelEvent, shimmerLock, shimmerMatchOutcomeDesc,
          shimmerGalvoVioOdds);
    }
    // id is still set to the lookup that broke out, so the message names exactly one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
