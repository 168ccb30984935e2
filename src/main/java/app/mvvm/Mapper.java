/*
 * Declares a one-method conversion from a source value of type S to a value of type VS.
 */
package app.mvvm;

public interface Mapper<S,VS> {

    VS map(S s);
}
