package items

import android.view.View
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorrimex.android.common.util.Text
import com.elnetia.android.gp.R

/**
 * A content row of the "others" deposit page: how to pay, the links to the deposit transactions
 * and to the stuck-transaction check, and an optional action button (none when actionText is null).
 */
class DirectBankItem(
    val content: CharSequence,
    val showTransactionsLink: Boolean = true,
    val showFixStatusLink: Boolean = true,
    val actionText: Text? = null,
    val actionBackground: Int = 0,
    val actionClickListener: View.OnClickListener? = null,
    val isActionBold: Boolean = false,
) : MultiItemEntity {

    override fun getItemType(): Int = R.layout.direct_bank_content
}
