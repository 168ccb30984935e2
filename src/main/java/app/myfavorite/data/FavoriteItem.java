/*
 * Describes one favorites row: a type, label, pin flag, market id and optional outcome id, a
 * subtitle and a payload of type T. A listener is told the row's position when the item updates.
 * Four constructors fill different subsets of these fields, and any field a constructor leaves out
 * stays null. Every field is public, so callers can change it after construction.
 */
package app.myfavorite.data;

import com.elnetia.plugin.myfavorite.util.MyFavoriteTypeEnum;

public class FavoriteItem<T> {

    public MyFavoriteTypeEnum type;

    public String label;

    public boolean pinned;

    public String marketId;

    public String outcomeId;

    public boolean enabled;

    public OnItemChangeListener listener;

    public T payload;

    public String subtitle;

    public interface OnItemChangeListener {
        void onItemUpdated(int pos, FavoriteItem item);
    }

    /**
     * The fullest form; enabled starts true.
     */
    public FavoriteItem(MyFavoriteTypeEnum type, T payload, String label, boolean pinned, String marketId, String outcomeId, String subtitle, OnItemChangeListener listener) {
        this.type = type;
        this.label = label;
        this.pinned = pinned;
        this.marketId = marketId;
        this.outcomeId = outcomeId;
        this.subtitle = subtitle;
        this.listener = listener;
        this.enabled = true;
        this.payload = payload;
    }

    /**
     * Takes no outcome id, so outcomeId stays null; enabled starts true.
     */
    public FavoriteItem(MyFavoriteTypeEnum type, T payload, String label, boolean pinned, String marketId, String subtitle, OnItemChangeListener listener) {
        this.type = type;
        this.label = label;
        this.pinned = pinned;
        this.marketId = marketId;
        this.subtitle = subtitle;
        this.listener = listener;
        this.enabled = true;
        this.payload = payload;
    }

    /**
     * The only constructor that starts with enabled false; subtitle and outcomeId stay null.
     */
    public FavoriteItem(MyFavoriteTypeEnum type, T payload, String label, boolean pinned, String marketId, OnItemChangeListener listener) {
        this.type = type;
        this.label = label;
        this.pinned = pinned;
        this.marketId = marketId;
        this.listener = listener;
        this.enabled = false;
        this.payload = payload;
    }

    /**
     * Takes no payload, so payload stays null; enabled starts true.
     */
    public FavoriteItem(MyFavoriteTypeEnum type, String label, boolean pinned, String marketId, String subtitle, OnItemChangeListener listener) {
        this.type = type;
        this.label = label;
        this.pinned = pinned;
        this.marketId = marketId;
        this.subtitle = subtitle;
        this.listener = listener;
        this.enabled = true;
    }

    public void setListener(OnItemChangeListener listener) {
        this.listener = listener;
    }
}
