package com.elnetia.android.auth;

/**
 * How the current user signed in; stored by its code in AccountHelper's preferences.
 */
public enum LoginTypeEnum {
    NORMAL;

    /** The type whose name is code, or null when the code names none (no login stored). */
    public static LoginTypeEnum fromCode(String code) {
        for (LoginTypeEnum type : values()) {
            if (type.name().equals(code)) {
                return type;
            }
        }
        return null;
    }
}
