/*
 * Turns a fruit name into a bitmap, a splash colour resource, or layout params. The suspend
 * loaders each move to Dispatchers.IO, lowercase the name, and pass a fixed asset name to
 * ImageLoader.loadGenericImage. There are variants for the whole fruit, two "bet_history" sets,
 * left and right cut halves, and rotten versions of the history and cut images. The size functions
 * run on the caller's thread and pass per-fruit numbers plus the caller's scale to getParamOf.
 * Nothing here keeps mutable state; every function reads only VelraVioManager.locale, so the
 * functions can be called in any order and any number of times.
 */
package com.velravio.fruithunt.utils.objects

import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import com.velravio.commons.VelraVioManager
import com.velravio.commons.utils.ImageLoader
import com.velravio.fruithunt.network.models.FruitItem
import com.velravio.fruithunt.utils.getParamOf
import com.velravio.sglibrary.R
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

/**
 * Maps a fruit name to a drawable and to per-fruit size values. Every lookup lowercases the name
 * with VelraVioManager.locale and compares the result to lowercase keys, so "Dragon_Fruit" and
 * "DRAGON_FRUIT" both hit "dragon_fruit". A name reaches a branch only if lowercasing under that
 * locale gives exactly the key. Each function keeps its own list, so a new fruit needs a branch in
 * every function that should know it.
 */
object FruitAssets {
    /**
     * Also a key in getColor, where it is compared by exact, case-sensitive equality, so "rotten"
     * or "ROTTEN" gets the default splash colour rather than fh_splash_RO.
     */
    const val multiplierRotten: String = "Rotten"

    /**
     * Returns a colour resource id, not a resolved colour, so callers must still resolve it
     * through a Context or Resources. Matching is exact string equality with no lowercasing or
     * trimming: "2x" gives fh_splash_20, but "2.0x", "2X" or " 2x" fall to fh_splash_DF, and so
     * does a null multiplier.
     */
    fun getColor(multiplier: String?): Int {
        return when (multiplier) {
            "0.5x" -> R.color.fh_splash_05
            "1.2x" -> R.color.fh_splash_12
            "1.5x" -> R.color.fh_splash_15
            "2x" -> R.color.fh_splash_20
            "3x" -> R.color.fh_splash_30
            "5x" -> R.color.fh_splash_50
            // Uses the constant rather than a literal, so renaming multiplierRotten changes this
            // match and every caller that passes the constant together.
            multiplierRotten -> R.color.fh_splash_RO
            else -> R.color.fh_splash_DF
        }
    }

    /**
     * Loads the whole-fruit image named "fruit_" + key + "_webp", e.g. a record whose fruitObj
     * prints as "Kiwi" loads "fruit_kiwi_webp". Unlike the cut loaders, the record is non-null
     * here, so there is no null-record path. The only null result this code produces itself is for
     * a name outside the fifteen listed keys.
     */
    suspend fun getFruitImage(context: Context, fruitRecord: FruitItem.FruitRecord): Bitmap? {
        // withContext runs the load on Dispatchers.IO and resumes the caller on its own context
        // afterwards. The function suspends until the bitmap, or null, is ready.
        return withContext(Dispatchers.IO) {
            // fruitObj is first turned into text with toString, so the match depends on how that
            // object prints, not on its type. The whole fruit image and the size functions share
            // this same name-to-key step.
            when (fruitRecord.fruitObj.toString().lowercase(VelraVioManager.locale)) {
                "apple" -> {
                    ImageLoader.loadGenericImage(context, "fruit_apple_webp")
                }

                "banana" -> {
                    ImageLoader.loadGenericImage(context, "fruit_banana_webp")
                }

                "coconut" -> {
                    ImageLoader.loadGenericImage(context, "fruit_coconut_webp")
                }

                "dragon_fruit" -> {
                    ImageLoader.loadGenericImage(context, "fruit_dragon_fruit_webp")
                }

                "guava" -> {
                    ImageLoader.loadGenericImage(context, "fruit_guava_webp")
                }

                "kiwi" -> {
                    ImageLoader.loadGenericImage(context, "fruit_kiwi_webp")
                }

                "mango" -> {
                    ImageLoader.loadGenericImage(context, "fruit_mango_webp")
                }

                "orange" -> {
                    ImageLoader.loadGenericImage(context, "fruit_orange_webp")
                }

                "pear" -> {
                    ImageLoader.loadGenericImage(context, "fruit_pear_webp")
                }

                "pineapple" -> {
                    ImageLoader.loadGenericImage(context, "fruit_pineapple_webp")
                }

                "papaya" -> {
                    ImageLoader.loadGenericImage(context, "fruit_papaya_webp")
                }

                "avocado" -> {
                    ImageLoader.loadGenericImage(context, "fruit_avocado_webp")
                }

                "pomegranate" -> {
                    ImageLoader.loadGenericImage(context, "fruit_pomegranate_webp")
                }

                "strawberry" -> {
                    ImageLoader.loadGenericImage(context, "fruit_strawberry_webp")
                }

                "watermelon" -> {
                    ImageLoader.loadGenericImage(context, "fruit_watermelon_webp")
                }

                else -> {
                    // An unknown name returns null without calling ImageLoader, so no asset is
                    // looked up for it. Callers must handle a null bitmap.
                    null
                }
            }
        }
    }

