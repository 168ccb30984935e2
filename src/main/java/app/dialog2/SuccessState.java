package app.dialog2;

/**
 * Has no fields; it stands for an action that succeeded.
 */
public class SuccessState extends UiState {
    public SuccessState() {}
}
