/*
 * Base fragment that inflates the given layout, binds it with the supplied factory and shows
 * messages as long toasts. After the view is created it calls initViews, initData and
 * initListeners in that order, so subclasses can rely on the views existing before data and
 * listeners are set up. Any loading dialog is dismissed when the view is destroyed.
 */
package app.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.favorites.ToastUtils2
import app.util3.Collectable
import com.elnetia.extensions.viewBinding

abstract class BaseBindingFragment<VIEW_BINDING : ViewBinding>(
    layoutId: Int,
    viewBindingFactory: (View) -> VIEW_BINDING,
) : Fragment(layoutId), Collectable {

    protected val binding: VIEW_BINDING by viewBinding(viewBindingFactory)

    private var loadingDialog: Dialog? = null

    override fun showMessage(message: String) {
        ToastUtils2.showLong(message)
    }

    override fun onDestroyView() {
        // Ensure the dialog is destroyed
        loadingDialog?.let {
            it.dismiss()
        }
        // The dialog is dismissed and dropped before super.onDestroyView so it cannot outlive the
        // fragment's view.
        loadingDialog = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initData()
        initListeners()
    }

    abstract fun initViews()

    abstract fun initData()

    abstract fun initListeners()
}
