package com.elnetia.plugin.elmelio.home;

import app.boost.BoostInfoRepository;

public final class LivePanel_MembersInjector {
    private LivePanel_MembersInjector() {
    }

    /** Writes the package-private field, which the view component cannot reach. */
    public static void injectBoostInfoLoader(LivePanel instance, BoostInfoRepository boostInfoLoader) {
        instance.boostInfoLoader = boostInfoLoader;
    }
}
