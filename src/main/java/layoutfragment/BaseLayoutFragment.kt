package layoutfragment

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.annotation.LayoutRes
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.elnetia.extensions.hideKeyboard
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Base of the international account forms: the form's layout, and its main button (log in or
 * next) enabled while enableState() says the input is complete. A field set up with setupImeAction
 * writes whether it is filled into its state and presses the button on the keyboard's done key.
 */
abstract class BaseLayoutFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {

    abstract fun enableState(): Flow<Boolean>

    open fun getLoginButton(): View? = null

    open fun getNextButton(): View? = null

    private fun mainButton(): View? = getLoginButton() ?: getNextButton()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableState()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { mainButton()?.isEnabled = it }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    protected fun setupImeAction(editText: EditText, state: MutableStateFlow<Boolean>) {
        editText.doAfterTextChanged { state.value = !it.isNullOrEmpty() }
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mainButton()?.takeIf { it.isEnabled }?.performClick()
                true
            } else {
                false
            }
        }
    }

    /** The account is in: the keyboard goes away before the host closes. */
    protected fun onLoginSucceeded() {
        view?.hideKeyboard()
    }
}
