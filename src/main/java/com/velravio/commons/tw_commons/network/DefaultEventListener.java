/*
 * OkHttp EventListener that overrides nothing, so every event goes to the base class's empty
 * methods.
 */
package com.velravio.commons.tw_commons.network;

import okhttp3.EventListener;

public final class DefaultEventListener extends EventListener {
}