    /**
     * Same fifteen keys as getFruitImage, but it takes a plain String instead of a record and
     * loads the "_bet_history_webp" variant. For example, "Mango" loads
     * "fruit_mango_bet_history_webp".
     */
    suspend fun getFruitImageDraveNor(context: Context, fruitObj: String): Bitmap? {
        return withContext(Dispatchers.IO) {
            // The parameter is a non-null String, so the only miss is a name that matches no key;
            // an empty string lowercases to "" and ends in the null branch.
            when (fruitObj.lowercase(VelraVioManager.locale)) {
                "apple" -> {
                    ImageLoader.loadGenericImage(context, "fruit_apple_bet_history_webp")
                }

                "banana" -> {
                    ImageLoader.loadGenericImage(context, "fruit_banana_bet_history_webp")
                }

                "coconut" -> {
                    ImageLoader.loadGenericImage(context, "fruit_coconut_bet_history_webp")
                }

                "dragon_fruit" -> {
                    ImageLoader.loadGenericImage(context, "fruit_dragon_fruit_bet_history_webp")
                }

                "guava" -> {
                    ImageLoader.loadGenericImage(context, "fruit_guava_bet_history_webp")
                }

                "kiwi" -> {
                    ImageLoader.loadGenericImage(context, "fruit_kiwi_bet_history_webp")
                }

                "mango" -> {
                    ImageLoader.loadGenericImage(context, "fruit_mango_bet_history_webp")
                }

                "orange" -> {
                    ImageLoader.loadGenericImage(context, "fruit_orange_bet_history_webp")
                }

                "pear" -> {
                    ImageLoader.loadGenericImage(context, "fruit_pear_bet_history_webp")
                }

                "pineapple" -> {
                    ImageLoader.loadGenericImage(context, "fruit_pineapple_bet_history_webp")
                }

                "papaya" -> {
                    ImageLoader.loadGenericImage(context, "fruit_papaya_bet_history_webp")
                }

                "avocado" -> {
                    ImageLoader.loadGenericImage(context, "fruit_avocado_bet_history_webp")
                }

                "pomegranate" -> {
                    ImageLoader.loadGenericImage(context, "fruit_pomegranate_bet_history_webp")
                }

                "strawberry" -> {
                    ImageLoader.loadGenericImage(context, "fruit_strawberry_bet_history_webp")
                }

                "watermelon" -> {
                    ImageLoader.loadGenericImage(context, "fruit_watermelon_bet_history_webp")
                }

                else -> {
                    // A miss here returns null, just like the other loaders, so a name absent from
                    // this list shows no history image even if a whole-fruit image exists for it.
                    null
                }
            }
        }
    }

