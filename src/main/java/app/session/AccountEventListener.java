/*
 * Callback contract for login dialog events and changes to the current account.
 */
package app.session;

public interface AccountEventListener {
    void onAccountEvent(LoginDialogEvent accountEvent);

    void onAccountChanged(UserSession account);
}
