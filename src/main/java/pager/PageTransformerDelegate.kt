/*
 * A ViewPager page transformer that forwards every call to one FadeScalePageTransformer instance.
 */
package pager

import androidx.viewpager.widget.ViewPager

class PageTransformerDelegate : ViewPager.PageTransformer by FadeScalePageTransformer()
