/*
 * The loading state of ResultState; it has no fields and is told apart by its type alone.
 */
package result;

public class ResultLoading extends ResultState {
}
