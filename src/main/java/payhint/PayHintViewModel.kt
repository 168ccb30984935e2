package payhint

import androidx.lifecycle.LiveData
import app.basepay.viewmodel.PayViewModel
import com.elnetia.android.data.PayHintData

/** The pay hints (alert and description lines per method) of the payment config. */
class PayHintViewModel : PayViewModel() {

    val payHintData: LiveData<PayHintData.PayHintEntity> = payHint
}
