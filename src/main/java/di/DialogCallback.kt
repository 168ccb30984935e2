package di

/** A screen that names itself to the dialogs it shows. */
interface DialogCallback {
    val name: String
}
