package payment2

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * 提现接口使用的请求信息
 *
 */
data class WithdrawRequestInfo(
    @SerializedName("phoneNo")
    val phoneNo: String,
    @SerializedName("payAmount")
    val payAmount: BigDecimal,

    /**
     * 提现渠道的类型
     */
    @SerializedName("payChId")
    val payChId: Int,

    @SerializedName("isConfirmAudit")
    val isConfirmAudit: Int,

    /**
     * 提现渠道id
     */
    @SerializedName("channel")
    val channel: String?
)
