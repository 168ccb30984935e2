package transaction.state

import app.util3.ResourceResolver
import app.util3.StringResourceText
import com.elnetia.android.gp.R
import com.elnetia.android.transaction.domain.model.TransactionRecord
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A row of the category/date-range transaction list: a transaction, or the row after a full page that loads more. */
sealed interface TxListItem {

    /** What a transaction row shows: its type, its signed amount, and the amount's sign (1 credit, 2 debit). */
    data class Detail(val label: String, val text: ResourceResolver, val style: Int?)

    data class Transaction(val record: TransactionRecord) : TxListItem {
        val detail = Detail(record.displayType, record.displayAmount, record.amountSign)

        /** The row's time (the adapter shows it in its time view). */
        val balance: String = SimpleDateFormat("dd/MM HH:mm:ss", Locale.getDefault()).format(Date(record.createTime))

        /** The month the row is grouped under, the list's sticky header. */
        val groupTitle: String = SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(Date(record.createTime))

        /** 10 pending, 20 successful (no status shown), 30/33/34 failed, 90 closed. */
        val status: ResourceResolver? = when (record.status) {
            10 -> StringResourceText(R.string.page_transaction__pending)
            20 -> null
            30, 33, 34 -> StringResourceText(R.string.page_transaction__failed)
            90 -> StringResourceText(R.string.page_transaction__closed)
            else -> null
        }

        val isWarning: Boolean = record.status == 30 || record.status == 33 || record.status == 34
    }

    object LoadMore : TxListItem {
        val text: ResourceResolver = StringResourceText(R.string.p07_loading_more)
    }
}
