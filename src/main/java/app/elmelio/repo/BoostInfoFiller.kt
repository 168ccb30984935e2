/*
 * Fills a missing payload in place with a default BoostInfo, so later steps can read data without
 * a null check.
 */
package app.elmelio.repo

import com.elnetia.android.data.BaseResponse
import com.elnetia.plugin.elmelio.data.BoostInfo

// Ensures the response always carries a BoostInfo instance.
internal class BoostInfoFiller : suspend (BaseResponse<BoostInfo>) -> Unit {

    override suspend operator fun invoke(response: BaseResponse<BoostInfo>) {
        // An existing payload is left as it is, and the same response object is changed rather
        // than replaced.
        if (response.data == null) {
            val boostInfo = BoostInfo()
            response.data = boostInfo
        }
    }
}
