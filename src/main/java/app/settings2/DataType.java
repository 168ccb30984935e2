/*
 * Lists five primitive value types plus String.
 */
package app.settings2;

public enum DataType {
    INT,
    STRING,
    LONG,
    BOOLEAN,
    FLOAT,
    DOUBLE
}
