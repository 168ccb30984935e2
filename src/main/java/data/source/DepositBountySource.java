/*
 * Declares two suspending calls: one completes with an Outcome2 wrapping a map from Integer keys
 * to DepositBountyConfig, and the other returns no data.
 */
package data.source;

import java.util.Map;

import payment2.DepositBountyConfig;

import kotlin.Unit;

import app.util3.Outcome2;

import kotlin.coroutines.Continuation;

public interface DepositBountySource {
  Object getDepositBountyConfigs(Continuation<? super Outcome2<Map<Integer, DepositBountyConfig>>> continuation);

  /**
   * Completes with Unit, so any refreshed configs have to be read again through
   * getDepositBountyConfigs.
   */
  Object refresh(Continuation<? super Unit> continuation);
}
