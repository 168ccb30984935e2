/*
 * Binds the activity_code_hub layout's toolbar, two icons, tab bar, divider and pager to typed
 * fields. inflate builds the view without a parent, and every view is looked up when the binding
 * is constructed.
 */
package codehubbinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.elnetia.android.gp.R
import com.elnetia.plugin.elmelio.widget.CommonTitleBar
import com.google.android.material.tabs.TabLayout

/** The views of the activity_code_hub layout. */
class ActivityCodeHubBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    /**
     * Each lookup ends in !!, so a layout missing one of these ids fails with a
     * NullPointerException as soon as the binding is created.
     */
    val toolbar: CommonTitleBar = rootView.findViewById<CommonTitleBar>(R.id.toolbar)!!
    val ivHome: ImageView = rootView.findViewById<ImageView>(R.id.iv_home)!!
    val ivSocial: ImageView = rootView.findViewById<ImageView>(R.id.iv_social)!!
    val tabLayout: TabLayout = rootView.findViewById<TabLayout>(R.id.tab_layout)!!
    val tabDivider: View = rootView.findViewById<View>(R.id.tab_divider)!!
    val viewPager: ViewPager2 = rootView.findViewById<ViewPager2>(R.id.view_pager)!!

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * With no parent, the root's layout attributes from the XML are not turned into layout
         * params. The inflated root must be a LinearLayout or the cast throws ClassCastException.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityCodeHubBinding =
            ActivityCodeHubBinding(inflater.inflate(R.layout.activity_code_hub, null) as LinearLayout)
    }
}