    /**
     * Rotten counterpart of getFruitImageDraveNor. It uses the same keys with the
     * "_bet_history_rotten_webp" suffix, so "Pear" becomes "fruit_pear_bet_history_rotten_webp".
     * Unlisted names return null.
     */
    suspend fun getFruitImageDraveNorRotten(context: Context, fruitObj: String): Bitmap? {
        return withContext(Dispatchers.IO) {
            // The lowercasing step is the same as in getFruitImageDraveNor, so the plain and
            // rotten history images always resolve the same set of names.
            when (fruitObj.lowercase(VelraVioManager.locale)) {
                "apple" -> {
                    ImageLoader.loadGenericImage(context, "fruit_apple_bet_history_rotten_webp")
                }

                "banana" -> {
                    ImageLoader.loadGenericImage(context, "fruit_banana_bet_history_rotten_webp")
                }

                "coconut" -> {
                    ImageLoader.loadGenericImage(context, "fruit_coconut_bet_history_rotten_webp")
                }

                "dragon_fruit" -> {
                    ImageLoader.loadGenericImage(context, "fruit_dragon_fruit_bet_history_rotten_webp")
                }

                "guava" -> {
                    ImageLoader.loadGenericImage(context, "fruit_guava_bet_history_rotten_webp")
                }

                "kiwi" -> {
                    ImageLoader.loadGenericImage(context, "fruit_kiwi_bet_history_rotten_webp")
                }

                "mango" -> {
                    ImageLoader.loadGenericImage(context, "fruit_mango_bet_history_rotten_webp")
                }

                "orange" -> {
                    ImageLoader.loadGenericImage(context, "fruit_orange_bet_history_rotten_webp")
                }

                "pear" -> {
                    ImageLoader.loadGenericImage(context, "fruit_pear_bet_history_rotten_webp")
                }

                "pineapple" -> {
                    ImageLoader.loadGenericImage(context, "fruit_pineapple_bet_history_rotten_webp")
                }

                "papaya" -> {
                    ImageLoader.loadGenericImage(context, "fruit_papaya_bet_history_rotten_webp")
                }

                "avocado" -> {
                    ImageLoader.loadGenericImage(context, "fruit_avocado_bet_history_rotten_webp")
                }

                "pomegranate" -> {
                    ImageLoader.loadGenericImage(context, "fruit_pomegranate_bet_history_rotten_webp")
                }

                "strawberry" -> {
                    ImageLoader.loadGenericImage(context, "fruit_strawberry_bet_history_rotten_webp")
                }

                "watermelon" -> {
                    ImageLoader.loadGenericImage(context, "fruit_watermelon_bet_history_rotten_webp")
                }

                else -> {
                    null
                }
            }
        }
    }

