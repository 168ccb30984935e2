/*
 * Adapter for a list of leagues and events: type 0 rows bind through MatchLeagueViewHolder and
 * type 1 rows through MatchEventViewHolder, both given the shared ImageService. A holder is
 * created the first time its row view is bound and kept in the view's tag for later binds.
 */
package com.elnetia.android.torsavik.adapter;

import app.torsavik.ticket.ItemTypes;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.torsavik.widget.viewholder.MatchEventViewHolder;
import com.elnetia.android.torsavik.widget.viewholder.MatchLeagueViewHolder;
import com.elnetia.android.service.ImageService;

public class MatchEventAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private final ImageService imageService;

    public MatchEventAdapter(ImageService imageService) {
        super(null);
        this.imageService = imageService;
        // Type ids 0 and 1 here must match the cases in convert.
        addItemType(0, ItemTypes.matchLeagueItem);
        addItemType(1, ItemTypes.matchEventItem);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Types other than 0 and 1 match no case, so their rows are left unbound without error.
        switch (item.getItemType()) {
            case 0:
                // Tag reuse depends on recycling by item type: a league-tagged view only comes
                // back for type 0, so the cast holds.
                MatchLeagueViewHolder leagueHolder = (MatchLeagueViewHolder) helper.itemView.getTag();
                if (leagueHolder == null) {
                    leagueHolder = new MatchLeagueViewHolder(helper.itemView, imageService);
                    helper.itemView.setTag(leagueHolder);
                }
                leagueHolder.setData(item);
                break;
            case 1:
                MatchEventViewHolder matchHolder = (MatchEventViewHolder) helper.itemView.getTag();
                if (matchHolder == null) {
                    // Built once per row view; later binds only call setData.
                    matchHolder = new MatchEventViewHolder(helper.itemView, imageService);
                    helper.itemView.setTag(matchHolder);
                }
                matchHolder.setData(item);
                break;
        }
    }
}
