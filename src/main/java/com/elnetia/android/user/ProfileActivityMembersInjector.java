/*
 * Member injector for ProfileActivity. injectMembers creates a new LanguagePreferences on each
 * call and assigns it through the static injectDependency, which writes the field directly.
 */
package com.elnetia.android.user;

import com.elnetia.feature.profile.ProfileActivity;

import dagger.MembersInjector;

import app.language.LanguagePreferences;

public final class ProfileActivityMembersInjector implements MembersInjector<ProfileActivity> {

    @Override
    public void injectMembers(ProfileActivity instance) {
        ProfileActivityMembersInjector.injectDependency(instance, new LanguagePreferences());
    }

    public static void injectDependency(ProfileActivity instance,
                                        LanguagePreferences languagePreferences) {
        instance.languagePreferences = languagePreferences;
    }

}
