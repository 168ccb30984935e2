/*
 * Shows toasts through the context from ActivityNavigator. The resource-id overloads resolve the
 * string first, and every path ends in show(String?, Int), which drops null or blank messages.
 * Dispatchers.Main.immediate runs the toast at once when already on the main thread and otherwise
 * posts it.
 */
package app.util

import android.widget.Toast
import androidx.annotation.StringRes
import com.elnetia.android.gp.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ToastUtils {
    private val scope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Main.immediate)
    }

    @JvmStatic
    fun showLong(@StringRes resId: Int) {
        // Duration 1 is the value of Toast.LENGTH_LONG.
        show(ActivityNavigator.getContext().getString(resId), 1)
    }

    @JvmStatic
    fun show(@StringRes resId: Int, duration: Int) {
        show(ActivityNavigator.getContext().getString(resId), duration)
    }

    @JvmStatic
    fun showLong(
        errorMessage: String?
    ) {
        show(errorMessage, 1)
    }

    @JvmStatic
    fun show(message: String?, duration: Int) {
        if (message.isNullOrBlank()) return
        scope.launch {
            Toast.makeText(ActivityNavigator.getContext(), message, duration)
                .show()
        }
    }

    @JvmStatic
    fun showOrDefaultError(message: String?) {
        var desc: String? = message
        if (desc.isNullOrBlank()) {
            desc = ActivityNavigator.getContext()
                .getString(R.string.common_feedback__sorry_something_went_wrong)
        }
        // Duration 0 is Toast.LENGTH_SHORT, and a blank message has already been replaced by the
        // generic error text.
        show(desc, 0)
    }
}
