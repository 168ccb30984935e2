package util

import android.app.Activity
import com.google.android.play.core.review.ReviewManager

/** Launches the store's in-app review: the review flow is asked for, then shown; onLaunched runs once it is done. */
object FileProviderUtils {
    @JvmStatic
    fun launchInAppReview(activity: Activity, reviewManager: ReviewManager, onLaunched: () -> Unit) {
        reviewManager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                reviewManager.launchReviewFlow(activity, request.result).addOnCompleteListener { onLaunched() }
            }
        }
    }
}
