/*
 * Binds a league header row: the league name, a sub-title, and an icon loaded through
 * ImageService. The constructor finds the views once. setData fills them only for LeagueItem
 * entities and leaves the views unchanged for any other type.
 */
package com.elnetia.android.torsavik.widget.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.torsavik.ticket.ViewIds;

import torsavik.ticket.LeagueItem;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.torsavik.widget.MarketSubTitle;
import com.elnetia.android.service.ImageService;

public class MatchLeagueViewHolder extends BaseViewHolder {

    private final ImageView leagueIcon;
    private final TextView leagueName;
    private final MarketSubTitle itemTitle;
    private final ImageService imageService;

    public MatchLeagueViewHolder(View itemView, ImageService imageService) {
        super(itemView);
        this.imageService = imageService;
        this.leagueIcon = itemView.findViewById(ViewIds.img_league_icon);
        this.leagueName = itemView.findViewById(ViewIds.tv_league_name);
        this.itemTitle = itemView.findViewById(ViewIds.market_sub_title);
    }

    public void setData(MultiItemEntity originItem) {
        if (originItem instanceof LeagueItem) {
            LeagueItem leagueItem = (LeagueItem) originItem;
            String name = leagueItem.getName();
            this.leagueName.setText(name);
            // The sub-title view formats the title itself, through its own setUpTitle method.
            this.itemTitle.setUpTitle(leagueItem.getTitle());

            String icon = leagueItem.getIconUrl();
            // The icon URL is passed on unchanged. This overload gets no default-image arguments,
            // unlike the team logos in the bet-result event row.
            this.imageService.loadImageInto(icon, this.leagueIcon);
        }
    }

}
