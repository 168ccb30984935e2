/*
 * Holds the fixed class name string that TransactionViewModelKey returns.
 */
package app.viewmodel3;

public final class TransactionViewModelName {
    public static String getClassName() {
        return "com.elnetia.plugin.elmelio.viewmodel.TransactionViewModel";
    }
}
