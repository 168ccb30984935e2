package selection;

/** Retry of the player selection. */
public class RetryEvent extends SelectionEvent {
}
