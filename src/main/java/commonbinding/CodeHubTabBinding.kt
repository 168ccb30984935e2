package commonbinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.elnetia.android.gp.R

/** The views of the code_hub_tab layout: a Code Hub tab's title and its indicator. */
class CodeHubTabBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    val tabTitle: TextView = rootView.findViewById<TextView>(R.id.tab_title)!!

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CodeHubTabBinding =
            CodeHubTabBinding(inflater.inflate(R.layout.code_hub_tab, null) as FrameLayout)
    }
}
