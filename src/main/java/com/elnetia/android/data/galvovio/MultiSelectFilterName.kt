/*
 * Display text of the selected league and market filters; by default each is a one-entry list,
 * taken from a string resource or from constant text.
 */
package com.elnetia.android.data.galvovio

import com.dorrimex.android.common.util.Text
import com.elnetia.android.gp.R

data class MultiSelectFilterName(
    val selectedLeagueName: List<Text> =
        listOf(
            Text.Resource(
                R.string.live_result__all_leagues
            )
        ),
    val selectedMarketName: List<Text> = listOf(Text.Constant("1 X 2"))
)
