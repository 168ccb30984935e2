/*
 * Both round to the nearest pixel: 3dp at density 1.5 is 4.5, plus 0.5, so 5.
 */
package display

import android.content.Context
import android.content.res.Resources

object DisplayUtils {
    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
