/*
 * A UiState subtype that carries no data; only its class distinguishes it.
 */
package app.dialog2;

public class EmptyRecord extends UiState {
    public EmptyRecord() {}
}
