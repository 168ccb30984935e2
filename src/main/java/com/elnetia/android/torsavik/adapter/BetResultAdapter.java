/*
 * Adapter for bet result rows of two kinds: types 0 and 1 show the event layout through
 * BetResultEventViewHolder, and types 2 and 3 show the bet layout through BetResultBetViewHolder.
 * Each row view caches its holder in its tag, so a holder is built once per view and reused on
 * later binds. The shared ImageService goes only to the event holder.
 */
package com.elnetia.android.torsavik.adapter;

import app.torsavik.ticket.ItemTypes;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetia.android.torsavik.widget.viewholder.betresult.BetResultBetViewHolder;
import com.elnetia.android.torsavik.widget.viewholder.betresult.BetResultEventViewHolder;
import com.elnetia.android.service.ImageService;

import torsavik.ticket.BetResultItem;

public class BetResultAdapter extends BaseMultiItemQuickAdapter<BetResultItem, BaseViewHolder> {

    ImageService imageService;

    public BetResultAdapter(ImageService imageService) {
        // Passes no initial data; rows are supplied later.
        super(null);
        this.imageService = imageService;
        // Two type values share each layout, so the cases in convert must keep this pairing: 0 and
        // 1 for events, 2 and 3 for bets.
        addItemType(1, ItemTypes.betResultEventItem);
        addItemType(0, ItemTypes.betResultEventItem);
        addItemType(2, ItemTypes.betResultBetItem);
        addItemType(3, ItemTypes.betResultBetItem);
    }

    @Override
    protected void convert(BaseViewHolder helper, BetResultItem item) {
        switch (item.getItemType()) {
            case 0:
            case 1:
                // Views are recycled by item type, and both event types create the same holder
                // class, so the cast matches whatever tag was stored.
                BetResultEventViewHolder eventHolder = (BetResultEventViewHolder) helper.itemView.getTag();
                if (eventHolder == null) {
                    eventHolder = new BetResultEventViewHolder(helper.itemView, imageService);
                    helper.itemView.setTag(eventHolder);
                }
                eventHolder.setData(item);
                break;
            case 2:
            case 3:
                BetResultBetViewHolder betHolder = (BetResultBetViewHolder) helper.itemView.getTag();
                if (betHolder == null) {
                    betHolder = new BetResultBetViewHolder(helper.itemView);
                    helper.itemView.setTag(betHolder);
                }
                betHolder.setData(item);
                break;
            // A type outside 0 to 3 throws, e.g. type 4 gives "Incorrect itemType: 4".
            default:
                throw new IllegalArgumentException("Incorrect itemType: " + item.getItemType());
        }
    }
}
