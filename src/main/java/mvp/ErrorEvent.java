package mvp;

/** A request failed with this code. */
public class ErrorEvent extends ViewEvent {
    public final int errorCode;

    public ErrorEvent(int errorCode) {
        this.errorCode = errorCode;
    }
}
