/*
 * Callback that sets, finds and lists named items and flags loading or empty states.
 */
package app.listener;

import java.util.List;

public interface ListSelectionCallback {

	void setItem(int position, String name);

	int indexOfName(String name);

	List<String> getNames();

	void setLoading(boolean loading);

	void setEmpty(boolean empty);
}
