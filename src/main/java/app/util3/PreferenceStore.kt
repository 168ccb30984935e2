package app.util3

import android.content.Context
import android.content.SharedPreferences
import kotlin.reflect.KProperty

/**
 * A shared preference wrapper
 */
abstract class PreferenceStore(
    private var context: Context,
    private val prefsName: String?
) {

    /**
     * The [SharedPreferences] instance for our prefsName, falling back to the class name
     */
    private val prefs by lazy { context.getSharedPreferences(prefsName ?: javaClass.simpleName, Context.MODE_PRIVATE) }

    /**
     * Our [Listener]s
     */
    private val listeners: MutableList<Listener> = mutableListOf()

    /**
     * Creates a [PreferenceProperty] of type [String] with [PreferenceType.String]
     */
    fun stringPref(key: String? = null, defaultValue: String? = null): PreferenceProperty<String?> {
        return PreferenceProperty(key, defaultValue, PreferenceType.String)
    }

    /**
     * Calls [Listener.onChanged] for each [listeners]
     */
    private fun notifyListeners(property: KProperty<*>) {
        listeners.forEach { it.onChanged(property) }
    }

    /**
     * The [PreferenceType] of a preference key
     */
    enum class PreferenceType {
        String, Int, Float, Boolean, Long, StringSet
    }

    /**
     * A null key makes the delegate use the property name instead.
     */
    abstract class KeyedProperty<T>(
        val key: String?
    )


    /**
     * A property delegate backed by a preference; the property name is used when no key is given
     */
    inner class PreferenceProperty<T>(
        key: String?,
        private val defaultValue: T,
        private val type: PreferenceType
    ) : KeyedProperty<T>(key) {


        @Suppress("UNCHECKED_CAST")
        operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
            // Without an explicit key, renaming the delegated property changes the stored key, and
            // values saved under the old name are no longer read.
            val k = key ?: property.name
            return when (type) {
                // type must match T, and defaultValue may be null only for String. A value stored
                // under k with a different type makes the SharedPreferences getter throw
                // ClassCastException.
                PreferenceType.String -> prefs.getString(k, defaultValue as String?) as T
                PreferenceType.Long -> prefs.getLong(k, defaultValue as Long) as T
                PreferenceType.Int -> prefs.getInt(k, defaultValue as Int) as T
                PreferenceType.Float -> prefs.getFloat(k, defaultValue as Float) as T
                PreferenceType.Boolean -> prefs.getBoolean(k, defaultValue as Boolean) as T
                PreferenceType.StringSet -> prefs.getStringSet(k, defaultValue as Set<String>) as T
            }
        }


        @Suppress("UNCHECKED_CAST")
        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            val k = key ?: property.name
            // apply() updates memory at once and writes to disk asynchronously, so the next
            // getValue already returns the new value.
            prefs.edit().apply {
                when (type) {
                    PreferenceType.String -> putString(k, value as String?).apply()
                    PreferenceType.Long -> putLong(k, value as Long).apply()
                    PreferenceType.Int -> putInt(k, value as Int).apply()
                    PreferenceType.Float -> putFloat(k, value as Float).apply()
                    PreferenceType.Boolean -> putBoolean(k, value as Boolean).apply()
                    PreferenceType.StringSet -> putStringSet(k, value as Set<String>).apply()
                }
            }

            // Listeners run on the setter's thread after the in-memory update, even when the value
            // did not change.
            notifyListeners(property)
        }
    }

    /**
     * A listener that is called when a value changes for a preference
     */
    interface Listener {

        /**
         * Called when the value is changed for a [property]
         */
        fun onChanged(property: KProperty<*>)
    }
}
