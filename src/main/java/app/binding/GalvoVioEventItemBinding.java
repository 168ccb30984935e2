/*
 * Binds the spr_multi_maker_event_item_view layout into typed fields, one for each required child
 * view. inflate creates the tree, optionally attaches it to a parent and passes the root to bind.
 * bind looks up each child in order and builds the object only when all are present. Otherwise it
 * throws a NullPointerException naming the first missing id. Only the three-argument inflate is
 * offered, so callers always state the parent and whether to attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;

public final class GalvoVioEventItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView deleteEvent;

  @NonNull
  public final AppCompatImageView lockEventImg;

  @NonNull
  public final AppCompatTextView mmEventState;

  @NonNull
  public final AppCompatImageView mmSportIcon;

  /**
   * Bound to the id multi_maker_breathe, so the field name and the id differ.
   */
  @NonNull
  public final AppCompatImageView galvoVioBreathe;

  /**
   * Typed as plain View, so any widget class carrying the id multi_maker_divide_line satisfies the
   * lookup in bind.
   */
  @NonNull
  public final View galvoVioDivideLine;

  @NonNull
  public final AppCompatTextView odds;

  @NonNull
  public final AppCompatImageView oddsChangeImg;

  @NonNull
  public final AppCompatTextView outcomeDesc;

  @NonNull
  public final AppCompatTextView teamName;

  /**
   * Private, so only bind creates instances. Arguments are positional and many share
   * AppCompatImageView or AppCompatTextView, so a swapped argument in bind compiles and silently
   * binds the wrong view.
   */
  private GalvoVioEventItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView deleteEvent, @NonNull AppCompatImageView lockEventImg,
      @NonNull AppCompatTextView mmEventState, @NonNull AppCompatImageView mmSportIcon,
      @NonNull AppCompatImageView galvoVioBreathe, @NonNull View galvoVioDivideLine,
      @NonNull AppCompatTextView odds, @NonNull AppCompatImageView oddsChangeImg,
      @NonNull AppCompatTextView outcomeDesc, @NonNull AppCompatTextView teamName) {
    this.rootView = rootView;
    this.deleteEvent = deleteEvent;
    this.lockEventImg = lockEventImg;
    this.mmEventState = mmEventState;
    this.mmSportIcon = mmSportIcon;
    this.galvoVioBreathe = galvoVioBreathe;
    this.galvoVioDivideLine = galvoVioDivideLine;
    this.odds = odds;
    this.oddsChangeImg = oddsChangeImg;
    this.outcomeDesc = outcomeDesc;
    this.teamName = teamName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with parent used only as the source of layout params, then adds the root to parent if
   * attachToParent is true; parent may be null only when attachToParent is false.
   */
  @NonNull
  public static GalvoVioEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spr_multi_maker_event_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires the root to be a ConstraintLayout, since the constructor call at the end casts it.
   */
  @NonNull
  public static GalvoVioEventItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends up in the error below.
    int id;
    // On any failed check, control leaves this block with id holding the failing id. For example,
    // if odds is absent, id is R.id.odds when the message is built below.
    missingId: {
      id = R.id.delete_event;
      AppCompatImageView deleteEvent = ViewBindings.findChildViewById(rootView, id);
      if (deleteEvent == null) {
        break missingId;
      }

      id = R.id.lock_event_img;
      AppCompatImageView lockEventImg = ViewBindings.findChildViewById(rootView, id);
      if (lockEventImg == null) {
        break missingId;
      }

      id = R.id.mm_event_state;
      AppCompatTextView mmEventState = ViewBindings.findChildViewById(rootView, id);
      if (mmEventState == null) {
        break missingId;
      }

      id = R.id.mm_sport_icon;
      AppCompatImageView mmSportIcon = ViewBindings.findChildViewById(rootView, id);
      if (mmSportIcon == null) {
        break missingId;
      }

      id = R.id.multi_maker_breathe;
      AppCompatImageView galvoVioBreathe = ViewBindings.findChildViewById(rootView, id);
      if (galvoVioBreathe == null) {
        break missingId;
      }

      id = R.id.multi_maker_divide_line;
      View galvoVioDivideLine = ViewBindings.findChildViewById(rootView, id);
      if (galvoVioDivideLine == null) {
        break missingId;
      }

      id = R.id.odds;
      AppCompatTextView odds = ViewBindings.findChildViewById(rootView, id);
      if (odds == null) {
        break missingId;
      }

      id = R.id.odds_change_img;
      AppCompatImageView oddsChangeImg = ViewBindings.findChildViewById(rootView, id);
      if (oddsChangeImg == null) {
        break missingId;
      }

      id = R.id.outcome_desc;
      AppCompatTextView outcomeDesc = ViewBindings.findChildViewById(rootView, id);
      if (outcomeDesc == null) {
        break missingId;
      }

      id = R.id.team_name;
      AppCompatTextView teamName = ViewBindings.findChildViewById(rootView, id);
      if (teamName == null) {
        break missingId;
      }

      // Reached only after every lookup above succeeded, so each argument is non-null.
      return new GalvoVioEventItemBinding((ConstraintLayout) rootView, deleteEvent, lockEventImg,
          mmEventState, mmSportIcon, galvoVioBreathe, galvoVioDivideLine, odds, oddsChangeImg,
          outcomeDesc, teamName);
    }
    // getResourceName gives the full package:type/entry form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
