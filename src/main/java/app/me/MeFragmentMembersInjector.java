package app.me;

import app.data.lookup.Lookup;

import injector.MembersInjector;

public final class MeFragmentMembersInjector implements MembersInjector<MeFragment> {
    public static void injectDependency(
            MeFragment instance, Lookup dependency) {
        // The dependency is stored in payManager as given, with no null check.
        instance.payManager = dependency;
    }
}
