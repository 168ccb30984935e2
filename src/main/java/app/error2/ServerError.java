package app.error2;

import android.content.Context;

/** An error answer of a game server: its code, the request URL, its message and title. */
public class ServerError extends BaseAppError {
    private final String url;
    private final String message;
    private final String title;

    public ServerError(int errorCode, String url, String message, String title) {
        super(errorCode);
        this.url = url;
        this.message = message;
        this.title = title;
    }

    @Override
    public String getMessage(Context context) {
        return message;
    }

    @Override
    public String getTitle(Context context) {
        return title;
    }

    @Override
    public String toString() {
        return "ServerError{errorCode=" + errorCode + ", url=" + url + ", message=" + message + '}';
    }
}
