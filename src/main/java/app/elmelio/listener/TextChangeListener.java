/*
 * Callbacks for text edits and for toggling an option by its text.
 */
package app.elmelio.listener;

public interface TextChangeListener {

    void onTextChanged(String value);

    void onToggle(String text, boolean enable);
}
