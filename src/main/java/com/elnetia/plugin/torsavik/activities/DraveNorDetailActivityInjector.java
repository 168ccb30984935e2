package com.elnetia.plugin.torsavik.activities;

/**
 * Member-injection entry point that fills an existing DraveNorDetailActivity's fields.
 */
public interface DraveNorDetailActivityInjector {
  void injectDraveNorDetailActivity(DraveNorDetailActivity instance);
}
