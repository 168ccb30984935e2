/*
 * Declares an empty final class with no members or behavior.
 */
package com.elnetia.feature.otp;

public final class OtpFeatureModule {
}
