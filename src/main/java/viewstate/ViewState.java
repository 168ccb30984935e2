package viewstate;

/**
 * Where a sectioned list's item holder was last bound: its section and its position inside it.
 */
public final class ViewState {
  public int section = -1;
  public int position = -1;
}
