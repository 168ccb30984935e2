/*
 * Compose helpers that bring Android view resources and state into composition. They provide a
 * text style that animates between two styles, px-to-sp conversions, a keyboard-visibility state
 * updated by layout callbacks, and a reader that turns a TextAppearance style resource into a
 * TextStyle. Every function is composable because each reads composition locals or remembered
 * state. textStyleResource converts sizes through pxToSp, which calls toSp with the current
 * Density as receiver.
 */
package app.scrollbar

import android.graphics.Typeface
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.view.ViewTreeObserver
import androidx.annotation.StyleRes
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.lerp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.layout.R
import com.dorrimex.android.common.util.Text
import com.dorrimex.android.common.util.resolve

@Composable
fun animateTextStyleAsState(
    targetValue: TextStyle,
    animationSpec: AnimationSpec<Float> = spring(),
    onFinished: ((TextStyle) -> Unit)? = null,
): State<TextStyle> {

    // Progress of the current transition, from 0 to 1; currentValue holds the style the transition
    // starts from and target holds the style it ends at.
    val animatable = remember { Animatable(0f) }
    val currentValue = remember { mutableStateOf(targetValue) }
    val target = remember { mutableStateOf(targetValue) }

    val animatedValue = remember(animatable.value) {
        derivedStateOf {
            lerp(currentValue.value, target.value, animatable.value)
        }
    }

    // Restarts whenever the target or spec changes, and takes its start from the style on screen
    // at that moment, so an interrupted transition continues from where it stopped. Example:
    // halfway from 12sp to 20sp, a new target of 24sp starts the next transition at 16sp.
    // onFinished runs only if animateTo completes before this effect is cancelled.
    LaunchedEffect(targetValue, animationSpec) {
        currentValue.value = animatedValue.value
        target.value = targetValue
        animatable.snapTo(0f)
        animatable.animateTo(1f, animationSpec)
        onFinished?.invoke(animatedValue.value)
    }

    return animatedValue

}

@Composable
fun Text.composeFormat(): String {
    val context = LocalContext.current
    return resolve(context)
}

@Composable
fun Float.pxToSp(): TextUnit {
    return with(LocalDensity.current) {
        toSp()
    }
}

@Composable
fun rememberImeState(): State<Boolean> {
    // Starts false and changes only after the first global layout; when root insets are
    // unavailable, the state is set to true.
    val imeState = remember {
        mutableStateOf(false)
    }
    val view = LocalView.current
    // Keyed on the view, so the listener is removed from the old view and added to the new one
    // when the view changes.
    DisposableEffect(view) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            imeState.value = ViewCompat.getRootWindowInsets(view)
                ?.isVisible(WindowInsetsCompat.Type.ime()) ?: true
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
    return imeState
}

@Composable
fun textStyleResource(@StyleRes styleRes: Int): TextStyle {
    // Holds only the last resource id and its style; asking for the same id skips the attribute
    // read, and a different id replaces the entry.
    val cachedStyle = remember {
        mutableStateOf<Pair<Int, TextStyle>?>(null)
    }
    if (cachedStyle.value?.first == styleRes) {
        return cachedStyle.value!!.second
    }
    val context = LocalContext.current
    val textAppearanceAttrs = context.obtainStyledAttributes(
        styleRes,
        R.styleable.TextAppearance
    )

    val xmlColor = textAppearanceAttrs.getColorStateList(
        R.styleable.TextAppearance_android_textColor
    )
    val textColor = if (xmlColor != null) {
        Color(xmlColor.defaultColor)
    } else {
        Color.Unspecified
    }

    // -1 marks an absent size, so only non-negative pixel values are converted to sp.
    val textSize = textAppearanceAttrs.getDimension(
        R.styleable.TextAppearance_android_textSize, -1f
    ).takeIf { it >= 0f }?.pxToSp() ?: TextUnit.Unspecified

    val textWeightAttr = textAppearanceAttrs
        .getInt(R.styleable.TextAppearance_android_textFontWeight, -1)

    val textStyle = textAppearanceAttrs
        .getInt(R.styleable.TextAppearance_android_textStyle, 0)

    // An explicit textFontWeight wins; otherwise BOLD or BOLD_ITALIC in textStyle gives Bold, and
    // null leaves the weight unset.
    val textWeight = if (textWeightAttr >= 0) {
        FontWeight(textWeightAttr)
    } else if (textStyle in listOf(Typeface.BOLD, Typeface.BOLD_ITALIC)) {
        FontWeight.Bold
    } else {
        null
    }

    val textStyleItalic = if (textStyle in
        listOf(
            Typeface.ITALIC,
            Typeface.BOLD_ITALIC
        )
    ) {
        FontStyle.Italic
    } else {
        FontStyle.Normal
    }

    val textFamily = textAppearanceAttrs
        .getString(R.styleable.TextAppearance_android_fontFamily)?.let {
            val fontFamilyName = Typeface.create(it, textStyle)
                ?.run {
                    // From P on, the typeface is rebuilt with the resolved weight (Normal when
                    // none is set) and the italic flag.
                    if (SDK_INT >= Build.VERSION_CODES.P) {
                        Typeface.create(
                            this,
                            textWeight?.weight ?: FontWeight.Normal.weight,
                            textStyleItalic == FontStyle.Italic
                        )
                    } else this
                }
                ?.let { typeface -> FontFamily(typeface) }
            fontFamilyName
        }
    // Recycled only after every attribute has been read.
    textAppearanceAttrs.recycle()

    val retVal = TextStyle(
        color = textColor,
        fontSize = textSize,
        fontWeight = textWeight,
        fontStyle = textStyleItalic,
        fontFamily = textFamily
    )
    cachedStyle.value = styleRes to retVal

    return retVal
}

@Composable
internal fun Float.toSp() = (this / LocalConfiguration.current.fontScale).sp
