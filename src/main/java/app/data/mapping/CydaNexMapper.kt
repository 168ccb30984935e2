package app.data.mapping

import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.payment.common.domain.model.PostCydaNexAdditionalResult

/**
 * Message and bizCode always carry over; trade fields are null when data is absent, and name
 * comes from the response name.
 */
fun BaseResponse<CydaNexResponse>.toPostCydaNexResult(): PostCydaNexAdditionalResult {
    return PostCydaNexAdditionalResult(
        message = this.message,
        bizCode = this.bizCode,
        cydaNexStatus = this.data?.status,
        tradeId = this.data?.tradeId,
        bankAccName = this.data?.bankAccName,
        name = this.data?.name,
        displayMsg = this.data?.displayMsg,
    )
}
