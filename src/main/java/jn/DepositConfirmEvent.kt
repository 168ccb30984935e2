package jn

import event.ConfirmResult

/** The buttons of the confirm-completed dialog, each with the answer it gives. */
enum class DepositConfirmEvent(val result: ConfirmResult) {
    Close(ConfirmResult.CANCELLED), Confirm(ConfirmResult.CONFIRMED), Cancel(ConfirmResult.CANCELLED),
    Contact(ConfirmResult.CONTACT)
}
