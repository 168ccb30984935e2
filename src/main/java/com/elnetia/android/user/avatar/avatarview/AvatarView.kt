/*
 * Hosts a Compose Avatar inside a classic FrameLayout, fixing its size and border from two boolean
 * style attributes read once at construction. The hosted ComposeView is disposed on detach or pool
 * release; its dispose callback removes it and clears the field, so onAttachedToWindow builds a
 * fresh one.
 */
package com.elnetia.android.user.avatar.avatarview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import avatar.Avatar
import avatar.AvatarSize
import res.Styleable

class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val size: AvatarSize
    private val bordered: Boolean
    private var composeView: ComposeView?

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            Styleable.AvatarView, defStyleAttr, 0
        )
        // Attribute 0 selects the large size, attribute 1 the border
        size = if (typedArray.getBoolean(0, true)) {
            AvatarSize.Large
        } else {
            AvatarSize.Small
        }
        bordered = typedArray.getBoolean(1, false)
        // Recycled only after both reads; size and bordered never change afterwards.
        typedArray.recycle()

        composeView = createComposeView()
    }

    private fun createComposeView() = ComposeView(context).also { composeView ->
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
        addView(
            composeView,
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        composeView.setContent {
            Avatar(
                size,
                bordered
            )

            // Once the composition is disposed, the view is removed so it can be recreated on the next attach
            DisposableEffect(Unit) {
                onDispose {
                    removeView(composeView)
                    // Qualified because the lambda parameter shadows the field.
                    this@AvatarView.composeView = null
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skips the first attach, since init already created and added a view.
        if (composeView == null) {
            composeView = createComposeView()
        }
    }
}
