/*
 * Gives typed access to the child views of one live-event row: league and team names, time, a
 * score grid, four outcome buttons, a specifier spinner with its lock button, several marker
 * images and a view-all link. inflate builds the row without attaching it, optionally adds it to
 * the parent, and then passes its root to bind. bind resolves every child by id in a fixed
 * sequence. It either returns a binding holding all twenty-two of them or throws on the first one
 * missing, so a caller never receives a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.widget.OutcomeButton;

public final class SprLiveItemBinding implements ViewBinding {
  /**
   * The row's root; bind casts the supplied view to RelativeLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Space anchor;

  @NonNull
  public final ImageView boostSign;

  @NonNull
  public final TextView chatCount;

  @NonNull
  public final ImageView hotImage;

  @NonNull
  public final TextView league;

  @NonNull
  public final ImageView liveVirtualSign;

  /**
   * outcome1 to outcome4 map in order to the ids o1 to o4.
   */
  @NonNull
  public final OutcomeButton outcome1;

  @NonNull
  public final OutcomeButton outcome2;

  @NonNull
  public final OutcomeButton outcome3;

  @NonNull
  public final OutcomeButton outcome4;

  @NonNull
  public final GridLayout score;

  @NonNull
  public final ImageView simulateImg;

  @NonNull
  public final Spinner specifierSpinner;

  /**
   * Typed as OutcomeButton rather than Spinner; it is a separate view from specifierSpinner, with
   * its own id.
   */
  @NonNull
  public final OutcomeButton specifierSpinnerLock;

  @NonNull
  public final AppCompatImageView sportyFm;

  @NonNull
  public final AppCompatImageView sportyGift;

  /**
   * Its field name is not derived from its id the way its neighbours' are, so match it to the
   * layout by the id used in bind, not by the name.
   */
  @NonNull
  public final AppCompatImageView jalreVan;

  @NonNull
  public final TextView team1;

  @NonNull
  public final TextView team2;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView viewAll;

  @NonNull
  public final LinearLayout viewAllLayout;

  private SprLiveItemBinding(@NonNull RelativeLayout rootView, @NonNull Space anchor,
      @NonNull ImageView boostSign, @NonNull TextView chatCount, @NonNull ImageView hotImage,
      @NonNull TextView league, @NonNull ImageView liveVirtualSign,
      @NonNull OutcomeButton outcome1, @NonNull OutcomeButton outcome2,
      @NonNull OutcomeButton outcome3, @NonNull OutcomeButton outcome4, @NonNull GridLayout score,
      @NonNull ImageView simulateImg, @NonNull Spinner specifierSpinner,
      @NonNull OutcomeButton specifierSpinnerLock, @NonNull AppCompatImageView sportyFm,
      @NonNull AppCompatImageView sportyGift, @NonNull AppCompatImageView jalreVan,
      @NonNull TextView team1, @NonNull TextView team2, @NonNull TextView time,
      @NonNull TextView viewAll, @NonNull LinearLayout viewAllLayout) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.boostSign = boostSign;
    this.chatCount = chatCount;
    this.hotImage = hotImage;
    this.league = league;
    this.liveVirtualSign = liveVirtualSign;
    this.outcome1 = outcome1;
    this.outcome2 = outcome2;
    this.outcome3 = outcome3;
    this.outcome4 = outcome4;
    this.score = score;
    this.simulateImg = simulateImg;
    this.specifierSpinner = specifierSpinner;
    this.specifierSpinnerLock = specifierSpinnerLock;
    this.sportyFm = sportyFm;
    this.sportyGift = sportyGift;
    this.jalreVan = jalreVan;
    this.team1 = team1;
    this.team2 = team2;
    this.time = time;
    this.viewAll = viewAll;
    this.viewAllLayout = viewAllLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SprLiveItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it names the first absent view. For
    // example, if outcome3 is missing, o1 and o2 were found and id is left at o3's value.
    int id;
    // Labeled block: any failed lookup jumps past the constructor call straight to the exception
    // code below, so only a complete set of views is ever returned.
    missingId: {
      id = R.id.anchor;
      Space anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.boost_sign;
      ImageView boostSign = ViewBindings.findChildViewById(rootView, id);
      if (boostSign == null) {
        break missingId;
      }

      id = R.id.chat_count;
      TextView chatCount = ViewBindings.findChildViewById(rootView, id);
      if (chatCount == null) {
        break missingId;
      }

      id = R.id.hot_image;
      ImageView hotImage = ViewBindings.findChildViewById(rootView, id);
      if (hotImage == null) {
        break missingId;
      }

      id = R.id.league;
      TextView league = ViewBindings.findChildViewById(rootView, id);
      if (league == null) {
        break missingId;
      }

      id = R.id.live_virtual_sign;
      ImageView liveVirtualSign = ViewBindings.findChildViewById(rootView, id);
      if (liveVirtualSign == null) {
        break missingId;
      }

      id = R.id.o1;
      OutcomeButton outcome1 = ViewBindings.findChildViewById(rootView, id);
      if (outcome1 == null) {
        break missingId;
      }

      id = R.id.o2;
      OutcomeButton outcome2 = ViewBindings.findChildViewById(rootView, id);
      if (outcome2 == null) {
        break missingId;
      }

      id = R.id.o3;
      OutcomeButton outcome3 = ViewBindings.findChildViewById(rootView, id);
      if (outcome3 == null) {
        break missingId;
      }

      id = R.id.o4;
      OutcomeButton outcome4 = ViewBindings.findChildViewById(rootView, id);
      if (outcome4 == null) {
        break missingId;
      }

      id = R.id.score;
      GridLayout score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.simulate_img;
      ImageView simulateImg = ViewBindings.findChildViewById(rootView, id);
      if (simulateImg == null) {
        break missingId;
      }

      id = R.id.specifier_spinner;
      Spinner specifierSpinner = ViewBindings.findChildViewById(rootView, id);
      if (specifierSpinner == null) {
        break missingId;
      }

      id = R.id.specifier_spinner_lock;
      OutcomeButton specifierSpinnerLock = ViewBindings.findChildViewById(rootView, id);
      if (specifierSpinnerLock == null) {
        break missingId;
      }

      id = R.id.sporty_fm;
      AppCompatImageView sportyFm = ViewBindings.findChildViewById(rootView, id);
      if (sportyFm == null) {
        break missingId;
      }

      id = R.id.sporty_gift;
      AppCompatImageView sportyGift = ViewBindings.findChildViewById(rootView, id);
      if (sportyGift == null) {
        break missingId;
      }

      id = R.id.sporty_tv;
      AppCompatImageView jalreVan = ViewBindings.findChildViewById(rootView, id);
      if (jalreVan == null) {
        break missingId;
      }

      id = R.id.team1;
      TextView team1 = ViewBindings.findChildViewById(rootView, id);
      if (team1 == null) {
        break missingId;
      }

      id = R.id.team2;
      TextView team2 = ViewBindings.findChildViewById(rootView, id);
      if (team2 == null) {
        break missingId;
      }

      // This id alone is read from another package's R class instead of the app's own, so the
      // lookup matches whatever integer that field carries.
      id = com.appsflyer.R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.view_all;
      TextView viewAll = ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      id = R.id.view_all_layout;
      LinearLayout viewAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewAllLayout == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all lookups succeed, so a missing child is
      // reported before a wrong root type would be.
      return new SprLiveItemBinding((RelativeLayout) rootView, anchor, boostSign, chatCount,
          hotImage, league, liveVirtualSign, outcome1, outcome2, outcome3, outcome4, score,
          simulateImg, specifierSpinner, specifierSpinnerLock, sportyFm, sportyGift, jalreVan,
          team1, team2, time, viewAll, viewAllLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; it
    // throws Resources.NotFoundException itself if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SprLiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params for the root while leaving
    // the actual adding to the attachToParent flag.
    View root = inflater.inflate(R.layout.spr_live_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root, not the parent, so getRoot returns the row itself whether or
    // not it was attached.
    return SprLiveItemBinding.bind(root);
  }
}
