package com.elnetia.android.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The Android version info the server answers: the newest version, its description and
 * updateType 0 (up to date), 1 (an update is offered) or 2 (the update is required), and the
 * address of the new version's APK.
 */
@Parcelize
data class VersionData(
    val version: String?,
    val desc: String?,
    val updateType: Int,
    val url: String? = null
) : Parcelable {

    /** No version: nothing to offer. */
    constructor() : this(null, null, 0)

    fun hasNewVersionRequired(): Boolean = updateType == UPDATE_REQUIRED

    fun hasNewVersionAvailable(): Boolean = updateType == UPDATE_AVAILABLE

    fun hasNoNewVersion(): Boolean = updateType == UP_TO_DATE

    /** A cached answer is kept only when it names a version. */
    fun isValidCachedData(): Boolean = !version.isNullOrEmpty()

    /** The store's version code of [version]: its parts, three digits each, as AppConfig numbers "1.21.50" 1021050. */
    fun availableVersionCode(): Int =
        version.orEmpty().split('.').fold(0) { code, part -> code * 1000 + (part.toIntOrNull() ?: 0) }

    companion object {
        const val UP_TO_DATE = 0
        const val UPDATE_AVAILABLE = 1
        const val UPDATE_REQUIRED = 2
    }
}
