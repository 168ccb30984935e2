package app.viewmodel.otp

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The activity-wide channel a step's screen tells its host with ("CLOSE", "CUSTOMER_SERVICE").
 */
class OtpMessageViewModel : ViewModel() {
    val messageLiveData = MutableLiveData<String>()
}
