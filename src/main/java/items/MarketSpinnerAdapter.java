package items;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines (specifier values, e.g. "2.5") of a market's spinner on a list row, each shown in the
 * given TextView layout.
 */
public class MarketSpinnerAdapter extends ArrayAdapter<String> {

    public MarketSpinnerAdapter(Context context, int resource) {
        super(context, resource, new ArrayList<>());
    }

    public MarketSpinnerAdapter(Context context, int resource, List<String> values) {
        super(context, resource, new ArrayList<>(values));
    }
}
