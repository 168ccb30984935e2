package com.elnetia.plugin.torsavik.activities;

/**
 * Member-injection entry point that fills an existing InstantJalvedorActivity's fields.
 */
public interface InstantJalvedorActivityInjector {
  void injectInstantJalvedorActivity(InstantJalvedorActivity instance);
}
