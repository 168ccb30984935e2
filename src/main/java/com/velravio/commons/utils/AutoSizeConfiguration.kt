package com.velravio.commons.utils

/**
 * Text auto-size settings: minimum and maximum text size and step granularity.
 */
data class AutoSizeConfiguration(
    val minTextSize: Int,
    val maxTextSize: Int,
    val stepGranularity: Int
)
