/*
 * Shows a flat list of MultiItemEntity rows of two kinds. Type 0 rows use match_league_item and
 * show a league name and icon. Type 1 rows use match_event_item and show a market summary that
 * reacts to clicks. convert() keeps one holder object per row view in the view's tag, creating it
 * on the first bind and reusing it when the view is recycled, and then passes the item to that
 * holder's setData. Both holder kinds load images through the ImageService given to the
 * constructor.
 */
package com.elnetia.android.torsavik.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.torsavik.widget.MatchEventItemTitle;
import com.elnetia.android.torsavik.widget.OutcomeSpinnerLayout;
import com.elnetia.android.service.ImageService;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import torsavik.R;

import models.LeagueItem;
import models.MarketItem;

public class MatchEventListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private final ImageService imageService;

    /**
     * Looks up the league views once at construction, so later binds only set text and load the
     * icon.
     */
    public static class MatchLeagueViewHolder extends BaseViewHolder {
        private final TextView leagueName;
        private final ImageView leagueIcon;
        private final ImageService imageService;

        public MatchLeagueViewHolder(View itemView, ImageService imageService) {
            super(itemView);
            this.imageService = imageService;
            leagueIcon = itemView.findViewById(R.id.league_icon);
            leagueName = itemView.findViewById(R.id.league_name);
        }


        /**
         * Entities that aren't LeagueItem are ignored, which leaves whatever the recycled view
         * showed before.
         */
        public void setData(@NonNull MultiItemEntity entity) {
            if (entity instanceof LeagueItem) {
                LeagueItem leagueItem = (LeagueItem) entity;
                leagueName.setText(leagueItem.getName());
                imageService.loadImageInto(leagueItem.getIconUrl(), leagueIcon);
            }
        }

        public void setData(@NonNull MultiItemEntity entity, List<String> expandedMatches, int selectedOutcome, OutcomeSpinnerLayout.OnSpinnerCloseListener onSpinnerCloseListener) {
            if (entity instanceof LeagueItem) {
                LeagueItem leagueItem = (LeagueItem) entity;
                leagueName.setText(leagueItem.getName());
                imageService.loadImageInto(leagueItem.getIconUrl(), leagueIcon);
            }
        }
    }

    /**
     * Caches the title widget and count text of an event row; binding is done through setData.
     */
    public static class MatchEventViewHolder extends BaseViewHolder {
        private MatchEventItemTitle itemTitle;
        private TextView marketNum;
        private final ImageService imageService;

        public MatchEventViewHolder(View itemView, ImageService imageService) {
            super(itemView);
            itemTitle = itemView.findViewById(R.id.item_title);
            marketNum = itemView.findViewById(R.id.market_num);
            this.imageService = imageService;
        }

        public void setData(@NonNull MultiItemEntity entity) {
            if (entity instanceof MarketItem) {
                MarketItem marketItem = (MarketItem) entity;
                itemTitle.bind(marketItem, imageService);
                // Formats market_count with the count turned into a string, e.g. marketCount 12
                // passes "12" as the format argument.
                marketNum.setText(itemView.getResources().getString(R.string.market_count, String.valueOf(marketItem.marketCount)));

                // A fresh listener is set on every bind and replaces the previous one, so a
                // recycled view always clicks through to the item it currently shows; setEntity
                // hands the item into the anonymous listener and returns it for chaining.
                itemView.setOnClickListener(new View.OnClickListener() {
                    private MarketItem entity;

                    private View.OnClickListener setEntity(MarketItem entity) {
                        if (entity != null) this.entity = entity;
                        return this;
                    }

                    @Override
                    public void onClick(View v) {
                        // The click is forwarded only when the item carries a listener; otherwise
                        // it is ignored.
                        if (entity.listener != null) {
                            entity.listener.onItemClick(entity);
                        }
                    }
                }.setEntity(marketItem));
            }

        }
    }

    /**
     * Starts with no data. The type numbers registered here must match the items' getItemType()
     * values and the cases in convert().
     */
    public MatchEventListAdapter(ImageService imageService) {
        super(null);
        this.imageService = imageService;
        addItemType(0, R.layout.match_league_item);
        addItemType(1, R.layout.match_event_item);
    }


    @Override
    protected void convert(@NonNull @NotNull BaseViewHolder helper, MultiItemEntity item) {
        // Items of any other type match no case and their row is left unbound.
        switch (item.getItemType()) {
            case 0:
                //league
                MatchLeagueViewHolder matchLeagueViewHolder = (MatchLeagueViewHolder) helper.itemView.getTag();
                if (matchLeagueViewHolder == null) {
                    matchLeagueViewHolder = new MatchLeagueViewHolder(helper.itemView, imageService);
                    helper.itemView.setTag(matchLeagueViewHolder);
                }
                matchLeagueViewHolder.setData(item);
                break;
            case 1:
                //Match_event
                MatchEventViewHolder matchEventViewHolder = (MatchEventViewHolder) helper.itemView.getTag();
                if (matchEventViewHolder == null) {
                    matchEventViewHolder = new MatchEventViewHolder(helper.itemView, imageService);
                    helper.itemView.setTag(matchEventViewHolder);
                }
                matchEventViewHolder.setData(item);
                break;
        }
    }

}
