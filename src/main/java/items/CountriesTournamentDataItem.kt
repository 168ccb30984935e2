/*
 * A list row holding tournament fields and a mutable enabled flag, reporting view type 5.
 */
package items

data class CountriesTournamentDataItem(
    @JvmField val name: String?,
    @JvmField val id: String?,
    @JvmField val categoryId: String?,
    @JvmField val eventSize: Int
) : ListItem() {
    @JvmField
    var enabled: Boolean = false

    override fun getViewType(): Int {
        return 5
    }
}
