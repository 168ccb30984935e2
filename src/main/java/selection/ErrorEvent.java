package selection;

/** Loading the selection failed with this message. */
public class ErrorEvent extends SelectionEvent {
    public final String message;

    public ErrorEvent(String message) {
        this.message = message;
    }
}
