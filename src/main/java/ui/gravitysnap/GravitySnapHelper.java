package ui.gravitysnap;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

/**
 * Forwards attachToRecyclerView, calculateDistanceToFinalSnap and findSnapView to one GravitySnapper built from the constructor arguments; snapLastItem
 * becomes its snapToEnd flag.
 */
public class GravitySnapHelper extends LinearSnapHelper {

    private GravitySnapper gravitySnapper;

    public GravitySnapHelper(int gravity, boolean snapLastItem, OnSnapPositionChangeListener listener) {
        gravitySnapper = new GravitySnapper(gravity, snapLastItem, listener);
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        // The snapper clears the fling listener, reads the layout direction and adds its scroll
        // listener before super.attachToRecyclerView runs.
        gravitySnapper.attachToRecyclerView(recyclerView);
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        return gravitySnapper.calculateDistanceToFinalSnap(layoutManager, targetView);
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return gravitySnapper.findSnapView(layoutManager);
    }

    public void setGravity(int gravity) {
        gravitySnapper.setGravity(gravity);
    }

    /**
     * Interface definition for a callback when the snapped position of {@link RecyclerView} is changed.
     */
    public interface OnSnapPositionChangeListener {
        /**
         * Called when the snap position of the {@link RecyclerView} is changed.
         *
         * @param position The snapped position.
         */
        void onSnapPositionChanged(int position);
    }
}
