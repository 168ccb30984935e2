/*
 * Supplies shared Compose content blocks for a captcha screen's submit, cancel, clear and refresh
 * controls. Each one is stored once as a val in a singleton object, so every caller reuses the
 * same lambda. Each block looks up its strings, drawables and colors from resources when it is
 * composed.
 */
package app.captcha

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.scrollbar.textStyleResource
import com.elnetia.android.gp.R

internal object InHouseScreenComposables {
    /**
     * The RowScope receiver lets this block fill a Material3 button's content slot; the cancel
     * block below uses the same B1_M text style.
     */
    val submitButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.common_functions__submit),
            style = textStyleResource(R.style.B1_M),
        )
    }

    val cancelButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.common_functions__cancel),
            style = textStyleResource(R.style.B1_M),
        )
    }

    val clearIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.spr_ic_cancel_black_24dp),
            contentDescription = "clear text",
            tint = colorResource(R.color.line_type1_tertiary),
        )
    }

    /**
     * This icon is fixed at 12 dp and tinted with the brand color, while the clear icon above sets
     * no size.
     */
    val refreshButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.spr_ic_refresh),
            contentDescription = "refresh",
            modifier = Modifier.size(12.dp),
            tint = colorResource(R.color.brand_tertiary),
        )
    }
}
