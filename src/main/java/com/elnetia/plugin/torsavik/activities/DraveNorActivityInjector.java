package com.elnetia.plugin.torsavik.activities;

/**
 * Member-injection entry point that fills an existing DraveNorActivity's fields.
 */
public interface DraveNorActivityInjector {
  void injectDraveNorActivity(DraveNorActivity instance);
}
