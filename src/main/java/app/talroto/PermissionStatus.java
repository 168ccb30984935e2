/*
 * Five permission states, each paired with a fixed int code from 0 to 4 in declaration order and
 * read through getValue.
 */
package app.talroto;

public enum PermissionStatus {
    PROTECTION(0),
    WAITING(1),
    ACTIVE(2),
    INACTIVE(3),
    DENIED(4);

    private final int value;

    PermissionStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
