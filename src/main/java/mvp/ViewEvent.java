package mvp;

/** What a Fantasy presenter tells its page. */
public class ViewEvent {
}
