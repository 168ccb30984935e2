/*
 * Shows toasts from a string resource or a text, with the application instance as context.
 */
package helpers

import android.widget.Toast
import com.elnetia.android.App

object ToastHelper {
    @JvmStatic
    fun show(resId: Int, duration: Int) = Toast.makeText(App.getInstance(), resId, duration).show()

    @JvmStatic
    fun show(text: String?, duration: Int) = Toast.makeText(App.getInstance(), text, duration).show()
}
