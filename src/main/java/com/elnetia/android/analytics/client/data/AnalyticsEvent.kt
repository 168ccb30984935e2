/*
 * Base event: a fixed type, and an isValid check that each subclass implements.
 */
package com.elnetia.android.analytics.client.data

import eventtype.AnalyticsEventType

abstract class AnalyticsEvent(val type: AnalyticsEventType) {
    abstract fun isValid(): Boolean
}
