/*
 * A UiState subtype with no fields; instances differ from other states only by type.
 */
package app.dialog2;

public class PlaceholderData extends UiState {
    public PlaceholderData() {}
}
