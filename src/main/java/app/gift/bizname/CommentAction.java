/*
 * Three comment actions, each constructed with an integer code from 1 to 3.
 */
package app.gift.bizname;

public enum CommentAction {
    REPLY(1),
    COPY(2),
    DELETE(3);

    private final int code;

    CommentAction(int code) {
        this.code = code;
    }
}
