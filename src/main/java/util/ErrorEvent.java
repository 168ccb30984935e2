package util;

/** Loading the contests failed with this message. */
public class ErrorEvent extends UiEvent {
    public final String message;

    public ErrorEvent(String message) {
        this.message = message;
    }
}
