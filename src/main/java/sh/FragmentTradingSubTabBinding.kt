/*
 * Binds the fragment_trading_sub_tab layout, exposing its TabLayout and ViewPager2 so a caller can
 * pair the tabs with the pager's pages. Both views are resolved when the binding is constructed
 * inside inflate.
 */
package sh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.elnetia.android.gp.R
import com.google.android.material.tabs.TabLayout

/** The views of the fragment_trading_sub_tab layout: a method's tabs over their pages. */
class FragmentTradingSubTabBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    private fun <T : View> v(id: Int): T = rootView.findViewById<T>(id)!!

    val tabLayout: TabLayout = v(R.id.tab_layout)
    val viewPager: ViewPager2 = v(R.id.view_pager)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * All lookups finish in the constructor before also adds the root to the parent, so a
         * missing view leaves the parent untouched.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTradingSubTabBinding =
            FragmentTradingSubTabBinding(
                inflater.inflate(R.layout.fragment_trading_sub_tab, parent, false) as LinearLayout
            ).also { if (attachToParent) parent?.addView(it.root) }
    }
}
