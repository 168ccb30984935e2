/*
 * Callbacks for picking an index or key, plus a key lookup.
 */
package app.elmelio.listener;

public interface IndexListener {

    void onIndexSelected(int position);

    void onKeySelected(String key);

    String resolve(String key);
}
