package marker;

/** Marks an activity screen. */
public interface ActivityMarker {
}
