package sh

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.elnetia.android.gp.R

/** The views of the activity_social layout: the social pages' navigation host. */
class ActivitySocialBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySocialBinding =
            ActivitySocialBinding(inflater.inflate(R.layout.activity_social, null) as FrameLayout)
    }
}
