package com.velravio.commons.utils

import com.velravio.commons.VelraVioManager
import java.math.BigInteger
import java.security.MessageDigest

/**
 * Maps a device and game pair to a fixed bucket from 0 to 99, so the same device always gets the
 * same answer for a given game and rate.
 */
class LaunchRateAlgo {
    private val hexDigits = "0123456789abcdef".toCharArray()

    /**
     * Method to check if game launch is on hash value {DeviceId-GameName}.
     * This method accepts two parameters game name and initial Launch Rate variable
     *
     * @param gameName The name of the game.
     * @param initialLaunchRate rate to compare against the hash value.
     * @return if hashValue of {DeviceId-GameName} is less than launchRate it returns true.
     */
    fun isLaunchAvailable(initialLaunchRate: Int, gameName: String): Boolean {
        // Rates act as percentages: 0 always disables, 100 or more always enables, and no hash is
        // computed at either end.
        if (initialLaunchRate == 0) {
            return false
        }
        if (initialLaunchRate >= 100) {
            return true
        }
        val hashValue: Int? = generateHashValue("${VelraVioManager.getInstance().deviceId}-$gameName")
        // A rate of 30 passes buckets 0 to 29, about 30% of devices. A null hash would fall back
        // to 0 and give false, but the string template never yields null.
        return (hashValue?.compareTo(initialLaunchRate) ?: 0) < 0

    }

    /**
     * Method to check if one tap bet is on hash value {DeviceIdentifier.deviceId-GameName}.
     * This method accepts two parameters game name and one-tap-bet launch rate variable.
     *
     * @param gameName The name of the game.
     * @param oneTapBetLaunchRate one tap bet launch rate to compare against the hash value.
     * @param userDeviceIdentifier supplies the device id of the user
     * @return if hashValue of {DeviceId-GameName} is less than launchRate it returns true.
     */
    fun isOneTapBet(oneTapBetLaunchRate: Int, gameName: String, userDeviceIdentifier: ReturnDeviceIdentifier): Boolean {
        // Same percentage rule as isLaunchAvailable, but the device id comes from the caller
        // rather than VelraVioManager.
        if (oneTapBetLaunchRate == 0) {
            return false
        }
        if (oneTapBetLaunchRate >= 100) {
            return true
        }
        val hashValue: Int? = generateHashValue("${userDeviceIdentifier.getDeviceId()}-$gameName")
        return (hashValue?.compareTo(oneTapBetLaunchRate) ?: 0) < 0
    }

    interface ReturnDeviceIdentifier {
        fun getDeviceId(): String?
    }


    /**
     * Method to generate hash value using SHA-256 Algorithm
     *
     * @param input The string that to get hash value out of.
     * @return the first 20 hex digits of the hash modulo 100, or null if the input is null
     */
    fun generateHashValue(input: String?): Int? {
        if (input == null) {
            return null
        }
        val digest = MessageDigest.getInstance("SHA-256")
        val hash = digest.digest(input.toByteArray(Charsets.UTF_8))
        val hexString = CharArray(hash.size * 2)
        var index = 0
        for (b in hash) {
            // Masking turns a signed byte into 0..255, so -1 becomes 255 and prints as "ff".
            val v = b.toInt() and 0xFF
            hexString[index * 2] = hexDigits[v / 16]
            hexString[index * 2 + 1] = hexDigits[v % 16]
            index++
        }
        // 20 hex digits are 80 bits and parse as a non-negative number. Upper case does not change
        // the parsed value.
        val substring: String =
            hexString.joinToString("")
                .uppercase()
                .substring(0, 20)
        // For example, the digits ending in "...7B" with zeros before them give 123, and 123 mod
        // 100 is 23.
        val modResult = BigInteger(substring, 16).mod(BigInteger.valueOf(100))
        return modResult.toInt()
    }
}
