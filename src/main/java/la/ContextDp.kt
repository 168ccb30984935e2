package la

import android.content.Context
import dimensions.sizeInPx

/** The given dp as pixels on this context's screen. */
fun Context.dp(value: Int): Int = sizeInPx(this, value)
