/*
 * Stateless helpers for date and amount formatting, for building an indexed ladder of amounts
 * between a start and a maximum, for summing gift balances, for checking connectivity, for
 * deciding whether a game may launch, and for loading images with Glide. The amount ladder takes
 * its step sizes from getPowerOfTenStep and keeps each entry at two decimals through round, whose
 * output follows the separators in VelraVioManager.decimalFormatSymbols. isGameEnabled combines a
 * LaunchRateAlgo check with SDK-level limits. The object keeps no fields of its own.
 */
package com.velravio.commons.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velravio.commons.VelraVioManager
import com.velravio.commons.models.GiftItem
import com.velravio.lobby.remote.models.GameDetails
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

object Utility {

    const val DOUBLE_DIGIT_FORMAT = "0.00"

    fun getDateFormatted(timeInMillis: Long, format: String = "dd/MM/yy"): String {
        // No locale is passed, so SimpleDateFormat uses the device default locale and time zone;
        // with the default pattern, a time in early March 2024 formats as "05/03/24".
        return SimpleDateFormat(format).format(Date(timeInMillis))
    }

    /**
     * Returns entries keyed from 0 in order, each one rounded to two decimals. For example, start
     * 10, max 50 and pivot 25 produce 10, 20, 25, 30, 40, 50.
     */
    fun buildAmountCoeffHashMapRush(
        startingAmount: Double,
        maxAmount: Double,
        minRoundingFactor: Double,
    ): Map<Int, Double> {
        var currentAmount = startingAmount
        var runnerNum = 0
        val amountArray = mutableMapOf<Int, Double>()

        // The start is stored unrounded, while every later entry goes through round.
        amountArray[runnerNum++] = startingAmount
        while (currentAmount < maxAmount) {
            val pivotValue = minRoundingFactor
            val oldAmount = currentAmount
            // At the pivot, the step changes so that the ladder lands on round multiples again.
            // From 25, the step is 10, so the do-loop counts 26, 27 and so on up to 30.
            if (currentAmount == pivotValue) {
                if (currentAmount > 1) {
                    val powerOfTenToIncrement = getPowerOfTenStep(currentAmount)
                    if (currentAmount % 1 != 0.0) {
                        currentAmount = floor(currentAmount)
                    }
                    do {
                        currentAmount = round(currentAmount).toDouble() + 1
                    } while (powerOfTenToIncrement >= 1 && currentAmount % powerOfTenToIncrement != 0.0)
                } else {
                    // At a pivot of 1 or less, the step is a fixed 0.1.
                    currentAmount += 0.1
                }
            } else {
                currentAmount += getPowerOfTenStep(currentAmount)
            }
            // A step that jumps over the pivot snaps back onto it, so the pivot always appears in
            // the ladder when it lies between the start and the maximum. Otherwise, a step past
            // the maximum is clamped, which also ends the loop.
            if (oldAmount < pivotValue && currentAmount > pivotValue) {
                currentAmount = pivotValue
            } else if (currentAmount >= maxAmount) {
                currentAmount = maxAmount
            }
            amountArray[runnerNum++] = round(currentAmount).toDouble()
            currentAmount = round(currentAmount).toDouble()
        }
        return amountArray
    }

    /**
     * Returns the largest power of ten not above number divided by factor. 3 gives 1, 25 gives 10,
     * 1.05 gives 0.01 (from 0.0105), and 1.5 gives 0.1 (from 0.15), so amounts just above 1 move
     * in finer steps.
     */
    private fun getPowerOfTenStep(number: Double): Double {
        val factor = if (number >= 1.01 && number < 1.1) 100 else if (number >= 1.1 && number < 2.0) 10 else 1
        return 10.0.pow(floor(log10(number / factor)))
    }

    fun calculatePrice(entityList: List<GiftItem>): Double {
        // An empty list sums to 0.0.
        return entityList.sumOf { it.curBal }
    }

    fun checkConnection(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // From API 23 on, a network counts only if it has cellular, ethernet or Wi-Fi transport,
        // or if the legacy NetworkInfo reports it as connected or connecting. No active network,
        // or no capabilities for it, gives false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = cm.activeNetwork
            if (activeNetwork != null) {
                val capabilities = cm.getNetworkCapabilities(activeNetwork)
                if (capabilities != null) {
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        cm.activeNetworkInfo != null && cm.activeNetworkInfo!!.isConnectedOrConnecting
                } else {
                    false
                }
            } else {
                false
            }
        } else {
            cm.activeNetworkInfo != null && cm.activeNetworkInfo!!.isConnectedOrConnecting
        }
    }

    fun isGameEnabled(gameDetails: GameDetails): Boolean {
        var isLaunchAvailable = false
        try {
            // A missing launchRate or name leaves isLaunchAvailable false. A
            // NoSuchAlgorithmException from LaunchRateAlgo also leaves it false, after the trace
            // is printed.
            isLaunchAvailable = gameDetails?.launchRate?.let { launchRate ->
                gameDetails.name?.let { name ->
                    LaunchRateAlgo().isLaunchAvailable(launchRate.toInt(), name)
                }
            } ?: false
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        val nativeSupport = gameDetails?.nativeSupportVersion?.toInt() ?: 0
        // A launch needs a positive launch rate, a positive LaunchRateAlgo answer, and a device
        // SDK at least as high as both nativeSupportVersion and minimumSdkVersion. A missing SDK
        // value counts as 0.
        return gameDetails?.launchRate != null && gameDetails?.launchRate?.toInt()!! > 0 && isLaunchAvailable &&
            Build.VERSION.SDK_INT >= nativeSupport &&
            Build.VERSION.SDK_INT >= (gameDetails?.metaInfo?.minimumSdkVersion ?: 0L)
    }

    /**
     * Separators come from VelraVioManager.decimalFormatSymbols. On any formatting error this
     * returns the literal "0.00" instead of throwing.
     */
    fun round(amount: Double, format: String = DOUBLE_DIGIT_FORMAT): String {
        return try {
            DecimalFormat(format, VelraVioManager.decimalFormatSymbols).format(amount)
        } catch (e: Exception) {
            DOUBLE_DIGIT_FORMAT
        }
    }

    fun setImage(context: Context, imageUrl: String?, imageView: ImageView) {
        // DiskCacheStrategy.ALL makes Glide keep both the source image and the transformed result
        // on disk.
        Glide.with(context)
            .load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }
}
