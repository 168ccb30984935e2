/*
 * Reads the multi-maker limits from shared preferences once, when the object is first accessed: a
 * request count (stored as a float and truncated to Int) and a minimum and maximum for total odds.
 */
package com.elnetia.android.galvovio

import org.json.JSONObject
import app.util.SharedPrefs

/** The Multi Maker settings of the common configs. */
object GalvoVioConfig {
@JvmField
val maxReqNum = SharedPrefs.getFloat("elnetia", "multi_maker_max_req_num", 0F).toInt()
val minOdds = SharedPrefs.getString(
    "elnetia",
    "multi_maker_total_odds_setting",
    "",
).let {
    // A blank setting gives 10, and JSON without a "min" key also gives 10.
    if (it.isBlank()) 10F else JSONObject(it).optDouble("min", 10.0).toFloat()
}
val maxOdds = SharedPrefs.getString(
    "elnetia",
    "multi_maker_total_odds_setting",
    "",
).let {
    if (it.isBlank()) 100F else JSONObject(it).optDouble("max", 100.0).toFloat()
}

fun getMaxReqNum(): Int = maxReqNum
}
