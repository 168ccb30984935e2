/*
 * Adapter for a two-level accordion list: bank headers expand into info titles, which expand into
 * info rows. Each of the three item types uses its layout id as its type. A bound row gets a
 * matching holder that is cached in the view's tag. The click handler keeps at most one header and
 * one title expanded at a time, using four fields that remember the last expanded position and its
 * child count. When an earlier sibling is collapsed, a clicked position moves up by that child
 * count, and the handler corrects for this before expanding.
 */
package com.elnetia.android.paystack.recyclerview;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elnetia.android.gp.R;

import java.util.List;

/**
 * Implement of multiView and expandableList
 */

public class DirectBankAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Data position of the currently expanded header, or -1 when none is expanded.
     */
    private int lastBankItemHeaderClickedPosition = -1;
    private int lastBankItemTitleClickedPosition = -1;
    /**
     * Number of rows that expand() inserted for that header; used to shift positions once it
     * collapses.
     */
    private int lastBankHeaderExpandedItemCount = 0;
    private int lastBankInfoTitleExpandedItemCount = 0;

    public DirectBankAdapter(List<MultiItemEntity> data) {
        super(data);
        // The layout id serves as both the item type and the layout to inflate, matching
        // getItemType() in the item classes.
        addItemType(R.layout.item_direct_bank_header, R.layout.item_direct_bank_header);
        addItemType(R.layout.item_direct_bank_info_title, R.layout.item_direct_bank_info_title);
        addItemType(R.layout.item_direct_bank_info, R.layout.item_direct_bank_info);

        setOnItemClickListener();
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemType = item.getItemType();
        if (itemType == R.layout.item_direct_bank_header) {
            // Each holder is created once per item view and stored in the view's tag, so
            // findViewById lookups run only once. Later binds of a recycled view reuse the same
            // holder.
            DirectBankHeaderViewHolder holder = (DirectBankHeaderViewHolder) helper.itemView.getTag();
            if (holder == null) {
                holder = new DirectBankHeaderViewHolder(helper.itemView);
                helper.itemView.setTag(holder);
            }
            holder.setData(item);
        } else if (itemType == R.layout.item_direct_bank_info_title) {
            DirectBankInfoTitleViewHolder holder = (DirectBankInfoTitleViewHolder) helper.itemView.getTag();
            if (holder == null) {
                holder = new DirectBankInfoTitleViewHolder(helper.itemView);
                helper.itemView.setTag(holder);
            }
            holder.setData(item);
        } else if (itemType == R.layout.item_direct_bank_info) {
            DirectBankInfoViewHolder holder = (DirectBankInfoViewHolder) helper.itemView.getTag();
            if (holder == null) {
                holder = new DirectBankInfoViewHolder(helper.itemView);
                helper.itemView.setTag(holder);
            }
            holder.setData(item);
        }
    }

    private void setOnItemClickListener() {
        this.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is a data index, while expand() and collapse() are given that index
                // plus getHeaderLayoutCount().
                MultiItemEntity multiItemEntity = DirectBankAdapter.this.getItem(position);
                // Plain info rows cannot expand, so clicks on them do nothing.
                if (!(multiItemEntity instanceof AbstractExpandableItem)) {
                    return;
                }
                if (((AbstractExpandableItem) multiItemEntity).isExpanded()) {
                    //level two(collapse)
                    if (multiItemEntity instanceof BankInfoTitleItem) {
                        // Collapsing a title frees the title level, so the next title expand does
                        // not try to collapse anything first.
                        lastBankItemTitleClickedPosition = -1;
                    }
                    //level one(collapse)
                    else if (multiItemEntity instanceof BankHeaderItem) {
                        // When a header is expanded, there may be an expanded infoTitle under the header, if this expanded infoTitle is not collapsed, it will cause the infoItems not to be collapsed correctly.
                        position = collapseExpandedBankInfoTitle(position);
                        lastBankItemTitleClickedPosition = -1;
                        lastBankItemHeaderClickedPosition = -1;
                    }
                    DirectBankAdapter.this.collapse(position + DirectBankAdapter.this.getHeaderLayoutCount());
                } else {
                    //level two(expand)
                    if (multiItemEntity instanceof BankInfoTitleItem && isThisLevelExpanded(lastBankItemTitleClickedPosition)) {
                        //firstly, if lastBankInfoTitleItem is expanded, collapse it first
                        position = getNewPositionAfterCollapse(position, lastBankItemTitleClickedPosition, lastBankInfoTitleExpandedItemCount);
                        DirectBankAdapter.this.collapse(lastBankItemTitleClickedPosition + DirectBankAdapter.this.getHeaderLayoutCount());
                    } else if (multiItemEntity instanceof BankHeaderItem && isThisLevelExpanded(lastBankItemHeaderClickedPosition)) {
                        //secondly, if lastBankHeaderItem is expanded, collapse it first
                        position = collapseExpandedBankInfoTitleAndExpandedBankHeader(position);
                    }
                    // Expand the clicked item and remember its position and the number of expanded children.
                    int expandedItemCount = DirectBankAdapter.this.expand(position + DirectBankAdapter.this.getHeaderLayoutCount());

                    if (multiItemEntity instanceof BankHeaderItem) {
                        lastBankItemHeaderClickedPosition = position;
                        lastBankHeaderExpandedItemCount = expandedItemCount;
                    } else if (multiItemEntity instanceof BankInfoTitleItem) {
                        lastBankItemTitleClickedPosition = position;
                        lastBankInfoTitleExpandedItemCount = expandedItemCount;
                    }
                }
            }
        });
    }

    /**
     * Collapses the open title (if any) and then the open header. Each step is adjusted for the
     * rows removed by the step before it. Example: header at 0 with title at 2 expanded to 2 rows,
     * and the header had 4 children; a click on a header at 9 becomes 7 after the title collapses,
     * the old header stays at 0, and the click then becomes 3.
     */
    private int collapseExpandedBankInfoTitleAndExpandedBankHeader(int position) {
        if (isThisLevelExpanded(lastBankItemTitleClickedPosition)) {
            position = getNewPositionAfterCollapse(position, lastBankItemTitleClickedPosition, lastBankInfoTitleExpandedItemCount);
            lastBankItemHeaderClickedPosition = getNewPositionAfterCollapse(lastBankItemHeaderClickedPosition, lastBankItemTitleClickedPosition, lastBankInfoTitleExpandedItemCount);
            DirectBankAdapter.this.collapse(lastBankItemTitleClickedPosition + DirectBankAdapter.this.getHeaderLayoutCount());
            lastBankItemTitleClickedPosition = -1;
        }
        position = getNewPositionAfterCollapse(position, lastBankItemHeaderClickedPosition, lastBankHeaderExpandedItemCount);
        DirectBankAdapter.this.collapse(lastBankItemHeaderClickedPosition + DirectBankAdapter.this.getHeaderLayoutCount());
        lastBankItemHeaderClickedPosition = -1;
        return position;
    }

    /**
     * Does not reset lastBankItemTitleClickedPosition itself; the caller clears it after
     * collapsing the header.
     */
    private int collapseExpandedBankInfoTitle(int position) {
        if (isThisLevelExpanded(lastBankItemTitleClickedPosition)) {
            position = getNewPositionAfterCollapse(position, lastBankItemTitleClickedPosition, lastBankInfoTitleExpandedItemCount);
            DirectBankAdapter.this.collapse(lastBankItemTitleClickedPosition + DirectBankAdapter.this.getHeaderLayoutCount());
        }
        return position;
    }

    /**
     * Only positions below the collapsed item move up. Example: an item at 0 expanded with 3
     * children and a click at 4 gives 4 - 3 = 1; a click at or above 0 is left unchanged.
     */
    private int getNewPositionAfterCollapse(int position, int lastExpandedClickedPosition, int lastExpandedItemCount) {
        return position > lastExpandedClickedPosition ? position - lastExpandedItemCount : position;
    }

    /**
     * The -1 sentinel in the position fields means nothing is expanded at that level.
     */
    private boolean isThisLevelExpanded(int lastExpandedClickedPosition) {
        return lastExpandedClickedPosition != -1;
    }
}
