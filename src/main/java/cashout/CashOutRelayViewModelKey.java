package cashout;

import at.c_2;
import ou.a_2;

public final class CashOutRelayViewModelKey implements a_2 {
    /**
     * Changing the name string in CashOutRelayViewModelName changes this key as well.
     */
    public static String getKey() {
        return c_2.d(CashOutRelayViewModelName.getViewModelClassName());
    }
}
