/*
 * Stores per-game onboarding item lists as JSON strings in the default shared preferences, keyed
 * by the given name. Reads go through getPrefList; writes go through an editor that the caller
 * supplies and are saved with apply, which writes asynchronously.
 */
package com.velravio.commons.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velravio.commons.models.OnboardingItem

object OnBoardingPreferenceUtils {
    @JvmStatic
    fun getPrefList(context: Context, keyGameName: String): ArrayList<OnboardingItem> {
        val appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        val gson = Gson()
        val json = appSharedPrefs?.getString(keyGameName, "")
        // A missing key falls back to "", so an unsaved game yields an empty list instead of a
        // parse.
        val arrayItems: ArrayList<OnboardingItem> = if (json.isNullOrEmpty()) {
            ArrayList()
        } else {
            val type = object : TypeToken<ArrayList<OnboardingItem>>() {}.type
            gson.fromJson(json, type)
        }
        return arrayItems
    }

    @JvmStatic
    fun saveImgDefaultList(
        prefsEditor: SharedPreferences.Editor?,
        imgList: ArrayList<OnboardingItem>,
        keyGameName: String
    ) {
        val gson = Gson()
        val json = gson.toJson(imgList)
        // With a null editor nothing is stored.
        prefsEditor?.putString(keyGameName, json)
        prefsEditor?.apply()
    }

    @JvmStatic
    fun updateImgStatus(
        context: Context,
        prefsEditor: SharedPreferences.Editor?,
        itemIndex: Int,
        keyGameName: String
    ) {
        // The list is read from the default preferences but written through the passed editor, so
        // both must refer to the same store for the update to persist.
        val imgList = getPrefList(context, keyGameName)
        // itemIndex must lie within the stored list; an empty or shorter list throws
        // IndexOutOfBoundsException.
        imgList[itemIndex].setView(true)
        val gson = Gson()
        val json = gson.toJson(imgList)
        prefsEditor?.putString(keyGameName, json)
        prefsEditor?.apply()
    }
}
