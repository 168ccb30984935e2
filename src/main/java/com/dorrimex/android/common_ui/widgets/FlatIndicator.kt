/*
 * Draws a Compose PagerIndicator inside a classic FrameLayout, using the ComposeView from
 * FlatIndicatorBinding. A single MutableStateFlow holding IndicatorInfo is the shared state.
 * setColors and the listener added by attachViewPager each replace it with a modified copy, and
 * the composable collects it and redraws on every new value. Until attachViewPager is called, the
 * indicator shows PagerState(0f, 0, 0).
 */
package com.dorrimex.android.common_ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.material3.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.colorResource
import androidx.viewpager.widget.ViewPager
import databinding.FlatIndicatorBinding
import app.ui.click.IndicatorView
import kotlinx.coroutines.flow.MutableStateFlow
import pager.PagerIndicator
import pager.PagerState
import res.ColorIds
import androidx.compose.ui.graphics.Color

class FlatIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IndicatorView {

    private val binding = FlatIndicatorBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Holds a single immutable value, so each update is one assignment and the composable never
     * sees half-changed fields.
     */
    private val state = MutableStateFlow(IndicatorInfo())

    /**
     * The colours are resource ids, not colour values, because the composable resolves them with
     * colorResource.
     */
    private data class IndicatorInfo(
        val defaultColor: Int = ColorIds.DEFAULT_COLOR,
        val selectedColor: Int = ColorIds.SELECTED_COLOR,
        val pagerState: PagerState = PagerState(0f, 0, 0)
    )

    init {
        binding.composeView.setContent {
            Surface(color = Color.Transparent) {
                // collectAsState recomposes this block whenever state receives a new value.
                val info by state.collectAsState()
                PagerIndicator(
                    pagerState = info.pagerState,
                    activeColor = colorResource(info.selectedColor),
                    inactiveColor = colorResource(info.defaultColor)
                )
            }
        }
    }

    /**
     * Both arguments must be colour resource ids. copy keeps the current pagerState, so the scroll
     * progress survives a colour change.
     */
    override fun setColors(defaultColor: Int, selectedColor: Int) {
        state.value = state.value.copy(defaultColor = defaultColor, selectedColor = selectedColor)
    }

    override fun attachViewPager(viewPager: ViewPager) {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Scrolling halfway from page 1 towards page 2 of a five-page adapter gives
                // PagerState(0.5f, 1, 5). With no adapter, the count is 0.
                state.value = state.value.copy(
                    pagerState = PagerState(
                        positionOffset,
                        position,
                        viewPager.adapter?.count ?: 0
                    )
                )
            }

            // Position reaches the indicator only through onPageScrolled, so these two callbacks
            // do nothing.
            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(scrollState: Int) {
            }
        })
    }
}
