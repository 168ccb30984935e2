package app.galvetra.settings;

import com.elnetia.plugin.elmelio.data.GalveTraOptions;

/** Hears the swipe bet's preference lists: a league or market option ticked or unticked (its isPreferred already changed). */
public interface SettingListener {
    void onLeagueOptionChanged(GalveTraOptions option);

    void onMarketOptionChanged(GalveTraOptions option);
}
