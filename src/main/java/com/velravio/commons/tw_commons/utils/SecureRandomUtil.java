package com.velravio.commons.tw_commons.utils;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/** A strong SecureRandom where the platform has one, else the default one. */
public final class SecureRandomUtil {
    private SecureRandomUtil() { }

    public static SecureRandom tryGetStrong() {
        try {
            return SecureRandom.getInstanceStrong();
        } catch (NoSuchAlgorithmException e) {
            return new SecureRandom();
        }
    }
}