    /**
     * Loads the left cut half, named "fruit_" + key + "_cut_left_webp". The record is nullable
     * here, unlike in getFruitImage, so this can be called before a record is available and will
     * simply return null.
     */
    suspend fun getCutFruitLeft(context: Context, fruitRecord: FruitItem.FruitRecord?): Bitmap? {
        return withContext(Dispatchers.IO) {
            // Each safe call turns a null record or a null fruitObj into a null subject. A null
            // subject equals none of the string keys, so it takes the else branch and returns null
            // instead of throwing.
            when (fruitRecord?.fruitObj?.toString()?.lowercase(VelraVioManager.locale)) {
                "apple" -> {
                    ImageLoader.loadGenericImage(context, "fruit_apple_cut_left_webp")
                }

                "banana" -> {
                    ImageLoader.loadGenericImage(context, "fruit_banana_cut_left_webp")
                }

                "coconut" -> {
                    ImageLoader.loadGenericImage(context, "fruit_coconut_cut_left_webp")
                }

                "dragon_fruit" -> {
                    ImageLoader.loadGenericImage(context, "fruit_dragon_fruit_cut_left_webp")
                }

                "guava" -> {
                    ImageLoader.loadGenericImage(context, "fruit_guava_cut_left_webp")
                }

                "kiwi" -> {
                    ImageLoader.loadGenericImage(context, "fruit_kiwi_cut_left_webp")
                }

                "mango" -> {
                    ImageLoader.loadGenericImage(context, "fruit_mango_cut_left_webp")
                }

                "orange" -> {
                    ImageLoader.loadGenericImage(context, "fruit_orange_cut_left_webp")
                }

                "pear" -> {
                    ImageLoader.loadGenericImage(context, "fruit_pear_cut_left_webp")
                }

                "pineapple" -> {
                    ImageLoader.loadGenericImage(context, "fruit_pineapple_cut_left_webp")
                }

                "papaya" -> {
                    ImageLoader.loadGenericImage(context, "fruit_papaya_cut_left_webp")
                }

                "avocado" -> {
                    ImageLoader.loadGenericImage(context, "fruit_avocado_cut_left_webp")
                }

                "pomegranate" -> {
                    ImageLoader.loadGenericImage(context, "fruit_pomegranate_cut_left_webp")
                }

                "strawberry" -> {
                    ImageLoader.loadGenericImage(context, "fruit_strawberry_cut_left_webp")
                }

                "watermelon" -> {
                    ImageLoader.loadGenericImage(context, "fruit_watermelon_cut_left_webp")
                }

                else -> {
                    // Reached for a null record, a null fruitObj, or an unlisted name; the three
                    // cases are not told apart in the result.
                    null
                }
            }
        }
    }

    /**
     * Mirror of getCutFruitLeft with the "_cut_right_webp" suffix and the same null handling. Each
     * call does its own withContext switch, so a caller that awaits left and then right in one
     * coroutine performs the two loads one after the other, not in parallel.
     */
    suspend fun getCutFruitRight(
        context: Context,
        fruitRecord: FruitItem.FruitRecord?,
    ): Bitmap? {
        return withContext(Dispatchers.IO) {
            // Null record, null fruitObj and unlisted names all reach the null branch below, the
            // same as on the left side.
            when (fruitRecord?.fruitObj?.toString()?.lowercase(VelraVioManager.locale)) {
                "apple" -> {
                    ImageLoader.loadGenericImage(context, "fruit_apple_cut_right_webp")
                }

                "banana" -> {
                    ImageLoader.loadGenericImage(context, "fruit_banana_cut_right_webp")
                }

                "coconut" -> {
                    ImageLoader.loadGenericImage(context, "fruit_coconut_cut_right_webp")
                }

                "dragon_fruit" -> {
                    ImageLoader.loadGenericImage(context, "fruit_dragon_fruit_cut_right_webp")
                }

                "guava" -> {
                    ImageLoader.loadGenericImage(context, "fruit_guava_cut_right_webp")
                }

                "kiwi" -> {
                    ImageLoader.loadGenericImage(context, "fruit_kiwi_cut_right_webp")
                }

                "mango" -> {
                    ImageLoader.loadGenericImage(context, "fruit_mango_cut_right_webp")
                }

                "orange" -> {
                    ImageLoader.loadGenericImage(context, "fruit_orange_cut_right_webp")
                }

                "pear" -> {
                    ImageLoader.loadGenericImage(context, "fruit_pear_cut_right_webp")
                }

                "pineapple" -> {
                    ImageLoader.loadGenericImage(context, "fruit_pineapple_cut_right_webp")
                }

                "papaya" -> {
                    ImageLoader.loadGenericImage(context, "fruit_papaya_cut_right_webp")
                }

                "avocado" -> {
                    ImageLoader.loadGenericImage(context, "fruit_avocado_cut_right_webp")
                }

                "pomegranate" -> {
                    ImageLoader.loadGenericImage(context, "fruit_pomegranate_cut_right_webp")
                }

                "strawberry" -> {
                    ImageLoader.loadGenericImage(context, "fruit_strawberry_cut_right_webp")
                }

                "watermelon" -> {
                    ImageLoader.loadGenericImage(context, "fruit_watermelon_cut_right_webp")
                }

                else -> {
                    null
                }
            }
        }
    }

