/*
 * Caps the list's measured height at maxHeight by rewriting the height spec before the parent
 * measure runs; each setter requests a layout only when its value actually changes.
 */
package pritador.nestedscrolling;

import android.content.Context;
import android.util.AttributeSet;

import com.elnetia.plugin.elmelio.widget.CustomRecyclerView;

public class MaxHeightRecyclerView extends CustomRecyclerView {

    /**
     * Any negative value, including this default of -1, leaves the height uncapped.
     */
    private int maxHeight = -1;
    private int preferHeight;

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getPreferHeight() {
        return preferHeight;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int heightMode = MeasureSpec.getMode(heightSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);
        // With maxHeight 400, an UNSPECIFIED spec or a size of 600 becomes AT_MOST 400, while
        // AT_MOST 300 or EXACTLY 350 pass through unchanged.
        if (maxHeight >= 0 && (heightMode == MeasureSpec.UNSPECIFIED || heightSize > maxHeight)) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    public void setMaxHeight(int maxHeight) {
        if (this.maxHeight != maxHeight) {
            this.maxHeight = maxHeight;
            requestLayout();
        }
    }

    public void setPreferHeight(int preferHeight) {
        if (this.preferHeight != preferHeight) {
            this.preferHeight = preferHeight;
            requestLayout();
        }
    }
}
