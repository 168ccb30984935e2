package torsavik.ticket;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A league's header row in the match lists (type 0), holding its matches as sub items; title is
 * the market's column titles.
 */
public class LeagueItem extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {
    private final String iconUrl;
    private final String name;
    private final String[] title;
    private final String leagueId;

    public LeagueItem(String iconUrl, String name, String[] title, String leagueId) {
        this.iconUrl = iconUrl;
        this.name = name;
        this.title = title;
        this.leagueId = leagueId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String[] getTitle() {
        return title;
    }

    public String getLeagueId() {
        return leagueId;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
