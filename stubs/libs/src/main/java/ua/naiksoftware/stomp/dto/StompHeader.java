// Stand-in for the STOMP client library (ua.naiksoftware.stomp): small replacement written for this project, not the library's code.
package ua.naiksoftware.stomp.dto;

/** One "key:value" header line of a STOMP frame. */
public class StompHeader {
    private final String key;
    private final String value;

    public StompHeader(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return key + ':' + value;
    }
}
