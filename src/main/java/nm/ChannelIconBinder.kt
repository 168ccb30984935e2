package nm

import com.dorrimex.android.common_ui.widgets.CombText2
import com.elnetia.android.data.ChannelAsset

/** Shows a mobile-money operator on the page's operator selector: its name, and its icon where the app has one. */
object ChannelIconBinder {
    class Icon(val name: String, val iconRes: Int)

    fun create(channel: ChannelAsset.Channel): Icon = Icon(channel.channelShowName.orEmpty(), channel.channelIconResId)

    fun bind(selector: CombText2, icon: Icon?) {
        selector.setLabelText(icon?.name.orEmpty())
        if (icon != null && icon.iconRes != 0) selector.labelImage.setImageResource(icon.iconRes) else selector.labelImage.setImageDrawable(null)
    }
}
