package toast

import android.content.Context
import android.widget.Toast

/** Shows one toast at a time (title and text); release cancels the one showing. */
class Toaster {
    private var toast: Toast? = null

    fun show(context: Context, title: String, text: String) {
        toast?.cancel()
        toast = Toast.makeText(context, if (title.isEmpty()) text else "$title\n$text", Toast.LENGTH_SHORT).also { it.show() }
    }

    fun release(context: Context) {
        toast?.cancel()
        toast = null
    }
}
