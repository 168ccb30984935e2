package app.ui.button

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Calls of ContainedButtonDefaults and OutlineButtonDefaults (Java) into Compose APIs whose JVM
 * names are mangled because they take Color: colours travel as their packed Long values.
 */
@Composable
fun materialButtonColors(
    containerColor: Long,
    contentColor: Long,
    disabledContainerColor: Long,
    disabledContentColor: Long,
): ButtonColors = ButtonDefaults.buttonColors(
    Color(containerColor.toULong()),
    Color(contentColor.toULong()),
    Color(disabledContainerColor.toULong()),
    Color(disabledContentColor.toULong()),
)

fun transparentColor(): Long = Color.Transparent.value.toLong()
