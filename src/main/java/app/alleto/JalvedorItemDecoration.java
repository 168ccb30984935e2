/*
 * Picks the line decoration for each list position, using the count from the SizeProvider. Colors
 * are resolved once in the constructor. The last item gets a 1.5-width line, earlier items get a
 * 1-width divider with a 36 offset, and any position at or past the count gets a zero-width line.
 */
package app.alleto;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.elnetia.android.gp.R;

import app.jalvedor.JalvedorStakeState;

import decoration.BaseItemDecoration;
import decoration.Decoration;
import decoration.DecorationBuilder;

public class JalvedorItemDecoration extends BaseItemDecoration {

    private final int dividerColor;
    private final int edgeColor;
    private final SizeProvider sizeProvider;

    public interface SizeProvider {
        int getSize();
    }

    public JalvedorItemDecoration(Context context, SizeProvider provider) {
        super(context);
        sizeProvider = provider;
        dividerColor = ContextCompat.getColor(context, R.color.line_type1_primary);
        edgeColor = ContextCompat.getColor(context, R.color.brand_tertiary);
    }

    @Override
    public Decoration getDecoration(int position) {
        Decoration decoration = null;
        // With a size of 4, position 3 takes this branch, positions 0 to 2 take the divider
        // branch, and position 4 or higher falls through to the zero-width line.
        if (position == sizeProvider.getSize() - 1) {
            // Stake mode 3 reuses the divider color for the last line, and every other mode uses
            // the edge color.
            int color = JalvedorStakeState.getMode() == 3 ?
                    dividerColor :
                    edgeColor;
            decoration = new DecorationBuilder()
                    .setLine(true, color, 1.5f, 0, 0)
                    .build();
        } else if (position < sizeProvider.getSize() - 1) {
            decoration = new DecorationBuilder()
                    .setLine(true, dividerColor, 1f, 36, 0)
                    .build();
        } else {
            decoration = new DecorationBuilder()
                    .setLine(true, edgeColor, 0, 0, 0)
                    .build();
        }

        return decoration;
    }
}
