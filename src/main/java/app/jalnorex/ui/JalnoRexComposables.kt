/*
 * Provides three composable lambdas that all draw the same close icon, labelled "close" for
 * accessibility and tinted with the closeTint colour at 35% opacity. Being @Composable, each must
 * be invoked from inside a composition.
 */
package app.jalnorex.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource

import app.layout.Colors
import app.layout.Drawables

internal object JalnoRexComposables {
    val closeButton1 = @Composable {
        // copy(alpha = 0.35f) keeps the resource colour's RGB but replaces its alpha, so the tint
        // is 35% opaque whatever alpha the resource defines.
        Icon(
            painter = painterResource(Drawables.close),
            contentDescription = "close",
            tint = colorResource(Colors.closeTint).copy(alpha = 0.35f)
        )
    }

    val closeButton2 = @Composable {
        Icon(
            painter = painterResource(Drawables.close),
            contentDescription = "close",
            tint = colorResource(Colors.closeTint).copy(alpha = 0.35f)
        )
    }

    val closeButton3 = @Composable {
        Icon(
            painter = painterResource(Drawables.close),
            contentDescription = "close",
            tint = colorResource(Colors.closeTint).copy(alpha = 0.35f)
        )
    }
}
