package items

import com.elnetia.android.data.ChannelAsset
import com.elnetia.android.ghpay.SwitchChannelDialogFragment

/** One row of the channel switcher: the channel and who hears its tap. */
class SwitchChannelItem(val channel: ChannelAsset.Channel, val listener: SwitchChannelDialogFragment.ChannelSelectListener?)
