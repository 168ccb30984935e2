package di;

/** Marks a screen whose fields its component fills. */
public interface Injectable {
}
