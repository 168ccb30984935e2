package mvp;

/** The page's work is done (the team is saved). */
public class CompletedEvent extends ViewEvent {
}
