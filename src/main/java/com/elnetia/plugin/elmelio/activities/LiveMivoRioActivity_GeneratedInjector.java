package com.elnetia.plugin.elmelio.activities;

/** The activity component's injection of the live page's open-bets screen. */
public interface LiveMivoRioActivity_GeneratedInjector {
    void injectLiveMivoRioActivity(LiveMivoRioActivity activity);
}
