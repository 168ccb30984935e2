/*
 * Immutable value holder for three nullable flex strings and the integer flexibleFitSize.
 */
package jalvedor

data class FlexUiData(
    val flexTotalOdds: String?,
    val flexWhTax: String?,
    val flexPotWin: String?,
    val flexibleFitSize: Int
)
