/*
 * Builds a wrap-content tab title TextView with the app's primary tab text style, an optional
 * color override and an icon after the text.
 */
package ui.tabs

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.elnetia.android.gp.R

fun Context.createTabTitle(
    title: String,
    iconRes: Int,
    titleColor: ColorStateList?,
): TextView {
    return TextView(this).apply {
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        text = title
        // The single-argument setTextAppearance needs API 23, so older versions use the form that
        // takes a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setTextAppearance(R.style.TextAppearance_App_Tab_Primary)
        } else {
            setTextAppearance(this@createTabTitle, R.style.TextAppearance_App_Tab_Primary)
        }
        // With a null color the text keeps the color from the text appearance.
        titleColor?.let { setTextColor(it) }
        setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            AppCompatResources.getDrawable(this@createTabTitle, iconRes),
            null
        )
        // Padding between text and icon is 12 raw pixels, not density-scaled.
        compoundDrawablePadding = 12
    }
}
