/*
 * A ConstraintLayout that inflates its placeholder layout into itself. When it is declared in XML,
 * it paints the inner card with the background_color attribute.
 */
package com.velravio.lobby.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.LobbyBannerPlaceHolderBinding

internal class LobbyBannerPlaceHolder @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    /**
     * attachToRoot is true, so the inflated views become children of this layout during
     * construction.
     */
    private val binding: LobbyBannerPlaceHolderBinding = LobbyBannerPlaceHolderBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    init {
        // When the view is created from code without attributes, the card keeps the background set
        // in its layout.
        attrs?.let {
            val ta: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.LobbyBannerPlaceHolder)
            setThemeAttribute(ta)
            ta.recycle()
        }
    }
        private fun setThemeAttribute(ta: TypedArray) {
                // Falls back to shimmer_black_light when the attribute is absent.
                val backgroundName = ta.getResourceId(R.styleable.LobbyBannerPlaceHolder_background_color, R.color.shimmer_black_light)
                binding.shimmerCard.setBackgroundResource(backgroundName)
            }
}
