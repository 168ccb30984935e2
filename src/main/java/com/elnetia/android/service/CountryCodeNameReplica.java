/*
 * Enum of six constants, each carrying its lowercase name as the string that getCode returns.
 */
package com.elnetia.android.service;

public enum CountryCodeNameReplica {
    NG1("ng1"),
    NG2("ng2"),
    NG3("ng3"),
    NG4("ng4"),
    NG5("ng5"),
    NG6("ng6");

    private final String code;

    CountryCodeNameReplica(String code) {
        this.code = code;
    }

    public final String getCode() {
        return code;
    }
}
