/*
 * Reformats timestamp strings into short date, full date or clock time, and converts a millisecond
 * gap into whole hours, minutes or seconds. Formatting returns an empty string on any parse
 * failure.
 */
package com.velravio.commons.utils

import android.annotation.SuppressLint
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

object DateUtility {
    @SuppressLint("SimpleDateFormat")
    fun getDate(datetime: String) : String {
        // New formatters are built per call, so no SimpleDateFormat instance is shared between
        // threads.
        val inputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        // Output is rendered in the default time zone, so the shown day or hour can differ from
        // the input's offset.
        val outputFormat: DateFormat = SimpleDateFormat("dd/MM/yy")
        try {
            return outputFormat.format(inputFormat.parse(datetime)!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    @SuppressLint("SimpleDateFormat")
    fun getDateComplete(datetime: String) : String {
        val inputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        val outputFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy")
        try {
            return outputFormat.format(inputFormat.parse(datetime)!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    @SuppressLint("SimpleDateFormat")
    fun getTime(datetime: String) : String {
        val inputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        val outputFormat: DateFormat = SimpleDateFormat("HH:mm")
        try {
            return outputFormat.format(inputFormat.parse(datetime)!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Result is date1 minus date2 truncated toward zero, e.g. 5,400,000 ms gives 1 for "hours" and
     * 90 for "minutes"; any other unit string gives 0.
     */
    fun getTimeDifference(date1: Long, date2: Long, unit: String): Long {
        return when (unit) {
            "hours" -> {
                TimeUnit.MILLISECONDS.toHours(date1 - date2)
            }
            "minutes" -> {
                TimeUnit.MILLISECONDS.toMinutes(date1 - date2)
            }
            "seconds" -> {
                TimeUnit.MILLISECONDS.toSeconds(date1 - date2)
            }
            else -> 0
        }
    }
}
