/*
 * Load states of a view: loading, error or empty.
 */
package app.listener;

public enum LoadState {
	LOADING,
	ERROR,
	EMPTY,
}
