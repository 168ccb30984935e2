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
}
