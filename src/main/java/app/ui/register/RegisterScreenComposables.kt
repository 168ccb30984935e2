/*
 * Holds shared composable content for the register UI.
 */
package app.ui.register

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import app.layout.Colors
import app.layout.Drawables

object RegisterScreenComposables {

    // close icon
    val closeIconLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(Drawables.close),
            contentDescription = "close",
            colorFilter = ColorFilter.tint(colorResource(Colors.closeIcon))
        )
    }

}
