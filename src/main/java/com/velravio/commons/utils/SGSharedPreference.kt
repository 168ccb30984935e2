/*
 * Wraps one SharedPreferences file, the default one when no name is given and a private named file
 * otherwise. It stores string-to-list maps as JSON and plain booleans, with each write applied
 * asynchronously.
 */
package com.velravio.commons.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.google.gson.Gson

class SGSharedPreference(context: Context, name: String? = null) {
    private var preferences: SharedPreferences? = if (name == null) getDefaultPreferences(context) else getPreferences(context, name)

    fun saveToPreferenceInJson(prefName: String, dataToSave: Map<String, List<String>>) {
        val gson = Gson()
        val json = gson.toJson(dataToSave)

        val editor = preferences?.edit()
        editor?.putString(prefName, json)
        editor?.apply()
    }

    fun getDefaultPreferences(context: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    fun getPreferences(context: Context,name: String): SharedPreferences {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    /**
     * Gson returns null for an empty string, so a missing key ends up as the empty map instead of
     * an error.
     */
    fun getPreferenceValueInObject(prefName: String, defaultValue: String = ""): Map<String, List<String>> {
        val prefJson = preferences?.getString(prefName, defaultValue)
        val prefDataMap: Map<String, List<String>> = mutableMapOf()

        return Gson().fromJson(
            prefJson ?: "",
            prefDataMap::class.java
        ) ?: prefDataMap
    }

    fun saveBoolean(prefName: String, value: Boolean) {
        val editor = preferences?.edit()
        editor?.putBoolean(prefName, value)
        editor?.apply()
    }

    /**
     * The caller's default only applies while preferences is set; without it the result is false
     * whatever default is given.
     */
    fun getBoolean(prefName: String, value: Boolean) = preferences?.getBoolean(prefName, value) ?: false
}
