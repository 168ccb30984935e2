package torsavik.ticket;

import app.torsavik.ticket.ItemTypes;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Header row of an expandable list, holding a title and an initial expand flag.
 */
public class ExpandableHeaderItem extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {

    private String title;
    private boolean expanded;

    public ExpandableHeaderItem(boolean expanded, String title) {
        this.expanded = expanded;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    // Flag passed in at construction (the group's round is finished); separate from the adapter's own expand state.
    public boolean isFinished() {
        return expanded;
    }

    @Override
    public int getItemType() {
        return ItemTypes.expandable_header;
    }

    /**
     * Level 0 marks this as a top-level item for the expandable adapter.
     */
    @Override
    public int getLevel() {
        return 0;
    }
}
