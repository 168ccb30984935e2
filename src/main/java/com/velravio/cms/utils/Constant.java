/*
 * Holds one key string that marks a failed API call.
 */
package com.velravio.cms.utils;

public final class Constant {

    public static final Constant INSTANCE = new Constant();

    public static final String API_FAILED = "apiFailed";
}
