/*
 * Click handler that hides the activity's overlay view and re-enables the bet button, changing no
 * other state.
 */
package app.roulette;

import android.view.View;

import com.velravio.roulette.activities.RouletteActivity;

public class ResetClickListener implements View.OnClickListener {
    public final RouletteActivity activity;

    public ResetClickListener(RouletteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.overlayView.setVisibility(View.GONE);
        activity.betButton.setEnabled(true);
    }
}
