package sp

import model.Confirmation

/** What a withdraw page's view model asks the page to do with the confirm sheet. */
sealed class WithdrawEvent {
    class ShowConfirmDialog(val confirmInfo: Confirmation) : WithdrawEvent()
    object DismissConfirmDialog : WithdrawEvent()
}
