/*
 * Binds a match event row: team names and logos, a market count taken from the supplied config,
 * and a click handler that opens the event's details. Items that are not a MatchEventItem are left
 * unbound, so a recycled holder keeps whatever its previous bind set.
 */
package com.elnetia.android.torsavik.widget.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import res.DrawableRes;
import app.torsavik.ticket.ViewIds;

import torsavik.ticket.MatchEventItem;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.torsavik.api.data.PellaDexConfig;
import com.elnetia.android.service.ImageService;

public class PellaDexEventViewHolder extends BaseViewHolder {

    /**
     * Passed in at construction and used for both team logo loads.
     */
    private final ImageService imageService;

    private View root;
    private ImageView homeTeamLogo;
    private TextView homeTeamName;
    private ImageView awayTeamLogo;
    private TextView awayTeamName;
    private TextView marketCount;

    public PellaDexEventViewHolder(View view, ImageService imageService) {
        super(view);
        root = view.findViewById(ViewIds.eventRoot);
        homeTeamLogo = view.findViewById(ViewIds.homeTeamLogo);
        homeTeamName = view.findViewById(ViewIds.homeTeamName);
        awayTeamLogo = view.findViewById(ViewIds.awayTeamLogo);
        awayTeamName = view.findViewById(ViewIds.awayTeamName);
        marketCount = view.findViewById(ViewIds.marketCount);
        this.imageService = imageService;
    }

    private void loadLogo(ImageView target, String url, int defaultResId) {
        // Each side passes its own placeholder, and the same id goes into both drawable arguments
        // of loadImageInto.
        imageService.loadImageInto(url, target, defaultResId, defaultResId);
    }

    public void setData(MultiItemEntity item, PellaDexConfig pellaDexConfig) {
        // Other MultiItemEntity types fall through without touching the views or the click
        // listener.
        if (item instanceof MatchEventItem) {
            final MatchEventItem matchEventItem = (MatchEventItem) item;

            homeTeamName.setText(matchEventItem.homeName);
            loadLogo(homeTeamLogo, matchEventItem.homeLogo, DrawableRes.homeLogoPlaceholder);

            awayTeamName.setText(matchEventItem.awayName);
            loadLogo(awayTeamLogo, matchEventItem.awayLogo, DrawableRes.awayLogoPlaceholder);

            // The count is the size of supportMarkets: three markets give "Building Now +3".
            // pellaDexConfig and its list must be non-null.
            marketCount.setText("Building Now +" + pellaDexConfig.supportMarkets.size());
            // The listener goes on the eventRoot view, not on itemView. matchEventItem.listener is
            // read when the row is clicked, so a null listener just makes the click do nothing;
            // otherwise the event's eventId is passed to onShowDetails.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (matchEventItem.listener != null) {
                        matchEventItem.listener.onShowDetails(matchEventItem.eventId);
                    }
                }
            });
        }
    }
}
