package base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.elnetia.android.gp.R
import com.elnetia.android.widget.ProgressButton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Base of the international account steps: a content layout whose action button (loadingView) is
 * enabled while loadingStateFlow says the input may be sent, and shows progress while a request runs.
 */
abstract class ContentLayoutFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {

    abstract val loadingStateFlow: Flow<Boolean>

    abstract val loadingView: View

    /** The ticket the step goes on with. */
    protected var token: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingView.isEnabled = false
        viewLifecycleOwner.lifecycleScope.launch {
            loadingStateFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { loadingView.isEnabled = it }
        }
    }

    fun showLoading() {
        (loadingView as? ProgressButton)?.bindProgress()
    }

    fun hideLoading() {
        (loadingView as? ProgressButton)?.unbindProgress()
    }

    fun bindToken(token: String) {
        this.token = token
    }

    /** Back to the log-in step, where the account signs in with what this flow set. */
    fun navigateToLogin(token: String) {
        bindToken(token)
        findNavController().navigate(R.id.to_int_login_fragment)
    }
}
