/*
 * Callbacks for query changes, key transformation and picking a result.
 */
package app.elmelio.listener;

public interface SearchListener {

    void onQueryChanged(String key);

    String transform(String key);

    void onItemSelected(String id, String label, int position);
}
