package payment2

import com.elnetia.android.data.QuickInputItem
import com.elnetia.android.data.Range

/**
 * bounty配置
 *
 */
data class DepositBountyConfig(
    val quickInputItems: List<QuickInputItem>,
    val ranges: List<Range>,
    val freeDepositThreshold: String
)
