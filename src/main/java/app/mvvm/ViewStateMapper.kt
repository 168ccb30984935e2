/*
 * Turns a state into its view state by calling the receiver's map.
 */
package app.mvvm

fun <S, VS> Mapper<S, VS>.mapToViewState(state: S): VS {
    return this.map(state)
}
