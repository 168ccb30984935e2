package com.elnetia.plugin.torsavik.activities;

/**
 * Member-injection entry point that fills an existing TorsaVikActivity's fields.
 */
public interface TorsaVikActivityInjector {
  void injectTorsaVikActivity(TorsaVikActivity instance);
}
