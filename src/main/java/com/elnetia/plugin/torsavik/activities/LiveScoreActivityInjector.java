/*
 * Single-method contract that receives an existing LiveScoreActivity to inject into.
 */
package com.elnetia.plugin.torsavik.activities;

public interface LiveScoreActivityInjector {
  void injectLiveScoreActivity(LiveScoreActivity instance);
}
