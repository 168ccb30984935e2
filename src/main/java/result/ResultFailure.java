/*
 * The failure state of ResultState; it has no fields and is told apart by its type alone.
 */
package result;

public class ResultFailure extends ResultState {
}
