package result;

/** A state a favourites request is in. */
public class ResultState {
}
