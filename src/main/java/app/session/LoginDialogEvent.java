/*
 * The two ways of closing the login dialog, as reported to AccountEventListener.onAccountEvent.
 */
package app.session;

public enum LoginDialogEvent {
    CLOSE_LOGIN_DIALOG,
    CLOSE_LOGIN_DIALOG_BACK_KEY
}
