/*
 * A two-valued enum, STRICT or LENIENT, with no fields or methods on either constant.
 */
package parsing;

public enum Leniency {
  STRICT,
  LENIENT;
}
