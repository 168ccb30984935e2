package ui.registerprogress

/** Where the register progress bar stands: at no step, or at a step (its index) with that step's status. */
sealed interface MsgRepo {
    object None : MsgRepo

    class ActivityComponentImpl(private val position: Int, private val status: GHSetPasswordEvent) : MsgRepo {
        fun position(): Int = position
        fun status(): GHSetPasswordEvent = status
    }
}

/** A register step's status on the progress bar: not reached, the current one, or done (drawn with the dot icon). */
enum class GHSetPasswordEvent {
    NOT_SELECTED, SELECTED, CHECKED;

    fun isHighlighted(): Boolean = this != NOT_SELECTED

    fun hasIcon(): Boolean = this == CHECKED
}
