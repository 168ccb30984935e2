/*
 * Opens TxListActivity with a category's code as reqTxCategory and isItem set to true.
 */
package app.ui.extension

import android.content.Context
import androidx.fragment.app.Fragment
import com.elnetia.android.transaction.domain.model.TxCategory
import com.elnetia.android.transaction.ui.txlist.TxListActivity

/**
 * Starts nothing and returns null when context is null, which the Fragment overload passes on.
 */
fun TxCategory.openTransactionList(context: Context?): Unit? =
    context?.let { context ->
        context.startActivity(
            TxListActivity.newIntent(
                context = context, isItem = true, reqTxCategory = this.code
            )
        )
    }

fun TxCategory.openTransactionList(fragment: Fragment) = openTransactionList(context = fragment.context)
