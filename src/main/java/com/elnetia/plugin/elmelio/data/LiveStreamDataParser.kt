package com.elnetia.plugin.elmelio.data

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.Locale

/** Reads a live stream answer by its platform; an unknown platform, or a payload without its URL, gives null. */
object LiveStreamDataParser {
    @JvmStatic
    fun parse(resp: LiveStreamResp?): LiveStreamData? {
        val payload = resp?.data?.takeIf { it.isNotEmpty() }?.let { Gson().fromJson(it, JsonObject::class.java) } ?: return null
        fun url(name: String) = payload.get(name)?.takeIf { !it.isJsonNull }?.asString
        return when (resp.platform?.uppercase(Locale.ENGLISH)) {
            "JALREVAN" -> url("streamUrl")?.let { LiveStreamDataJalreVan(it) }
            "BETER" -> url("broadCastUrl")?.let { LiveStreamDataBeter(it) }
            else -> null
        }
    }
}
