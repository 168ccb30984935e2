package util;

/** The contests' state: Empty. */
public class EmptyEvent extends UiEvent {
}
