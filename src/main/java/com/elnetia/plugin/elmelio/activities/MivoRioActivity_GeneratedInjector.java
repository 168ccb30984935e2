package com.elnetia.plugin.elmelio.activities;

/** The activity component's injection of the open-bets screen. */
public interface MivoRioActivity_GeneratedInjector {
    void injectMivoRioActivity(MivoRioActivity activity);
}
