/*
 * Holds an optional list of banner items for the domain layer.
 */
package com.elnetia.android.virtual.domain.entity

import androidx.annotation.Keep
import com.elnetia.android.virtual.data.model.BannerItem

@Keep
data class BannerEntity(val entityList: List<BannerItem>? = null)
