package surveyweb

import android.content.Context
import android.webkit.WebChromeClient
import android.webkit.WebView
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Owns the one survey web view that the survey dialog shows. The page closing itself
 * (window.close()) turns the state to Gone, which closes the dialog.
 */
class SurveyWebViewManager(private val context: Context) {
    private val state = MutableStateFlow(SurveyVisibilityState.Gone)
    private val webView: WebView by lazy {
        WebView(context).apply {
            settings.javaScriptEnabled = true
            webChromeClient = object : WebChromeClient() {
                override fun onCloseWindow(window: WebView?) {
                    state.value = SurveyVisibilityState.Gone
                }
            }
        }
    }

    fun webViewReference(): WeakReference<WebView>? = WeakReference(webView)

    fun onWebViewAttached() {
        state.value = SurveyVisibilityState.Visible
    }

    fun visibilityState(): StateFlow<SurveyVisibilityState> = state
}
