package click;

import android.util.SparseArray;
import android.view.View;

/**
 * Prevents rapid repeated clicks on the same view.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

  /**
   * Keyed by view id, so views sharing an id share one timestamp.
   */
  private SparseArray<Long> lastClickTimes = new SparseArray<>();

  @Override
  public final void onClick(View v) {
    // Get current timestamp
    long clickTime = System.currentTimeMillis();

    // If more than 1000ms have passed since the last click, the click is not considered rapid
    if (clickTime - lastClickTimes.get(v.getId(), -1L) > 1000) {
      onAcceptedClick(v);
    } else {
      onRapidClick(v);
    }

    // Stored even for rapid clicks, so steady tapping stays rejected until 1000 ms pass quietly.
    lastClickTimes.put(v.getId(), clickTime);
  }

  public abstract void onAcceptedClick(View v);

  public void onRapidClick(View v) {}
}
