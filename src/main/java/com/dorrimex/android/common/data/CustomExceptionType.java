package com.dorrimex.android.common.data;

/**
 * custom exception type
 */
public enum CustomExceptionType {
    ERROR,

    /**
     * Declaration order fixes ordinals; appending keeps existing values unchanged.
     */
    ABORT
}
