package ui.listing

/** How a statement row names its type and which amount it shows. */
object TransactionDisplayHelper {

    /** The server's name of the business type, else its trade code. */
    @JvmStatic
    fun getDisplayType(tradeCode: String?, bizType: Int, bizTypeName: String?): String =
        if (!bizTypeName.isNullOrEmpty()) bizTypeName else tradeCode.orEmpty()

    /** A withdrawal shows the amount asked for (before its fees), every other trade what it moved. */
    @JvmStatic
    fun useInitAmount(tradeCode: String?): Boolean = tradeCode == "WITHDRAW"
}
