/*
 * Shows a read-only preview card of one team, using the preview data held by ContestHolder. The
 * screen closes when that data is missing. If the team has no players, a dialog offers a button
 * that closes the screen, but the card is still built underneath it. The card is built only for
 * one sport id; for any other sport, card stays null and the screen closes. Inside the card, four
 * role groups get their labels, and each player is placed in the group for their role. Sizes are
 * fractions of the shorter screen side, and the text shown depends on the event status. One
 * presenter is shared by the stats click listeners and the layout listener added to the card.
 */
package com.dorrimex.fantasy.activities;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import shared.ContestHolder;

import com.dorrimex.fantasy.api.data.Player;
import com.dorrimex.fantasy.api.data.Role;
import com.dorrimex.fantasy.widgets.OngoingEventStatisticsButtonLayout;

import preview.PreviewClickListener;
import preview.PreviewLayoutListener;
import preview.StatisticsClickListener;
import preview.TeamPreviewPresenter;

import java.util.Locale;

import fantasycore.ColorRes;
import fantasycore.DrawableRes;
import fantasycore.ImageLoader;
import fantasycore.LayoutRes;
import fantasycore.StringRes;
import fantasycore.ViewIdRes;

import model.TeamPreviewData;

import base.BaseActivity;

import session.SessionUtils;

