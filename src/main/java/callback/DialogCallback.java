package callback;

/** A fragment that hosts a dialog. */
public interface DialogCallback {
    String getName();
}
