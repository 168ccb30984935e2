/*
 * Holds the three stored strings that describe the center tab.
 */
package com.elnetia.plugin.elmelio.home

data class CenterTabData(
    val tabLink: String,
    val tabImg: String,
    val tabText: String
)
