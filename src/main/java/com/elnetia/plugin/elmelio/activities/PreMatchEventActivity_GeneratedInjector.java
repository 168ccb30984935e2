package com.elnetia.plugin.elmelio.activities;

/**
 * Implemented by the Hilt activity component to fill PreMatchEventActivity's injected fields.
 */
public interface PreMatchEventActivity_GeneratedInjector {

    void injectPreMatchEventActivity(PreMatchEventActivity preMatchEventActivity);
}
