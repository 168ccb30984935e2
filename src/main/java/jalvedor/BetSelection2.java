/*
 * Keeps a bet type with its deduplicated numbers and formats them as a localized type label
 * followed by the zero-padded numbers, three per line.
 */
package jalvedor;

import android.content.Context;

import com.elnetia.android.gp.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import app.util3.SpanBuilder;

public class BetSelection2 {

    public String betType;
    public List<Integer> numbers;

    public BetSelection2(String betType, List<Integer> numbers) {
        this.betType = betType;
        // LinkedHashSet drops repeats but keeps first-seen order, so [7, 3, 7, 12] becomes [7, 3,
        // 12].
        this.numbers = new ArrayList(new LinkedHashSet(numbers));
    }


    public String formatSelection(Context context) {
        String prefix = "";
        String str = this.betType;
        str.hashCode();
        // "multiple" and "flexible" share one label; any other type leaves the prefix empty.
        switch (str) {
            case "single":
                prefix = context.getString(R.string.component_jalvedor__single) + " ";
                break;
            case "multiple":
            case "flexible":
                prefix = context.getString(R.string.component_jalvedor__multiple) + " ";
                break;
            case "system":
                prefix = context.getString(R.string.component_jalvedor__system) + " ";
                break;
        }
        int index = 0;
        SpanBuilder builder = new SpanBuilder();
        for (Integer i : this.numbers) {
            // A newline goes before every fourth number: [1, 2, 3, 4] yields "01, 02, 03, \n04",
            // with the break coming after the separator.
            if (index > 0 && index % 3 == 0) {
                builder.append("\n");
            }
            String number = i < 10 ? "0" + i : String.valueOf(i);
            builder.append(number).append(", ");
            index++;
        }

        // Cuts the last ", "; with no numbers, nothing is cut and only the prefix is returned.
        if (builder.length() > 0) {
            builder.delete(builder.length() - 2, builder.length());
        }
        return prefix + builder;
    }

    @Override
    public String toString() {
        return this.betType;
    }
}
