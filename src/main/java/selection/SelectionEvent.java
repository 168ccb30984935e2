package selection;

/** What the player-selection manager tells its pages. */
public class SelectionEvent {
}
