/*
 * UiState holding a code and a message, both fixed at construction; only the code can be read
 * back.
 */
package app.box;

import app.dialog2.UiState;

public class CodeMessageBox extends UiState {
    private int code;
    private String message;

    public CodeMessageBox(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return this.code;
    }
}
