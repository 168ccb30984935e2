package viewstate;

/**
 * The section whose header a sectioned list's header holder was last bound to.
 */
public final class HeaderState {
  public int section = -1;
}
