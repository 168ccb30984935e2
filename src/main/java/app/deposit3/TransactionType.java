/*
 * Two transaction directions, deposit or withdraw, with no data or behavior.
 */
package app.deposit3;

public enum TransactionType {
    DEPOSIT,
    WITHDRAW
}
