package util;

/** What the contest presenter tells its page. */
public class UiEvent {
}
