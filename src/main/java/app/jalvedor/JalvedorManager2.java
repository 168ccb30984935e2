package app.jalvedor;

/**
 * The bet slip's on-screen side: whether the slip is switched on for this app.
 */
public class JalvedorManager2 {
    private static final JalvedorManager2 INSTANCE = new JalvedorManager2();

    private boolean enabled = true;

    private JalvedorManager2() {
    }

    public static JalvedorManager2 getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    private boolean simulating;
    private int simulateSource;

    /** True while a sim ticket is being played out. */
    public boolean isSimulating() {
        return simulating;
    }

    /** The screen a running simulation was started from (see ActivityTracker.id). */
    public void setSimulateSource(int source) {
        simulateSource = source;
    }
}
