package util;

/** The contests' state: Loading. */
public class LoadingEvent extends UiEvent {
}
