package selection;

/** Loading of the player selection. */
public class LoadingEvent extends SelectionEvent {
}
