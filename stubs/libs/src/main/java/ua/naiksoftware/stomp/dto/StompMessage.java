// Stand-in for the STOMP client library (ua.naiksoftware.stomp): small replacement written for this project, not the library's code.
package ua.naiksoftware.stomp.dto;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A STOMP frame: command line, header lines, a blank line, the body and a NUL byte.
 */
public class StompMessage {
    private final String stompCommand;
    private final List<StompHeader> stompHeaders;
    private final String payload;

    public StompMessage(String stompCommand, @Nullable List<StompHeader> stompHeaders, @Nullable String payload) {
        this.stompCommand = stompCommand;
        this.stompHeaders = stompHeaders == null ? Collections.emptyList() : stompHeaders;
        this.payload = payload;
    }

    public String getStompCommand() {
        return stompCommand;
    }

    public List<StompHeader> getStompHeaders() {
        return stompHeaders;
    }

    /** The frame body (for MESSAGE frames, what was sent to the destination). */
    @Nullable
    public String getPayload() {
        return payload;
    }

    @Nullable
    public String findHeader(String key) {
        for (StompHeader header : stompHeaders) {
            if (header.getKey().equals(key)) {
                return header.getValue();
            }
        }
        return null;
    }

    /** The frame as text, ready to be sent. */
    public String compile() {
        StringBuilder frame = new StringBuilder(stompCommand).append('\n');
        for (StompHeader header : stompHeaders) {
            frame.append(header.getKey()).append(':').append(header.getValue()).append('\n');
        }
        frame.append('\n');
        if (payload != null) {
            frame.append(payload);
        }
        return frame.append('\u0000').toString();
    }

    /** Parses one received frame; null for a heart-beat (an empty line). */
    @Nullable
    public static StompMessage from(@Nullable String data) {
        if (data == null || data.trim().isEmpty()) {
            return null;
        }
        String text = data.replace("\r\n", "\n");
        int start = 0;
        while (start < text.length() && text.charAt(start) == '\n') {
            start++; // leading heart-beat EOLs
        }
        int lineEnd = text.indexOf('\n', start);
        if (lineEnd < 0) {
            return new StompMessage(text.substring(start).replace("\u0000", ""), null, null);
        }
        String command = text.substring(start, lineEnd);
        List<StompHeader> headers = new ArrayList<>();
        int position = lineEnd + 1;
        while (position < text.length()) {
            int end = text.indexOf('\n', position);
            if (end < 0) end = text.length();
            String line = text.substring(position, end);
            position = end + 1;
            if (line.isEmpty()) {
                break;
            }
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.add(new StompHeader(line.substring(0, colon), line.substring(colon + 1)));
            }
        }
        String body = position < text.length() ? text.substring(position) : "";
        int nul = body.indexOf('\u0000');
        if (nul >= 0) {
            body = body.substring(0, nul);
        }
        return new StompMessage(command, headers, body);
    }
}
