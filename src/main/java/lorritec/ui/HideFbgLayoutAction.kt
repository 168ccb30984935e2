/*
 * Hides the free-bet gift layout, and does nothing while the fragment has no binding.
 */
package lorritec.ui

import android.view.View
import com.velravio.lorritec.views.LorriTecFragment

class HideFbgLayoutAction(
    private val fragment: LorriTecFragment,
) : Function0<Unit> {
    override fun invoke() {
        fragment.binding?.fbgLayout?.visibility = View.GONE
    }
}
