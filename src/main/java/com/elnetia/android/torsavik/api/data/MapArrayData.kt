/*
 * Pairs a string-to-string map with a raw Gson JSON array that has not been parsed.
 */
package com.elnetia.android.torsavik.api.data

import com.google.gson.JsonArray

import java.util.HashMap

data class MapArrayData(
        val keys: HashMap<String, String>,
    val value: JsonArray
)
