package app.albevik

/**
 * What the BVN check after a withdrawal needs: the trade it holds and why the trade was held.
 */
data class BvnParam(
    val tradeId: String,
    val listType: AlbeVikReason,
)
