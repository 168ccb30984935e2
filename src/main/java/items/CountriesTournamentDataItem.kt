package items

data class CountriesTournamentDataItem(
    val name: String?,
    val id: String?,
    val categoryId: String?,
    val eventSize: Int
) : ListItem() {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    var enabled: Boolean = false

    override fun getViewType(): Int {
        return 5
    }
}
