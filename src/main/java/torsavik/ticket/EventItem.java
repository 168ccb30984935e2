package torsavik.ticket;

import java.util.ArrayList;
import java.util.List;

import jalvedor.LiveScoreData;

/**
 * A row of the live score: an event (type 0), one of its outcomes (type 1, by index), the
 * expand/collapse-all actions (type 2) or a group's title (type 3).
 */
public class EventItem implements Comparable<EventItem> {
    private final int itemType;
    private final LiveScoreData liveScoreData;
    private boolean expanded;
    private final int outcomeIndex;
    private List<EventItem> oddsItems;

    public EventItem(int itemType, LiveScoreData liveScoreData, boolean expanded, int outcomeIndex) {
        this.itemType = itemType;
        this.liveScoreData = liveScoreData;
        this.expanded = expanded;
        this.outcomeIndex = outcomeIndex;
    }

    public int getItemType() {
        return itemType;
    }

    public LiveScoreData getLiveScoreData() {
        return liveScoreData;
    }

    public LiveScoreData getEvent() {
        return liveScoreData;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public int getOutcomeIndex() {
        return outcomeIndex;
    }

    /** The event's outcome rows, made once so that a collapse removes the rows an expand added. */
    public List<EventItem> getOddsItems() {
        if (oddsItems == null) {
            oddsItems = new ArrayList<>();
            int count = liveScoreData.outcomes == null ? 0 : liveScoreData.outcomes.size();
            for (int i = 0; i < count; i++) oddsItems.add(new EventItem(1, liveScoreData, false, i));
        }
        return oddsItems;
    }

    /** The user's events first, then the others; a group's title before its events. */
    @Override
    public int compareTo(EventItem other) {
        if (liveScoreData.userSelected != other.liveScoreData.userSelected) {
            return liveScoreData.userSelected ? -1 : 1;
        }
        if (itemType == 3 || other.itemType == 3) {
            return itemType == other.itemType ? 0 : itemType == 3 ? -1 : 1;
        }
        return 0;
    }
}
