package dropdown

/**
 * Told when a dropdown field opens (true) or closes (false), so the screen can show or hide the
 * list that belongs to it.
 */
fun interface DropdownVisibilityListener {
    fun onVisibilityChanged(isVisible: Boolean)
}
