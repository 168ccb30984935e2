package selection;

/** The selection event carrying its data (PlayerSelectedEvent). */
public class PlayerSelectedEvent<T> extends SelectionEvent {
    public final T data;

    public PlayerSelectedEvent(T data) {
        this.data = data;
    }
}
