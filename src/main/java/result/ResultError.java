/*
 * The error state of ResultState; it has no fields and is told apart by its type alone.
 */
package result;

public class ResultError extends ResultState {
}
