package contract;

/** Marks an activity started through its own start methods. */
public interface ActivityContract {
}
