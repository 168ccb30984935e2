/*
 * Holds quick date-range choices and a maximum range; @Keep preserves it from shrinking.
 */
package com.elnetia.android.transaction.data.model

import androidx.annotation.Keep

@Keep
class TxDateRangeConfigs(val quickOptions: List<Int>, val maxRange: Int)
