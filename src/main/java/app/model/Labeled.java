/*
 * Anything that supplies a text label through getLabel.
 */
package app.model;

public interface Labeled {
    String getLabel();
}
