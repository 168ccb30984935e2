/*
 * Maps integer codes to cash-out states through a table built once from the entries, so an
 * unlisted code such as 7 becomes UNKNOWN.
 */
package cashout.status

enum class CashOutStatus(val code: Int) {

    UNKNOWN(0),
    ABLE_TO_CASH_OUT(1),
    CONFIRM(2),
    CASH_OUT_PROCESSING(3);

    companion object {

        private val byCode: Map<Int, CashOutStatus> =
            CashOutStatus.values().associateBy(CashOutStatus::code)

        fun fromCode(code: Int): CashOutStatus {
            return byCode[code] ?: UNKNOWN
        }
    }
}