public class TeamPreviewActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TeamPreviewData teamPreviewData = ContestHolder.get().teamPreviewData;
        if (teamPreviewData == null) {
            finish();
            return;
        }
        // The dialog does not stop onCreate, so the card is built behind it and the close button
        // finishes the screen.
        if (teamPreviewData.myTeam.players.isEmpty()) {
            SessionUtils.showConfirmDialog(
                    getString(StringRes.NO_TEAM_TITLE),
                    "",
                    getString(StringRes.CLOSE_BUTTON),
                    this::closeScreen
            ).show(getSupportFragmentManager(), "ft_dialog", null, null, DrawableRes.DIALOG_ICON);
        }
        setContentView(LayoutRes.TEAM_PREVIEW);
        setupActionBar(findViewById(ViewIdRes.ACTION_BAR), StringRes.TEAM_PREVIEW_TITLE, "TeamPreview");
        RelativeLayout previewLayout = findViewById(ViewIdRes.PREVIEW_LAYOUT);
        ViewGroup card = null;
        // The preview card is only built for this sport id
        if ("sr:sport:1".equals(String.valueOf(teamPreviewData.room.sportId))) {
            TeamPreviewPresenter presenter = new TeamPreviewPresenter();
            LayoutInflater inflater = LayoutInflater.from(previewLayout.getContext());
            card = (ViewGroup) inflater.inflate(LayoutRes.TEAM_PREVIEW_CARD, previewLayout, false);
            TextView myTeamName = card.findViewById(ViewIdRes.MY_TEAM_NAME);
            String myTeamNameStr = teamPreviewData.myTeam.myTeamName;
            if (!TextUtils.isEmpty(myTeamNameStr)) {
                myTeamName.setText(myTeamNameStr);
            }
            View statusContainer = card.findViewById(ViewIdRes.STATUS_CONTAINER);
            View liveStatus = card.findViewById(ViewIdRes.LIVE_CONTAINER);
            // upcoming hides both containers, ongoing shows both, and completed shows only the
            // status container. Any other value, including a null status read as "null", keeps the
            // visibility set in the layout.
            switch (String.valueOf(teamPreviewData.room.eventStatus)) {
                case "upcoming":
                    statusContainer.setVisibility(View.INVISIBLE);
                    liveStatus.setVisibility(View.INVISIBLE);
                    break;
                case "ongoing":
                    statusContainer.setVisibility(View.VISIBLE);
                    liveStatus.setVisibility(View.VISIBLE);
                    break;
                case "completed":
                    statusContainer.setVisibility(View.VISIBLE);
                    liveStatus.setVisibility(View.INVISIBLE);
                    break;
                default:

            }
            DisplayMetrics heightMetrics = new DisplayMetrics();
            ((Activity) previewLayout.getContext()).getWindowManager().getDefaultDisplay().getMetrics(heightMetrics);
            DisplayMetrics widthMetrics = new DisplayMetrics();
            ((Activity) previewLayout.getContext()).getWindowManager().getDefaultDisplay().getMetrics(widthMetrics);
            // Using the shorter side gives the same sizes in portrait and landscape. For example,
            // a 1080x2340 display gives 1080, so cards are at most 194 px wide, captain icons are
            // 54 px and player images are 129 px.
            int minPixels = Math.min(heightMetrics.heightPixels, widthMetrics.widthPixels);
            LinearLayout playerRows = card.findViewById(ViewIdRes.PLAYER_ROWS);
            // The four groups line up by index with TeamPreviewPresenter.ROLE_IDS, so group i
            // shows the role ROLE_IDS[i].
            ViewGroup[] roleGroups = new ViewGroup[]{
                    card.findViewById(ViewIdRes.ROLE_GROUP_1),
                    card.findViewById(ViewIdRes.ROLE_GROUP_2),
                    card.findViewById(ViewIdRes.ROLE_GROUP_3),
                    card.findViewById(ViewIdRes.ROLE_GROUP_4)
            };
            TextView[] roleNames = new TextView[]{
                    roleGroups[0].findViewById(ViewIdRes.NAME_TEXT),
                    roleGroups[1].findViewById(ViewIdRes.NAME_TEXT),
                    roleGroups[2].findViewById(ViewIdRes.NAME_TEXT),
                    roleGroups[3].findViewById(ViewIdRes.NAME_TEXT),
            };
            // Each role label comes from the game rule's matching role first. Failing that, it
            // comes from the first player with that role. If neither matches, name stays null and
            // the label shows empty text.
            for (int i = 0; i < 4; i++) {
                TextView roleName = roleNames[i];
                String roleId = TeamPreviewPresenter.ROLE_IDS[i];
                String name = null;
                boolean found = false;
                if (teamPreviewData.gameRule != null) {
                    for (Role role : teamPreviewData.gameRule.role) {
                        if (TextUtils.equals(role.roleId, roleId)) {
                            name = role.displayName;
                            found = true;
                            break;
                        }
                    }
                }
                // Fall back to the role name carried by the team's players
                if (!found) {
                    for (Player player : teamPreviewData.myTeam.players) {
                        if (TextUtils.equals(player.roleId, roleId)) {
                            name = player.roleDisplayName;
                            break;
                        }
                    }
                }
                roleName.setText(name);
            }
            ViewGroup[] playerContainers = new ViewGroup[]{
                    roleGroups[0].findViewById(ViewIdRes.PLAYER_CONTAINER),
                    roleGroups[1].findViewById(ViewIdRes.PLAYER_CONTAINER),
                    roleGroups[2].findViewById(ViewIdRes.PLAYER_CONTAINER),
                    roleGroups[3].findViewById(ViewIdRes.PLAYER_CONTAINER)
            };
            // Players are added in list order to the group whose index matches their role id. A
            // player whose role is not among the four ids is skipped and not shown.
            for (Player player : teamPreviewData.myTeam.players) {
                String roleId = player.roleId;
                int index = -1;
                for (int i = 0; i < 4; i++) {
                    if (TextUtils.equals(TeamPreviewPresenter.ROLE_IDS[i], roleId)) {
                        index = i;
                        break;
                    }
                }
                if (index == -1)
                    continue;
                ViewGroup itemContainer = playerContainers[index];
                View item = inflater.inflate(LayoutRes.PLAYER_ITEM, itemContainer, false);
                ImageView image = item.findViewById(ViewIdRes.PLAYER_IMAGE);
                TextView name = item.findViewById(ViewIdRes.NAME_TEXT);
                ConstraintLayout cardContainer = item.findViewById(ViewIdRes.PLAYER_CARD);
                cardContainer.setMaxWidth((int) (minPixels * 0.18));

                name.setText(player.name);
                // The name background shows the player's side. A team id that matches neither home
                // nor away keeps the layout's background.
                if (TextUtils.equals(player.teamId, teamPreviewData.room.getHomeTeamId())) {
                    name.setBackgroundColor(ContextCompat.getColor(previewLayout.getContext(), ColorRes.HOME_TEAM_COLOR));
                } else if (TextUtils.equals(player.teamId, teamPreviewData.room.getAwayTeamId())) {
                    name.setBackgroundColor(ContextCompat.getColor(previewLayout.getContext(), ColorRes.AWAY_TEAM_COLOR));
                }
                TextView points = item.findViewById(ViewIdRes.POINTS_TEXT);
                // Upcoming events show the player's credits, ongoing ones show "--" as points, and
                // completed ones show the final score points.
                switch (String.valueOf(teamPreviewData.room.eventStatus)) {
                    case "upcoming":
                        points.setText(previewLayout.getContext().getString(StringRes.CREDITS_FORMAT, ImageLoader.formatPoints(player.credits)));
                        break;
                    case "ongoing":
                        points.setText(previewLayout.getContext().getString(StringRes.PLAYER_POINTS_FORMAT, "--"));
                        break;
                    case "completed":
                        points.setText(previewLayout.getContext().getString(StringRes.PLAYER_POINTS_FORMAT, ImageLoader.formatPoints(player.scorePoints)));
                        break;
                    default:

                }
                ImageView captainIcon = item.findViewById(ViewIdRes.CAPTAIN_ICON);
                // Only a captain or vice-captain gets an icon image set; captain wins if both
                // flags are true.
                if (player.isCaptain) {
                    captainIcon.setImageResource(DrawableRes.CAPTAIN_ICON);
                } else if (player.isViceCaptain) {
                    captainIcon.setImageResource(DrawableRes.VICE_CAPTAIN_ICON);
                }
                captainIcon.getLayoutParams().width = (int) (minPixels * .05);
                captainIcon.getLayoutParams().height = (int) (minPixels * .05);

                // The WRAP_CONTENT width is overridden by width 0 and weight 1, so players in one
                // group share its width equally; for example, three players each get a third.
                LinearLayout.LayoutParams playerParams = new LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);
                playerParams.width = 0;
                playerParams.weight = 1;
                image.getLayoutParams().height = (int) (minPixels * .12);
                image.getLayoutParams().width = (int) (minPixels * .12);
                itemContainer.addView(item, playerParams);
                // The image is loaded after the item is added and sized.
                ImageLoader.loadPlayerImage(image, teamPreviewData.room, player);
            }
            TextView totalPoints = statusContainer.findViewById(ViewIdRes.TOTAL_POINTS_TEXT);
            // Unlike the switches above, this compares the raw status, so null shows "--".
            // Completed totals use two decimals in the default locale, for example 123.456 shows
            // as "123.46".
            if (TextUtils.equals("completed", teamPreviewData.room.eventStatus)) {
                double points = teamPreviewData.myTeam.scorePoints;
                totalPoints.setText(String.format(Locale.getDefault(), "%.2f", points));
            } else{
                totalPoints.setText("--");
            }
            // Both the stats button and the live statistics layout act through the same presenter.
            statusContainer.findViewById(ViewIdRes.STATS_BUTTON).setOnClickListener(new PreviewClickListener(presenter));
            ((OngoingEventStatisticsButtonLayout) liveStatus.findViewById(ViewIdRes.STATS_LAYOUT))
                    .bind(teamPreviewData.room, "team_preview", new StatisticsClickListener(presenter, teamPreviewData));
            ViewGroup finalCard = card;
            // The listener is added before the card is attached, so it receives the presenter and
            // the card's parts once the card gets laid out after being added below.
            card.getViewTreeObserver().addOnGlobalLayoutListener(
                    new PreviewLayoutListener(
                            presenter,
                            finalCard,
                            statusContainer,
                            liveStatus,
                            playerRows,
                            roleGroups
                    )
            );
        }
        if (card == null) {
            finish();
            return;
        }
        // The card fills the whole preview area.
        previewLayout.addView(card, new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
    }

    /**
     * Passed to the no-team dialog as its close action.
     */
    private void closeScreen() {
        finish();
    }
}
