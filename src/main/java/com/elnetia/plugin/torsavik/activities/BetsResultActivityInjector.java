/*
 * Single-method contract that receives an existing BetsResultActivity to inject into.
 */
package com.elnetia.plugin.torsavik.activities;

public interface BetsResultActivityInjector {
  void injectBetsResultActivity(BetsResultActivity instance);
}
