package com.velravio.lorritec.components

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import com.velravio.cms.utils.CMSUpdate
import com.velravio.sglibrary.databinding.ShCategoriesTabBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SideBetTabContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var binding: ShCategoriesTabBinding? = null
    /**
     * SupervisorJob stops one failed child from cancelling the scope, and the Main dispatcher lets
     * the loop touch views.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    init {
        binding = ShCategoriesTabBinding.inflate(LayoutInflater.from(context), this, true)
        startBgAnimation()
    }

    fun startBgAnimation() {
        scope.launch {
            while (true) {
                ObjectAnimator.ofFloat(binding?.ouNewLine, "translationX", 0F, 150F).apply {
                    duration = 300
                    interpolator = LinearInterpolator()
                    start()
                }

                ObjectAnimator.ofFloat(binding?.rangeNewLine, "translationX", 0F, 150F).apply {
                    duration = 300
                    interpolator = LinearInterpolator()
                    start()
                }
                // delay suspends without blocking the main thread, and each cycle starts again
                // from translationX 0.
                delay(4000)
            }
        }
    }

    fun cancelScope() {
        scope.cancel()
    }

    fun cmsAdded() {
        CMSUpdate.updateTextView(
            listOf(
                binding?.clasicButton,
                binding?.ouButton,
                binding?.rangeButton,
                binding?.ouNewImage,
                binding?.rangeNewImage
            )
        )
    }
}
