package model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorrimex.fantasy.api.data.Event;

/** A row of the Fantasy event lists: the event and its kind (1 upcoming, 2 ongoing, 3 completed, 4 postponed). */
public class EventItem implements MultiItemEntity {
    public interface ItemListener {
        void onItemClick(EventItem item);

        void onCountdownEnd(EventItem item);
    }

    public int itemType;
    public Event event;
    public ItemListener listener;

    public EventItem(int itemType, Event event, ItemListener listener) {
        this.itemType = itemType;
        this.event = event;
        this.listener = listener;
    }

    /** The row kind of an event's status. */
    public static int typeOf(Event event) {
        switch (String.valueOf(event.eventStatus)) {
            case "ongoing":
                return 2;
            case "completed":
                return 3;
            case "postponed":
                return 4;
            default:
                return 1;
        }
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