    /**
     * Rotten left half, with the "_cut_left_rotten_webp" suffix, e.g. "Pear" loads
     * "fruit_pear_cut_left_rotten_webp". The keys and null handling match getCutFruitLeft, so the
     * fresh and rotten left halves always resolve the same names.
     */
    suspend fun getCutFruitLeftRotten(context: Context, fruitRecord: FruitItem.FruitRecord?): Bitmap? {
        return withContext(Dispatchers.IO) {
            when (fruitRecord?.fruitObj?.toString()?.lowercase(VelraVioManager.locale)) {
                "apple" -> {
                    ImageLoader.loadGenericImage(context, "fruit_apple_cut_left_rotten_webp")
                }

                "banana" -> {
                    ImageLoader.loadGenericImage(context, "fruit_banana_cut_left_rotten_webp")
                }

                "coconut" -> {
                    ImageLoader.loadGenericImage(context, "fruit_coconut_cut_left_rotten_webp")
                }

                "dragon_fruit" -> {
                    ImageLoader.loadGenericImage(context, "fruit_dragon_fruit_cut_left_rotten_webp")
                }

                "guava" -> {
                    ImageLoader.loadGenericImage(context, "fruit_guava_cut_left_rotten_webp")
                }

                "kiwi" -> {
                    ImageLoader.loadGenericImage(context, "fruit_kiwi_cut_left_rotten_webp")
                }

                "mango" -> {
                    ImageLoader.loadGenericImage(context, "fruit_mango_cut_left_rotten_webp")
                }

                "orange" -> {
                    ImageLoader.loadGenericImage(context, "fruit_orange_cut_left_rotten_webp")
                }

                "pear" -> {
                    ImageLoader.loadGenericImage(context, "fruit_pear_cut_left_rotten_webp")
                }

                "pineapple" -> {
                    ImageLoader.loadGenericImage(context, "fruit_pineapple_cut_left_rotten_webp")
                }

                "papaya" -> {
                    ImageLoader.loadGenericImage(context, "fruit_papaya_cut_left_rotten_webp")
                }

                "avocado" -> {
                    ImageLoader.loadGenericImage(context, "fruit_avocado_cut_left_rotten_webp")
                }

                "pomegranate" -> {
                    ImageLoader.loadGenericImage(context, "fruit_pomegranate_cut_left_rotten_webp")
                }

                "strawberry" -> {
                    ImageLoader.loadGenericImage(context, "fruit_strawberry_cut_left_rotten_webp")
                }

                "watermelon" -> {
                    ImageLoader.loadGenericImage(context, "fruit_watermelon_cut_left_rotten_webp")
                }

                else -> {
                    // As in the fresh loader, a miss yields null, and no fallback to the
                    // non-rotten image is tried.
                    null
                }
            }
        }
    }

