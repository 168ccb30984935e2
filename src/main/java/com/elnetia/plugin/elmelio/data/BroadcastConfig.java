package com.elnetia.plugin.elmelio.data;

/**
 * Response body of common/config/broadcast (CommonConfigApi).
 */
public class BroadcastConfig {
}
