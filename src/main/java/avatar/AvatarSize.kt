package avatar

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The two sizes an avatar is shown in. */
enum class AvatarSize(val diameter: Dp) {
    Large(64.dp),
    Small(32.dp),
}
