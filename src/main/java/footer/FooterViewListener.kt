package footer

/** The buttons of Multi Maker's footer. */
interface FooterViewListener {
    /** Puts the built multiple on the bet slip. */
    fun onAddToJalvedorClicked()

    /** Builds the multiple again with other selections. */
    fun onConfirmClicked()

    /** Starts over: no locked rows and no odds filter. */
    fun onResetClicked()
}
