/*
 * Warms an image cache by asking the image service to fetch a fixed set of nineteen image names
 * taken from SimImageNames. The names are copied once into a ResourceConfig, and prefetchAll walks
 * them in declaration order, issuing one fetch per name. Each fetch gets its own PrefetchCallback,
 * which logs the outcome under a single tag and, on error, passes the error on to the base
 * callback. prefetchAll reads no results itself, so outcomes reach only the callbacks and the log.
 */
package app.torsavik.ticket

import android.graphics.Bitmap
import image.SimImageNames
import logging.Logger
import com.elnetia.android.service.ImageService
import com.elnetia.android.service.ImageServiceCallback
import com.elnetia.android.service.ReportHelperService

class ImagePrefetcher(
    private val imageService: ImageService,
    private val reportHelperService: ReportHelperService
) {

    @JvmField
    val resourceConfig: ResourceConfig = ResourceConfig(
        START = SimImageNames.START,
        START_PT_BR = SimImageNames.START_PT_BR,
        HALF = SimImageNames.HALF,
        ENDING = SimImageNames.ENDING,
        A_GOAL = SimImageNames.A_GOAL,
        A_GOAL_IN_CONTRAST = SimImageNames.A_GOAL_IN_CONTRAST,
        A_NO_GOAL = SimImageNames.A_NO_GOAL,
        A_NO_GOAL_IN_CONTRAST = SimImageNames.A_NO_GOAL_IN_CONTRAST,
        B_GOAL = SimImageNames.B_GOAL,
        B_GOAL_IN_CONTRAST = SimImageNames.B_GOAL_IN_CONTRAST,
        B_NO_GOAL = SimImageNames.B_NO_GOAL,
        B_NO_GOAL_IN_CONTRAST = SimImageNames.B_NO_GOAL_IN_CONTRAST,
        WINNING_IMAGE = SimImageNames.WINNING_IMAGE,
        BET_BUILDER_TUTORIAL_1 = SimImageNames.BET_BUILDER_TUTORIAL_1,
        BET_BUILDER_TUTORIAL_2 = SimImageNames.BET_BUILDER_TUTORIAL_2,
        BET_BUILDER_TUTORIAL_3 = SimImageNames.BET_BUILDER_TUTORIAL_3,
        BET_BUILDER_TUTORIAL_1_PT_BR = SimImageNames.BET_BUILDER_TUTORIAL_1_PT_BR,
        BET_BUILDER_TUTORIAL_2_PT_BR = SimImageNames.BET_BUILDER_TUTORIAL_2_PT_BR,
        BET_BUILDER_TUTORIAL_3_PT_BR = SimImageNames.BET_BUILDER_TUTORIAL_3_PT_BR,
    )

    /**
     * A fresh callback is made for every fetch, and all of them share the same report helper.
     */
    private fun prefetchImage(path: String) {
        imageService.fetchImage(path, PrefetchCallback(reportHelperService))
    }

    /**
     * run brings the config fields into scope. Nothing loops over the fields, so a name added to
     * ResourceConfig is fetched only after a matching call is added here.
     */
    fun prefetchAll() {
        resourceConfig.run {
            prefetchImage(START)
            prefetchImage(START_PT_BR)
            prefetchImage(HALF)
            prefetchImage(ENDING)
            prefetchImage(A_GOAL)
            prefetchImage(A_GOAL_IN_CONTRAST)
            prefetchImage(A_NO_GOAL)
            prefetchImage(A_NO_GOAL_IN_CONTRAST)
            prefetchImage(B_GOAL)
            prefetchImage(B_GOAL_IN_CONTRAST)
            prefetchImage(B_NO_GOAL)
            prefetchImage(B_NO_GOAL_IN_CONTRAST)
            prefetchImage(WINNING_IMAGE)
            prefetchImage(BET_BUILDER_TUTORIAL_1)
            prefetchImage(BET_BUILDER_TUTORIAL_2)
            prefetchImage(BET_BUILDER_TUTORIAL_3)
            prefetchImage(BET_BUILDER_TUTORIAL_1_PT_BR)
            prefetchImage(BET_BUILDER_TUTORIAL_2_PT_BR)
            prefetchImage(BET_BUILDER_TUTORIAL_3_PT_BR)
        }
    }

    /**
     * A data class, so two configs are equal when all nineteen names match, and copy can swap
     * single names.
     */
    data class ResourceConfig(
        @JvmField val START: String,
        @JvmField val START_PT_BR: String,
        @JvmField val HALF: String,
        @JvmField val ENDING: String,
        @JvmField val A_GOAL: String,
        @JvmField val A_GOAL_IN_CONTRAST: String,
        @JvmField val A_NO_GOAL: String,
        @JvmField val A_NO_GOAL_IN_CONTRAST: String,
        @JvmField val B_GOAL: String,
        @JvmField val B_GOAL_IN_CONTRAST: String,
        @JvmField val B_NO_GOAL: String,
        @JvmField val B_NO_GOAL_IN_CONTRAST: String,
        @JvmField val WINNING_IMAGE: String,
        @JvmField val BET_BUILDER_TUTORIAL_1: String,
        @JvmField val BET_BUILDER_TUTORIAL_2: String,
        @JvmField val BET_BUILDER_TUTORIAL_3: String,
        @JvmField val BET_BUILDER_TUTORIAL_1_PT_BR: String,
        @JvmField val BET_BUILDER_TUTORIAL_2_PT_BR: String,
        @JvmField val BET_BUILDER_TUTORIAL_3_PT_BR: String,
    )

    /**
     * The helper may be null and is handed straight to the base callback.
     */
    class PrefetchCallback(
        imageLoadHelper: ReportHelperService?
    ) : ImageServiceCallback<Bitmap>(imageLoadHelper) {

        /**
         * Logs with the throwable when one is given, otherwise the path alone, then returns
         * whatever the base class returns.
         */
        override fun onError(path: String, e: Exception?): Boolean {
            if (e != null) Logger.tag("SB_ONLINE_RES_PREFETCH").error(e, "failed: %s", path)
            else Logger.tag("SB_ONLINE_RES_PREFETCH").error("failed: %s", path)
            return super.onError(path, e)
        }

        /**
         * Only logs the path; the loaded bitmap is not kept here.
         */
        override fun onSuccess(path: String) {
            Logger.tag("SB_ONLINE_RES_PREFETCH").info("cached: %s", path)
        }
    }
}
