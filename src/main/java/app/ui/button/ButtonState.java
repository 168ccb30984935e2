/*
 * Lists three button states, each carrying an enabled flag: only ENABLE reports true, and LOADING
 * reports false just as DISABLE does.
 */
package app.ui.button;

public enum ButtonState {
  ENABLE(true),
  DISABLE(false),
  LOADING(false);

  private final boolean enabled;

  ButtonState(boolean enabled) {
    this.enabled = enabled;
  }

  public final boolean getEnabled() {
    return this.enabled;
  }
}
