package mapping

import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.payment.common.domain.model.PostCydaNexAdditionalResult

/** The answer to a trade's extra step as the dialogs hand it back: the code and message, and the trade's state. */
fun BaseResponse<CydaNexResponse>.toPostBankTradeResult() = PostCydaNexAdditionalResult(
    message = message,
    bizCode = bizCode,
    cydaNexStatus = data?.status,
    tradeId = data?.tradeId,
    bankAccName = data?.bankAccName,
    name = data?.name,
    displayMsg = data?.displayMsg,
)
