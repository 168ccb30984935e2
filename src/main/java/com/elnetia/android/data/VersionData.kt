package com.elnetia.android.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The Android version info the server answers: the newest version, its description and
 * updateType 0 (up to date), 1 (an update is offered) or 2 (the update is required).
 */
@Parcelize
data class VersionData(
    val version: String?,
    val desc: String?,
    val updateType: Int
) : Parcelable {

    fun hasNewVersionRequired(): Boolean = updateType == UPDATE_REQUIRED

    companion object {
        const val UPDATE_REQUIRED = 2
    }
}
