package app.dialog2;

/**
 * Has no fields; it stands for a request that failed.
 */
public class ErrorResponse extends UiState {
    public ErrorResponse() {}
}
