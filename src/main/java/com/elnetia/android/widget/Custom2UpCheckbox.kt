/*
 * A compound view inflating a checkbox, loading indicator, loading text and description.
 * showIdleState and showLoadingState swap the checkbox and the loading views and toggle whether
 * the box is enabled. setIsSupported replaces the checkbox with the description text. Clicks pass
 * through a 350 ms debounce before reaching the registered listener.
 */
package com.elnetia.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.elnetia.extensions.gone
import com.elnetia.extensions.invisible
import com.elnetia.extensions.visible
import databinding.Custom2UpCheckboxBinding

class Custom2UpCheckbox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as parent attaches the children directly to the layout.
     */
    private val binding: Custom2UpCheckboxBinding = Custom2UpCheckboxBinding.inflate(LayoutInflater.from(context), this)

    private var checkBoxListener: OnClickListener? = null

    val isChecked: Boolean get() = binding.checkBox2up.isChecked

    fun showIdleState() {
        binding.loadingView.gone()
        binding.loading2upText.gone()
        binding.checkBox2up.visible()
        binding.checkBox2up.isEnabled = true
    }

    fun showLoadingState() {
        binding.loadingView.visible()
        binding.loading2upText.visible()
        binding.checkBox2up.invisible()
        // Disabled while loading, so taps on the hidden box do nothing.
        binding.checkBox2up.isEnabled = false
    }

    fun setCheckBoxListener(l: OnClickListener?) {
        checkBoxListener = l
        // The closure owns this timestamp, so each setCheckBoxListener call starts a fresh
        // debounce window. With clicks at 1000, 1200 and 1400 ms, the second is dropped (200 <
        // 350). The third passes because ignored clicks do not move lastClick (400 ≥ 350).
        var lastClick = 0L
        binding.checkBox2up.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                // Ignore clicks that follow the previous one within 350 ms.
                val time = System.currentTimeMillis()
                if (time - lastClick < 350) {
                    return
                }

                lastClick = time
                // Read from the field at click time, so passing null later silences clicks without
                // re-registering.
                checkBoxListener?.onClick(v)
            }
        })
    }

    fun setChecked(isChecked: Boolean) {
        binding.checkBox2up.isChecked = isChecked
    }

    fun setEnable(enabled: Boolean) {
        binding.checkBox2up.isEnabled = enabled
    }

    fun setIsSupported(isSupported: Boolean) {
        if (isSupported) {
            binding.checkBox2up.visible()
            binding.select2upDesc.gone()
        } else {
            // In the unsupported case the loading view is hidden as well, leaving only the
            // description visible.
            binding.checkBox2up.gone()
            binding.loadingView.gone()
            binding.select2upDesc.visible()
        }
    }

    /**
     * The same flags go to both texts, so either visible label renders alike.
     */
    fun setPaintFlags(flags: Int) {
        binding.checkBox2up.paintFlags = flags
        binding.select2upDesc.paintFlags = flags
    }
}
