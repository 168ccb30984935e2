/*
 * UiState carrying a name and a value string; neither constructor sets timestamp, so it stays null
 * until assigned.
 */
package app.dialog2;

public class NameValue extends UiState {
    public String name;
    public String value;
    public Long timestamp;

    public NameValue() {}

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
