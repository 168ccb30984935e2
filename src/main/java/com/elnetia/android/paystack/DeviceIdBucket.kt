/*
 * Turns the device's Android ID into a number and hands it out through getBucket. The lazy
 * property caches the first result, so the ID is read from system settings only once per process.
 */
package com.elnetia.android.paystack

import android.annotation.SuppressLint
import android.provider.Settings
import com.elnetia.android.App

@SuppressLint("HardwareIds")
object DeviceIdBucket {
    const val BUCKET_COUNT = 8

    // Sums the letter offsets of the Android ID modulo 100; 100 when no ID is available
    @get:JvmName("bucketLazy")
    private val bucket by lazy {
        val androidId = Settings.Secure.getString(
            App.getInstance().contentResolver,
            Settings.Secure.ANDROID_ID
        )
        if (androidId == null) {
            100
        } else {
            var sum = 0
            for (char in androidId) {
                val code = char.code
                if (code in 97..122 || code in 65..90) {
                    // Digits are skipped. An ID of "a1f" adds 1 for a and 6 for f, giving 7.
                    sum += code - 'a'.code + 1
                }
            }
            sum % 100
        }
    }

    fun getBucket(): Int {
        return bucket
    }
}
