/*
 * Creates a SecureRandom: the strong instance from API 26 on, else (or if that lookup throws) a
 * default-constructed one.
 */
package app.util3

import android.os.Build

import java.security.SecureRandom

internal object SecureRandomProvider {
    @JvmStatic
    fun createSecureRandom(): SecureRandom {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                SecureRandom.getInstanceStrong()
            } catch (e: Exception) {
                SecureRandom()
            }
        } else {
            SecureRandom()
        }
    }
}
