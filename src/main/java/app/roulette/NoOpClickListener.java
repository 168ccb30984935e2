/*
 * Click listener that keeps no reference to the activity and does nothing on click.
 */
package app.roulette;

import android.view.View;

import com.velravio.roulette.activities.RouletteActivity;

public class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(RouletteActivity activity) { }

    @Override
    public void onClick(View view) { }
}
