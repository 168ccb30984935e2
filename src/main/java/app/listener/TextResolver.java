/*
 * Maps an input string to a resolved one, and reports a code with a field and value.
 */
package app.listener;

public interface TextResolver {

	String resolve(String origin);

	void report(int code, String field, String value);
}
