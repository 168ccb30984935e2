package app.json

import java.io.InputStream
import java.lang.reflect.Type

/**
 * JSON (de)serialisation service handed out by ServiceLocator.getWebService() and the DI graph.
 */
interface JsonParser2 {
    fun toJson(value: Any?): String

    fun toJsonType(value: Any?, type: Type): String

    fun <T> fromJson(value: String?, classOfType: Class<T>): T

    fun <T> fromJsonType(value: String?, type: Type): T

    fun <T> fromJsonStream(stream: InputStream, classOfType: Class<T>): T
}
