/*
 * Defines the fixed action-type strings for error handling; matches must be exact, including the
 * capital letters in "OK" and the space in "Add Money", and every constant is static, so INSTANCE
 * is never needed to read them.
 */
package com.velravio.commons.constants;

public final class ErrorHandlerConstant {

    public static final ErrorHandlerConstant INSTANCE = new ErrorHandlerConstant();

    public static final String ERROR_ACTION_TYPE_IN_PROGRESS = "Progress";
    public static final String ERROR_ACTION_TYPE_LOGIN = "Login";
    public static final String ERROR_ACTION_TYPE_Ok = "OK";
    public static final String ERROR_ACTION_TYPE_TRY_AGAIN = "TryAgain";
    public static final String ERROR_ACTION_TYPE_ADD_MONEY = "Add Money";
    public static final String ERROR_ACTION_TYPE_RESTART = "Restart";
    public static final String ERROR_ACTION_TYPE_EXIT = "Exit";
    public static final String ERROR_ACTION_TYPE_TOAST= "Toast";

}
