package liability;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.data.Market;
import com.elnetia.plugin.elmelio.data.Outcome;

import java.util.List;

/**
 * Tells the user that selections were refused by the liability check (bizCode 4801 on placing, or a
 * loaded code whose liabilities are disabled): it names each refused pick, and the booking code
 * when the selections came from one. {@code from} is the page that showed it (for the caller's
 * tracking).
 */
public final class HighLiabilityDialog {

    private HighLiabilityDialog() {
    }

    public static void show(Activity activity, String shareCode, List<Event> outcomes, String from) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        StringBuilder picks = new StringBuilder();
        if (outcomes != null) {
            for (Event event : outcomes) {
                if (event.markets == null) {
                    continue;
                }
                for (Market market : event.markets) {
                    for (Outcome outcome : market.outcomes) {
                        picks.append('\n').append(activity.getString(R.string.p12_slip__high_liability_pick,
                                event.homeTeamName, event.awayTeamName, market.desc, outcome.desc));
                    }
                }
            }
        }
        String message = TextUtils.isEmpty(shareCode)
                ? activity.getString(R.string.p12_slip__high_liability_message)
                : activity.getString(R.string.p12_slip__high_liability_code_message, shareCode);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.p12_slip__high_liability_title)
                .setMessage(message + picks)
                .setPositiveButton(R.string.common_functions__ok, null)
                .show();
    }
}
