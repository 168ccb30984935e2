package result

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorrimex.android.platform.features.newotp.util.OtpData
import androidx.core.os.BundleCompat

private const val OTP_RESULT = "otp result"
private const val OTP_DATA = "otp data"

/** Calls onResult with each OtpData an OTP screen of this activity delivers. */
fun observeOtpResult(activity: FragmentActivity, onResult: (OtpData) -> Unit) {
    activity.supportFragmentManager.setFragmentResultListener(OTP_RESULT, activity) { _, bundle ->
        BundleCompat.getParcelable(bundle, OTP_DATA, OtpData::class.java)?.let(onResult)
    }
}

/** Delivers the flow's data to the activity that observes OTP results. */
fun deliverOtpResult(fragment: Fragment, data: OtpData) {
    fragment.parentFragmentManager.setFragmentResult(OTP_RESULT, bundleOf(OTP_DATA to data))
}
