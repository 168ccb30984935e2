package loadcode

import com.elnetia.android.data.LiabilitiesResponse
import com.elnetia.plugin.elmelio.data.BookingData

/** A booking code loaded onto the bet slip, with its liabilities check (null when none was made). */
data class LoadCodeResult(val bookingData: BookingData, val liabilities: LiabilitiesResponse?)
