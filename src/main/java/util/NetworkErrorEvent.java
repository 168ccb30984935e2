package util;

/** The contests' state: NetworkError. */
public class NetworkErrorEvent extends UiEvent {
}
