package app.fullstory;

/**
 * Marker for screens FullStory may record unmasked: FsMaskActivity applies the "fs-unmask" rule
 * to the content of every activity that implements it.
 */
public interface AccountChangeListener2 {
}
