/*
 * Holds one notification type's enabled flag and derives identifier strings from its display name.
 */
package com.dorrimex.android.core.model.notification

data class NotificationSetting(
    val enabled: Boolean,
    val notificationType: Int,
    val notificationTypeDisplayName: String)
{
    /**
     * Declared in the body, so these are left out of equals, hashCode and copy.
     */
    val titleId = notificationTypeDisplayName.lowercase()
    val switchId = "${titleId}_switch"
}
