/*
 * Holds the child views of the spr_live_pre_match_item layout, whose top view is a FrameLayout, as
 * typed final fields. The only entry points are inflate, which inflates the layout without
 * attaching and then calls bind, and bind itself. bind looks up every child id in a fixed order
 * inside a labeled block. It returns a holder only when all lookups succeed, and otherwise throws
 * with the name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.widget.OutcomeButton;

/**
 * Instances can only come from bind, which throws before construction if any child is absent.
 * Because of that, none of the public fields is ever null.
 */
public final class SprLivePreMatchItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting rootView to FrameLayout.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView awayTeam;

  @NonNull
  public final TextView categoryTournamentName;

  @NonNull
  public final TextView commentsCount;

  @NonNull
  public final TextView homeTeam;

  @NonNull
  public final LinearLayout leftContent;

  @NonNull
  public final TextView live;

  @NonNull
  public final TextView marketCount;

  /**
   * The four outcome fields are bound from the short ids o1 to o4, in that order.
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
  public final ImageView oddsBoostImg;

  /**
   * The androidx GridLayout, not android.widget.GridLayout. The view in the layout must be the
   * androidx class, or its assignment in bind fails.
   */
  @NonNull
  public final GridLayout score;

  @NonNull
  public final ImageView simulateImg;

  @NonNull
  public final View sportDividerLine;

  @NonNull
  public final LinearLayout sportsGrid;

  @NonNull
  public final TextView sportsNoItemText;

  /**
   * A Spinner, so any adapter or selection handling is attached to this view by the caller.
   */
  @NonNull
  public final Spinner sportsSpinner;

  @NonNull
  public final TextView sportsViewAllText;

  @NonNull
  public final AppCompatImageView sportyFm;

  @NonNull
  public final AppCompatImageView sportyGift;

  /**
   * Bound from the sporty_tv id.
   */
  @NonNull
  public final AppCompatImageView jalreVan;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView topTeamImg;

  @NonNull
  public final ImageView virtualImg;

  /**
   * Private. The argument order in bind must match this parameter list exactly. Parameters of the
   * same type, such as the TextViews or the four OutcomeButtons, could be swapped without a
   * compile error.
   */
  private SprLivePreMatchItemBinding(@NonNull FrameLayout root, @NonNull TextView awayTeam,
      @NonNull TextView categoryTournamentName, @NonNull TextView commentsCount,
      @NonNull TextView homeTeam, @NonNull LinearLayout leftContent, @NonNull TextView live,
      @NonNull TextView marketCount, @NonNull OutcomeButton outcome1,
      @NonNull OutcomeButton outcome2, @NonNull OutcomeButton outcome3,
      @NonNull OutcomeButton outcome4, @NonNull ImageView oddsBoostImg, @NonNull GridLayout score,
      @NonNull ImageView simulateImg, @NonNull View sportDividerLine,
      @NonNull LinearLayout sportsGrid, @NonNull TextView sportsNoItemText,
      @NonNull Spinner sportsSpinner, @NonNull TextView sportsViewAllText,
      @NonNull AppCompatImageView sportyFm, @NonNull AppCompatImageView sportyGift,
      @NonNull AppCompatImageView jalreVan, @NonNull TextView time, @NonNull ImageView topTeamImg,
      @NonNull ImageView virtualImg) {
    // Each field keeps the reference passed in, so changes made through the holder show up in the
    // live view tree.
    this.root = root;
    this.awayTeam = awayTeam;
    this.categoryTournamentName = categoryTournamentName;
    this.commentsCount = commentsCount;
    this.homeTeam = homeTeam;
    this.leftContent = leftContent;
    this.live = live;
    this.marketCount = marketCount;
    this.outcome1 = outcome1;
    this.outcome2 = outcome2;
    this.outcome3 = outcome3;
    this.outcome4 = outcome4;
    this.oddsBoostImg = oddsBoostImg;
    this.score = score;
    this.simulateImg = simulateImg;
    this.sportDividerLine = sportDividerLine;
    this.sportsGrid = sportsGrid;
    this.sportsNoItemText = sportsNoItemText;
    this.sportsSpinner = sportsSpinner;
    this.sportsViewAllText = sportsViewAllText;
    this.sportyFm = sportyFm;
    this.sportyGift = sportyGift;
    this.jalreVan = jalreVan;
    this.time = time;
    this.topTeamImg = topTeamImg;
    this.virtualImg = virtualImg;
  }

  /**
   * Covariant override returning the root as FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Searches an already inflated tree. Calling it twice on the same root gives two holders over
   * the same views.
   */
  @NonNull
  public static SprLivePreMatchItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // The block ends in a return, so the code after it runs only when a break fires.
    missingId: {
      // Each lookup first writes its id, so after a break id names exactly the view that was not
      // found.
      id = R.id.away_team;
      TextView awayTeam = ViewBindings.findChildViewById(rootView, id);
      if (awayTeam == null) {
        break missingId;
      }

      id = R.id.category_tournament_name;
      TextView categoryTournamentName = ViewBindings.findChildViewById(rootView, id);
      if (categoryTournamentName == null) {
        break missingId;
      }

      id = R.id.comments_count;
      TextView commentsCount = ViewBindings.findChildViewById(rootView, id);
      if (commentsCount == null) {
        break missingId;
      }

      id = R.id.home_team;
      TextView homeTeam = ViewBindings.findChildViewById(rootView, id);
      if (homeTeam == null) {
        break missingId;
      }

      id = R.id.left_content;
      LinearLayout leftContent = ViewBindings.findChildViewById(rootView, id);
      if (leftContent == null) {
        break missingId;
      }

      id = R.id.live;
      TextView live = ViewBindings.findChildViewById(rootView, id);
      if (live == null) {
        break missingId;
      }

      id = R.id.market_count;
      TextView marketCount = ViewBindings.findChildViewById(rootView, id);
      if (marketCount == null) {
        break missingId;
      }

      // o1 to o4 fill outcome1 to outcome4 in order. Changing the ids changes which field holds
      // which button.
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

      id = R.id.odds_boost_img;
      ImageView oddsBoostImg = ViewBindings.findChildViewById(rootView, id);
      if (oddsBoostImg == null) {
        break missingId;
      }

      // If score is found but is not the androidx GridLayout, the assignment throws
      // ClassCastException rather than breaking out.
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

      id = R.id.sport_divider_line;
      View sportDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (sportDividerLine == null) {
        break missingId;
      }

      id = R.id.sports_grid;
      LinearLayout sportsGrid = ViewBindings.findChildViewById(rootView, id);
      if (sportsGrid == null) {
        break missingId;
      }

      id = R.id.sports_no_item_text;
      TextView sportsNoItemText = ViewBindings.findChildViewById(rootView, id);
      if (sportsNoItemText == null) {
        break missingId;
      }

      id = R.id.sports_spinner;
      Spinner sportsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sportsSpinner == null) {
        break missingId;
      }

      id = R.id.sports_view_all_text;
      TextView sportsViewAllText = ViewBindings.findChildViewById(rootView, id);
      if (sportsViewAllText == null) {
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

      // The sporty_tv id feeds the jalreVan field, so the field name and the id differ.
      id = R.id.sporty_tv;
      AppCompatImageView jalreVan = ViewBindings.findChildViewById(rootView, id);
      if (jalreVan == null) {
        break missingId;
      }

      // This id comes from another package's R class. The lookup succeeds only if the layout's
      // view carries that same int id.
      id = com.appsflyer.R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.top_team_img;
      ImageView topTeamImg = ViewBindings.findChildViewById(rootView, id);
      if (topTeamImg == null) {
        break missingId;
      }

      id = R.id.virtual_img;
      ImageView virtualImg = ViewBindings.findChildViewById(rootView, id);
      if (virtualImg == null) {
        break missingId;
      }

      // All locals are non-null here. The FrameLayout cast fails with ClassCastException if the
      // layout's top view is of another type.
      return new SprLivePreMatchItemBinding((FrameLayout) rootView, awayTeam,
          categoryTournamentName, commentsCount, homeTeam, leftContent, live, marketCount, outcome1,
          outcome2, outcome3, outcome4, oddsBoostImg, score, simulateImg, sportDividerLine,
          sportsGrid, sportsNoItemText, sportsSpinner, sportsViewAllText, sportyFm, sportyGift,
          jalreVan, time, topTeamImg, virtualImg);
    }
    // Reached only by a break. getResourceName turns the failed id into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * This class offers only this three-argument form, so callers must pass a parent, or null, and
   * the attach flag.
   */
  @NonNull
  public static SprLivePreMatchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so that inflate returns the item root. The parent is
    // used only to build LayoutParams from the root's XML attributes.
    View root = inflater.inflate(R.layout.spr_live_pre_match_item, parent, false);
    if (attachToParent) {
      // Explicit attach. Passing true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    // bind may throw after the root has already been added to the parent.
    return bind(root);
  }
}
