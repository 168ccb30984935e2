package com.elnetia.plugin.torsavik.activities;

/**
 * Member-injection entry point that fills an existing PellaDexTutorialActivity's fields.
 */
public interface PellaDexTutorialActivityInjector {
  void injectPellaDexTutorialActivity(PellaDexTutorialActivity instance);
}
