package app.dialog2;

/**
 * Base of the states a screen's LiveData carries; each subclass is told apart by its type.
 */
public class UiState {
}
