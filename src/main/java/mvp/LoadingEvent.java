package mvp;

/** A request is on its way. */
public class LoadingEvent extends ViewEvent {
}
