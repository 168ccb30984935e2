package io;

import android.text.TextUtils;

import com.elnetia.plugin.elmelio.data.Categories;
import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.data.Sport;
import com.elnetia.plugin.elmelio.data.Tournament;

import java.util.ArrayList;
import java.util.List;

import items.CountriesTournamentDataItem;
import items.EventItem;
import items.ExpandableItem;
import items.HeaderItem;
import items.ListItem;

/**
 * Turns server lists into the rows of the sports lists.
 */
public final class OrderConverter {

    private OrderConverter() {
    }

    /**
     * Each tournament with events gives a header row (its name, after its category's name when
     * withCategory is set) and one row per event.
     */
    public static List<ListItem> convertTournaments(List<Tournament> tournaments, boolean withCategory) {
        List<ListItem> items = new ArrayList<>();
        if (tournaments == null) return items;
        for (Tournament t : tournaments) {
            if (t == null || t.events == null || t.events.isEmpty()) continue;
            String name = withCategory && !TextUtils.isEmpty(t.categoryName) ? t.categoryName + " - " + t.name : t.name;
            items.add(new HeaderItem(name));
            for (Event e : t.events) {
                EventItem item = new EventItem();
                item.event = e;
                item.categoryId = t.categoryId;
                item.categoryName = t.categoryName;
                item.tournamentId = t.id;
                item.tournamentName = t.name;
                items.add(item);
            }
        }
        return items;
    }

    /**
     * The popular groups of the sports: one group row per popular category, its tournaments as
     * rows (named after their country when withCategory is set). Popular rows carry no category
     * id, so a tap opens the tournament at once instead of picking it.
     */
    public static List<ListItem> convertPopularEvents(List<Sport> sports, boolean withCategory) {
        List<ListItem> items = new ArrayList<>();
        if (sports == null) return items;
        for (Sport sport : sports) {
            if (sport == null || sport.categories == null) continue;
            for (Categories c : sport.categories) {
                if (c == null || c.tournaments == null || c.tournaments.isEmpty()) continue;
                ExpandableItem group = new ExpandableItem();
                group.name = c.name;
                group.tournaments = new ArrayList<>();
                for (Tournament t : c.tournaments) {
                    String name = withCategory && !TextUtils.isEmpty(t.categoryName) ? t.categoryName + " - " + t.name : t.name;
                    group.tournaments.add(new CountriesTournamentDataItem(name, t.id, null, t.eventSize));
                    group.size += t.eventSize;
                }
                items.add(group);
            }
        }
        return items;
    }

    /**
     * The A–Z list: a header row with the title (none when title is null), then one group row per
     * category of the sports with its tournaments, which can be picked together.
     */
    public static List<ListItem> convertCategories(List<Sport> sports, String title) {
        List<ListItem> items = new ArrayList<>();
        if (sports == null) return items;
        if (title != null) items.add(new HeaderItem(title));
        for (Sport sport : sports) {
            if (sport == null || sport.categories == null) continue;
            for (Categories c : sport.categories) {
                if (c == null || c.tournaments == null || c.tournaments.isEmpty()) continue;
                ExpandableItem group = new ExpandableItem();
                group.groupId = c.id;
                group.name = c.name;
                group.size = c.eventSize;
                group.tournaments = new ArrayList<>();
                for (Tournament t : c.tournaments) {
                    group.tournaments.add(new CountriesTournamentDataItem(t.name, t.id, c.id, t.eventSize));
                }
                items.add(group);
            }
        }
        return items;
    }
}
