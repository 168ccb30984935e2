/*
 * Four labels for where an error came from; one of them marks a thrown exception.
 */
package app.error;

public enum ErrorSource {
    SERVER,
    LOCAL,
    BO_CONFIG,
    EXCEPTION
}
