/*
 * Holds an optional list of main-entrance items for the domain layer.
 */
package com.elnetia.android.virtual.domain.entity

import androidx.annotation.Keep
import com.elnetia.android.virtual.data.model.MainEntranceItem

@Keep
data class MainEntranceEntity(val entityList: List<MainEntranceItem>? = null)
