/*
 * Component contract through which a ProfileActivity receives its injected members.
 */
package com.elnetia.android.user;

import com.elnetia.feature.profile.ProfileActivity;

public interface ProfileActivityComponent {
    void injectProfileActivity(ProfileActivity profileActivity);
}