    /**
     * Rotten right half, with the "_cut_right_rotten_webp" suffix. Together with
     * getCutFruitLeftRotten it completes the fourth cut variant; all four cut loaders accept a
     * nullable record and list the same fifteen keys.
     */
    suspend fun getCutFruitRightRotten(
        context: Context,
        fruitRecord: FruitItem.FruitRecord?,
    ): Bitmap? {
        return withContext(Dispatchers.IO) {
            // The same safe-call chain as the other cut loaders, so a null record reaches the else
            // branch here as well.
            when (fruitRecord?.fruitObj?.toString()?.lowercase(VelraVioManager.locale)) {
                "apple" -> {
                    ImageLoader.loadGenericImage(context, "fruit_apple_cut_right_rotten_webp")
                }

                "banana" -> {
                    ImageLoader.loadGenericImage(context, "fruit_banana_cut_right_rotten_webp")
                }

                "coconut" -> {
                    ImageLoader.loadGenericImage(context, "fruit_coconut_cut_right_rotten_webp")
                }

                "dragon_fruit" -> {
                    ImageLoader.loadGenericImage(context, "fruit_dragon_fruit_cut_right_rotten_webp")
                }

                "guava" -> {
                    ImageLoader.loadGenericImage(context, "fruit_guava_cut_right_rotten_webp")
                }

                "kiwi" -> {
                    ImageLoader.loadGenericImage(context, "fruit_kiwi_cut_right_rotten_webp")
                }

                "mango" -> {
                    ImageLoader.loadGenericImage(context, "fruit_mango_cut_right_rotten_webp")
                }

                "orange" -> {
                    ImageLoader.loadGenericImage(context, "fruit_orange_cut_right_rotten_webp")
                }

                "pear" -> {
                    ImageLoader.loadGenericImage(context, "fruit_pear_cut_right_rotten_webp")
                }

                "pineapple" -> {
                    ImageLoader.loadGenericImage(context, "fruit_pineapple_cut_right_rotten_webp")
                }

                "papaya" -> {
                    ImageLoader.loadGenericImage(context, "fruit_papaya_cut_right_rotten_webp")
                }

                "avocado" -> {
                    ImageLoader.loadGenericImage(context, "fruit_avocado_cut_right_rotten_webp")
                }

                "pomegranate" -> {
                    ImageLoader.loadGenericImage(context, "fruit_pomegranate_cut_right_rotten_webp")
                }

                "strawberry" -> {
                    ImageLoader.loadGenericImage(context, "fruit_strawberry_cut_right_rotten_webp")
                }

                "watermelon" -> {
                    ImageLoader.loadGenericImage(context, "fruit_watermelon_cut_right_rotten_webp")
                }

                else -> {
                    null
                }
            }
        }
    }

    /**
     * Not a suspend function and does no loading, so it can be called on the main thread. Listed
     * fruits call the one-number overload of getParamOf with a per-fruit value and the caller's
     * scale. Values range from 42 (avocado, strawberry) to 80 (banana). For example, "Banana" with
     * scale 1.5f calls getParamOf(80, 1.5f). The name is resolved the same way as in the cut
     * loaders, so a null record is accepted.
     */
    fun getFruitParam(record: FruitItem.FruitRecord?, scale: Float): ViewGroup.LayoutParams {
        return when (record?.fruitObj?.toString()?.lowercase(VelraVioManager.locale)) {
            "apple" -> {
                getParamOf(54, scale)
            }

            "banana" -> {
                // Banana has the largest value in this list, 80, against 60 for the next largest
                // (coconut, watermelon).
                getParamOf(80, scale)
            }

            "coconut" -> {
                getParamOf(60, scale)
            }

            "dragon_fruit" -> {
                getParamOf(50, scale)
            }

            "guava" -> {
                getParamOf(50, scale)
            }

            "kiwi" -> {
                getParamOf(58, scale)
            }

            "mango" -> {
                getParamOf(48, scale)
            }

            "orange" -> {
                getParamOf(50, scale)
            }

            "pear" -> {
                getParamOf(48, scale)
            }

            "pineapple" -> {
                getParamOf(52, scale)
            }

            "papaya" -> {
                getParamOf(52, scale)
            }

            "avocado" -> {
                getParamOf(42, scale)
            }

            "pomegranate" -> {
                getParamOf(56, scale)
            }

            "strawberry" -> {
                getParamOf(42, scale)
            }

            "watermelon" -> {
                getParamOf(60, scale)
            }

            else -> {
                // Null records and unlisted names use the two-number overload with 50 and 50, not
                // the one-number form the listed fruits use. Changing one overload therefore does
                // not change the fallback in the same way.
                getParamOf(50, 50, scale)
            }
        }
    }

