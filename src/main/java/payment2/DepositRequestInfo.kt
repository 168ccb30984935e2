package payment2

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * 充值接口使用的请求信息
 *
 */
data class DepositRequestInfo(
    @SerializedName("phoneNo")
    val phoneNo: String?,
    @SerializedName("payAmount")
    val payAmount: BigDecimal,

    /**
     * 支付渠道类型
     */
    @SerializedName("payChId")
    val payChId: Int,

    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("channel")
    val channel: String? = null
)
