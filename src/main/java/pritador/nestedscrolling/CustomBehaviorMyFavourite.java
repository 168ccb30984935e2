/*
 * CoordinatorLayout behaviour for a NestedScrollView that, on each layout, caps a recycler view
 * inside it so it fits below two tab layouts. It lets the parent lay out the child normally, then
 * sets the recycler view's maximum height to the child's height minus both tab heights and a 3dp
 * margin.
 */
package pritador.nestedscrolling;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.elnetia.android.App;
import com.elnetia.android.gp.R;

import uiutil.DisplayUtils;

public final class CustomBehaviorMyFavourite extends CoordinatorLayout.Behavior<NestedScrollView> {

    public CustomBehaviorMyFavourite(Context context, AttributeSet attrs, int defStyleAttr) {
        // Context and attributes are not used.
        super();
    }

    /**
     * Default constructor for instantiating Behaviors.
     */
    public CustomBehaviorMyFavourite(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, NestedScrollView child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        // Example: with a child 1000px tall, tabs of 120px and 100px and the 3dp call giving 6px,
        // the cap is 774px.
        int maxHeight = child.getHeight() - child.findViewById(R.id.sports_expand_tab_layout).getHeight()
                - child.findViewById(R.id.tab_layout).getHeight() - DisplayUtils.dp2px(App.getInstance(), 3);
        MaxHeightRecyclerView recyclerView = child.findViewById(R.id.sports_recycler_view);
        recyclerView.setMaxHeight(maxHeight);
        // True tells the parent this behaviour has laid out the child itself.
        return true;
    }

}
