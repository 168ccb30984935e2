/*
 * Maps channel data to ChannelUIState and binds that state onto a CombText2's label text and label
 * image.
 */
package app.ui.extension

import app.paybill.ChannelUIState
import app.util.ServiceLocator
import com.dorrimex.android.common_ui.widgets.CombText2
import com.elnetia.android.data.ChannelAsset
import com.elnetia.android.gp.R

fun CombText2.bindChannel(uiState: ChannelUIState) {
    setLabelText(uiState.displayName)
    // The same default drawable is passed for both drawable arguments.
    ServiceLocator.getImageService().loadImageInto(
        uiState.channelIconLink,
        labelImage,
        R.drawable.icon_default,
        R.drawable.icon_default
    )
}

/**
 * A null icon URL becomes an empty string in the resulting state.
 */
fun ChannelAsset.Channel.toUiState(): ChannelUIState {
    return ChannelUIState(
        displayChannelName = channelShowName,
        channelIconResourceId = channelIconResId,
        channelIconUrl = channelIconUrl.orEmpty()
    )
}
