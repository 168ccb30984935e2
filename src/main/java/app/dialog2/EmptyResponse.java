/*
 * Another UiState subtype with no fields, distinguishable from other states only by its class.
 */
package app.dialog2;

public class EmptyResponse extends UiState {
    public EmptyResponse() {}
}
