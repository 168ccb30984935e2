/*
 * Declares the one method that injects dependencies into a VerifiedInfoActivity.
 */
package com.elnetia.android.user.verifiedinfo;

public interface VerifiedInfoInjector {
    void injectActivity(VerifiedInfoActivity activity);
}
