/*
 * Serialises and parses JSON for JsonParser2 by handing each call straight to the Gson given at
 * construction, or a default one.
 */
package app.json

import com.google.gson.Gson
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.reflect.Type

/**
 * JsonParser2 backed by one shared Gson instance.
 */
class GsonJsonParser(private val gson: Gson = Gson()) : JsonParser2 {
    override fun toJson(value: Any?): String = gson.toJson(value)

    override fun toJsonType(value: Any?, type: Type): String = gson.toJson(value, type)

    override fun <T> fromJson(value: String?, classOfType: Class<T>): T = gson.fromJson(value, classOfType)

    override fun <T> fromJsonType(value: String?, type: Type): T = gson.fromJson(value, type)

    /**
     * Decodes the stream as UTF-8; use closes the reader, and with it the stream, even when
     * parsing throws.
     */
    override fun <T> fromJsonStream(stream: InputStream, classOfType: Class<T>): T =
        InputStreamReader(stream, Charsets.UTF_8).use { gson.fromJson(it, classOfType) }
}
