/*
 * Holds typed references to the views of a sport event list item rooted at a FrameLayout: team
 * names, a category and tournament label, counts, four outcome buttons, several indicator images
 * and a spinner-and-grid section. inflate builds the spr_sport_event_item_with_filter layout and
 * passes its root to bind. bind resolves twenty-four child IDs in a fixed order and throws naming
 * the first one absent. Otherwise it constructs the instance, and getRoot returns the FrameLayout.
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

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.widget.OutcomeButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SportEventItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView awayTeam;

  @NonNull
  public final TextView categoryTournamentName;

  @NonNull
  public final TextView commentsCount;

  @NonNull
  public final TextView homeTeam;

  /**
   * Bound from R.id.id.
   */
  @NonNull
  public final TextView idText;

  @NonNull
  public final LinearLayout leftContent;

  @NonNull
  public final TextView marketCount;

  /**
   * The four outcome buttons map in order to the o1, o2, o3 and o4 IDs.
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

  @NonNull
  public final ImageView simulateImg;

  @NonNull
  public final View sportDividerLine;

  @NonNull
  public final LinearLayout sportsGrid;

  @NonNull
  public final TextView sportsNoItemText;

  @NonNull
  public final Spinner sportsSpinner;

  @NonNull
  public final TextView sportsViewAllText;

  @NonNull
  public final AppCompatImageView sportyFm;

  @NonNull
  public final AppCompatImageView sportyGift;

  /**
   * Bound from R.id.sporty_tv.
   */
  @NonNull
  public final AppCompatImageView jalreVan;

  /**
   * Its ID constant comes from com.appsflyer.R rather than the app's R class.
   */
  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView topTeamImg;

  @NonNull
  public final ImageView virtualImg;

  private SportEventItemBinding(@NonNull FrameLayout rootView, @NonNull TextView awayTeam,
      @NonNull TextView categoryTournamentName, @NonNull TextView commentsCount,
      @NonNull TextView homeTeam, @NonNull TextView idText, @NonNull LinearLayout leftContent,
      @NonNull TextView marketCount, @NonNull OutcomeButton outcome1,
      @NonNull OutcomeButton outcome2, @NonNull OutcomeButton outcome3,
      @NonNull OutcomeButton outcome4, @NonNull ImageView oddsBoostImg,
      @NonNull ImageView simulateImg, @NonNull View sportDividerLine,
      @NonNull LinearLayout sportsGrid, @NonNull TextView sportsNoItemText,
      @NonNull Spinner sportsSpinner, @NonNull TextView sportsViewAllText,
      @NonNull AppCompatImageView sportyFm, @NonNull AppCompatImageView sportyGift,
      @NonNull AppCompatImageView jalreVan, @NonNull TextView time, @NonNull ImageView topTeamImg,
      @NonNull ImageView virtualImg) {
    // Stores the twenty-four children and the root unchanged; bind has already checked each for
    // null.
    this.rootView = rootView;
    this.awayTeam = awayTeam;
    this.categoryTournamentName = categoryTournamentName;
    this.commentsCount = commentsCount;
    this.homeTeam = homeTeam;
    this.idText = idText;
    this.leftContent = leftContent;
    this.marketCount = marketCount;
    this.outcome1 = outcome1;
    this.outcome2 = outcome2;
    this.outcome3 = outcome3;
    this.outcome4 = outcome4;
    this.oddsBoostImg = oddsBoostImg;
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

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root passed to bind.
    return rootView;
  }

  @NonNull
  public static SportEventItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so a failure can report which view was missing.
    int id;
    missingId: {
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

      // The idText field is found through the ID named id.
      id = R.id.id;
      TextView idText = ViewBindings.findChildViewById(rootView, id);
      if (idText == null) {
        break missingId;
      }

      id = R.id.left_content;
      LinearLayout leftContent = ViewBindings.findChildViewById(rootView, id);
      if (leftContent == null) {
        break missingId;
      }

      id = R.id.market_count;
      TextView marketCount = ViewBindings.findChildViewById(rootView, id);
      if (marketCount == null) {
        break missingId;
      }

      // outcome1 to outcome4 must all be present; a layout with fewer outcome slots fails here
      // with the missing one named.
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

      // jalreVan is looked up with the sporty_tv ID.
      id = R.id.sporty_tv;
      AppCompatImageView jalreVan = ViewBindings.findChildViewById(rootView, id);
      if (jalreVan == null) {
        break missingId;
      }

      // The time ID is read from com.appsflyer.R, matched by int value within this item.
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

      // The FrameLayout cast runs only after all child lookups pass; a root of another class
      // throws ClassCastException.
      return new SportEventItemBinding((FrameLayout) rootView, awayTeam, categoryTournamentName,
          commentsCount, homeTeam, idText, leftContent, marketCount, outcome1, outcome2, outcome3,
          outcome4, oddsBoostImg, simulateImg, sportDividerLine, sportsGrid, sportsNoItemText,
          sportsSpinner, sportsViewAllText, sportyFm, sportyGift, jalreVan, time, topTeamImg,
          virtualImg);
    }
    // Example: if virtual_img is the only absent ID, the twenty-three earlier lookups succeed, id
    // is R.id.virtual_img, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SportEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the item pick up layout parameters from the
    // list container without being added to it yet.
    View root = inflater.inflate(R.layout.spr_sport_event_item_with_filter, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding throws if the inflated item layout lacks any of the twenty-four required IDs.
    return bind(root);
  }
}
