/*
 * Implemented by the generated component to inject a MeFragment's fields.
 */
package app.me;

public interface FragmentInjector {
    void inject(MeFragment meFragment);
}
