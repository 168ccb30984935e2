/*
 * Turns three kinds of CydaNex withdrawal responses into a WithdrawStatus through the same
 * WithdrawStatus.create factory. Message and bizCode always come from the outer result, while the
 * status details come from its payload.
 */
package app.cydanex

import app.withdrawal.WithdrawStatus
import com.elnetia.android.data.CydaNexData
import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.payment.common.domain.model.PostCydaNexAdditionalResult

/**
 * When data is null, status, tradeId and bankAccName are all null, but message and bizCode are
 * still passed.
 */
fun BaseResponse<CydaNexData>.toCydaNexResult() = WithdrawStatus.create(
    message = message,
    bizCode = bizCode,
    cydaNexStatus = data?.status,
    tradeId = data?.tradeId,
    bankAccName = data?.bankAccName
)

/**
 * This variant also forwards name and displayMsg. The not flag, which defaults to false, is passed
 * as the last positional argument.
 */
fun BaseResponse<CydaNexResponse>.toCydaNexResponseResult(not: Boolean = false) = WithdrawStatus.create(
    message = message,
    bizCode = bizCode,
    cydaNexStatus = data?.status,
    tradeId = data?.tradeId,
    bankAccName = data?.bankAccName,
    name = data?.name,
    displayMsg = data?.displayMsg,
    not
)

fun PostCydaNexAdditionalResult.toAdditionalResult() = WithdrawStatus.create(
    message = message,
    bizCode = bizCode,
    cydaNexStatus = cydaNexStatus,
    tradeId = tradeId,
    bankAccName = bankAccName,
    name = name,
    displayMsg = displayMsg
)
