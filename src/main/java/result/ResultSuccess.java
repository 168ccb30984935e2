/*
 * The success state of ResultState; it holds the loaded data as an untyped Object.
 */
package result;

public class ResultSuccess extends ResultState {
    public final Object data;

    public ResultSuccess(Object data) {
        this.data = data;
    }
}
