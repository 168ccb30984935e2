/*
 * Single-method check of whether a string value is valid.
 */
package app.pix;

public interface Validator {
  boolean isValid(String value);
}
