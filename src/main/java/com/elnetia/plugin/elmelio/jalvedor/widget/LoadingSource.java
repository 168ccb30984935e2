/*
 * Names the operations that can hold the shared loading indicator open.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget;

public enum LoadingSource {
    INIT,
    PULL_TAX_CONFIG,
    LOAD_BOOKING_CODE,
    GET_FLEXIBET,
    GET_BONUS,
}
