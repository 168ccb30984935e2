package com.elnetia.plugin.torsavik.activities;

/**
 * Member-injection entry point that fills an existing TorsaVikBaseActivity's fields.
 */
public interface TorsaVikBaseActivityInjector {
  void injectTorsaVikBaseActivity(TorsaVikBaseActivity instance);
}
