package dimensions

import android.content.Context
import android.util.TypedValue

/** The given size in dp, in whole pixels on this context's display. */
fun sizeInPx(context: Context, sizeInDp: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeInDp.toFloat(), context.resources.displayMetrics).toInt()
