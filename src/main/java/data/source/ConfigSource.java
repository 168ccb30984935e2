/*
 * Declares a suspending lookup that takes an array of ConfigKeyBuilder and completes with an
 * Outcome2 wrapping a map from string keys to Object values, which callers must cast.
 */
package data.source;

import app.config.prefix.ConfigUtils.ConfigKeyBuilder;

import java.util.Map;

import app.util3.Outcome2;

import kotlin.coroutines.Continuation;

public interface ConfigSource {
  Object getConfigs(ConfigKeyBuilder[] configKeyBuilderArr, Continuation<? super Outcome2<Map<String, Object>>> continuation);
}