    /**
     * Sizes for the left cut half, always through the two-number getParamOf overload. The second
     * number is 60 for every listed fruit except banana. The first number runs from 36 (avocado)
     * to 57 (banana). Unlisted names and a null record get 50 and 50, the same fallback as
     * getFruitParam.
     */
    fun getFruitParamLeftCut(record: FruitItem.FruitRecord?, scale: Float): ViewGroup.LayoutParams {
        return when (record?.fruitObj?.toString()?.lowercase(VelraVioManager.locale)) {
            "apple" -> {
                getParamOf(42, 60, scale)
            }

            "banana" -> {
                // Banana is the only listed fruit whose second number is 30 instead of 60, here
                // paired with 57.
                getParamOf(57, 30, scale)
            }

            "coconut" -> {
                getParamOf(54, 60, scale)
            }

            "dragon_fruit" -> {
                getParamOf(56, 60, scale)
            }

            "guava" -> {
                getParamOf(46, 60, scale)
            }

            "kiwi" -> {
                getParamOf(44, 60, scale)
            }

            "mango" -> {
                getParamOf(46, 60, scale)
            }

            "orange" -> {
                getParamOf(40, 60, scale)
            }

            "pear" -> {
                getParamOf(52, 60, scale)
            }

            "pineapple" -> {
                getParamOf(48, 60, scale)
            }

            "papaya" -> {
                getParamOf(54, 60, scale)
            }

            "avocado" -> {
                // Avocado has the smallest first number on the left side, 36; its right-side value
                // is 34.
                getParamOf(36, 60, scale)
            }

            "pomegranate" -> {
                getParamOf(50, 60, scale)
            }

            "strawberry" -> {
                getParamOf(40, 60, scale)
            }

            "watermelon" -> {
                getParamOf(56, 60, scale)
            }

            else -> {
                getParamOf(50, 50, scale)
            }
        }
    }

    /**
     * Right cut sizes, in the same shape as getFruitParamLeftCut: second number 60, banana 30,
     * fallback 50 and 50. The first numbers differ from the left side for most fruits; for
     * example, pineapple is 48 on the left and 64 here, and pear is 52 on the left and 42 here.
     * Only apple, coconut, kiwi and pomegranate use equal values on both sides, so swapping the
     * left and right functions changes the size of every other fruit.
     */
    fun getFruitParamRightCut(
        record: FruitItem.FruitRecord?,
        scale: Float,
    ): ViewGroup.LayoutParams {
        return when (record?.fruitObj?.toString()?.lowercase(VelraVioManager.locale)) {
            "apple" -> {
                getParamOf(42, 60, scale)
            }

            "banana" -> {
                // Banana again uses 30 as its second number, but its first number here is 66
                // against 57 on the left.
                getParamOf(66, 30, scale)
            }

            "coconut" -> {
                getParamOf(54, 60, scale)
            }

            "dragon_fruit" -> {
                getParamOf(58, 60, scale)
            }

            "guava" -> {
                getParamOf(44, 60, scale)
            }

            "kiwi" -> {
                getParamOf(44, 60, scale)
            }

            "mango" -> {
                getParamOf(50, 60, scale)
            }

            "orange" -> {
                getParamOf(44, 60, scale)
            }

            "pear" -> {
                getParamOf(42, 60, scale)
            }

            "pineapple" -> {
                // Pineapple's 64 is the largest first number on the right after banana's 66, while
                // on the left it is 48.
                getParamOf(64, 60, scale)
            }

            "papaya" -> {
                getParamOf(56, 60, scale)
            }

            "avocado" -> {
                getParamOf(34, 60, scale)
            }

            "pomegranate" -> {
                getParamOf(50, 60, scale)
            }

            "strawberry" -> {
                getParamOf(36, 60, scale)
            }

            "watermelon" -> {
                getParamOf(54, 60, scale)
            }

            else -> {
                // The fallback is identical to the left-cut and whole-fruit functions, so an
                // unknown name gets the same 50 and 50 values in all three size functions.
                getParamOf(50, 50, scale)
            }
        }
    }
}
