/*
 * Binds the event header of a bet result: both teams' names and logos, the full-time score, and a
 * half-time score parsed from the item's halfTime value. The divider is made visible again on
 * every bind. setData does no type check and dereferences the item directly.
 */
package com.elnetia.android.torsavik.widget.viewholder.betresult;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.torsavik.ticket.JalveDorNavigator;
import app.torsavik.ticket.DimenRes;
import app.torsavik.ticket.ViewIds;
import app.torsavik.ticket.StringRes;

import torsavik.ticket.BetResultItem;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetia.android.service.ImageService;

public class BetResultEventViewHolder extends BaseViewHolder {

    private final ImageView homeTeamLogo, awayTeamLogo;
    private final TextView homeTeamName, awayTeamName, score, halfTimeScore;
    private final View divider;
    private final ImageService imageService;

    public BetResultEventViewHolder(View itemView, ImageService imageService) {
        super(itemView);
        homeTeamLogo = itemView.findViewById(ViewIds.img_home_logo);
        awayTeamLogo = itemView.findViewById(ViewIds.img_away_logo);
        homeTeamName = itemView.findViewById(ViewIds.tv_home_name);
        awayTeamName = itemView.findViewById(ViewIds.tv_away_name);
        score = itemView.findViewById(ViewIds.tv_score);
        halfTimeScore = itemView.findViewById(ViewIds.tv_half_time_score);
        divider = itemView.findViewById(ViewIds.divider);
        this.imageService = imageService;
    }

    public void setData(BetResultItem item) {
        divider.setVisibility(View.VISIBLE);

        homeTeamName.setText(item.homeTeamName);
        // The team's default icon is passed for both trailing arguments of the image load.
        imageService.loadImageInto(item.homeLogoUrl, homeTeamLogo, DimenRes.ic_home_team_default, DimenRes.ic_home_team_default);

        awayTeamName.setText(item.awayTeamName);
        imageService.loadImageInto(item.awayLogoUrl, awayTeamLogo, DimenRes.ic_away_team_default, DimenRes.ic_away_team_default);

        // The two score fields are joined with a dash, so 2 and 1 show as "2-1".
        score.setText(item.homeScore + "-" + item.awayScore);

        // Entries 0 and 1 of the parsed array fill the two arguments of half_time_score in that
        // order, so the array must have at least two entries.
        int[] halfTimeArray = JalveDorNavigator.parseScore(item.halfTime);
        halfTimeScore.setText(itemView.getContext().getString(StringRes.half_time_score, String.valueOf(halfTimeArray[0]), String.valueOf(halfTimeArray[1])));
    }
}
