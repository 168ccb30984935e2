/*
 * Holds a reusable close icon, padded 16dp, tinted with the shared icon color and described as
 * "close".
 */
package jalnorex

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.layout.Colors
import app.layout.Drawables

internal object JalnoRexComposables {

  /**
   * As a lambda value it can be passed directly into any composable slot that takes no arguments.
   */
  val Icon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(
        id = Drawables.closeIcon
      ),
      contentDescription = "close",
      modifier = Modifier.padding(16.dp),
      tint = colorResource(Colors.iconTint),
    )
  }

}
