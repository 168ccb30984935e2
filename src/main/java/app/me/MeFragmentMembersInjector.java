/*
 * Assigns the given Lookup to MeFragment's payManager field.
 */
package app.me;

import app.data.lookup.Lookup;


public final class MeFragmentMembersInjector {
    public static void injectDependency(
            MeFragment instance, Lookup dependency) {
        instance.payManager = dependency;
    }
}
