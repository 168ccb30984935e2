package viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.elmelio.rules.SportConfig;
import com.elnetia.plugin.elmelio.type.RegularMarketRule;

/**
 * Base of the live event list's holders: LiveEventAdapter marks each bind as succeeded or not, binds
 * event rows through bindEvent and the other rows through bind, and calls onRecycled when a row is
 * recycled.
 */
public abstract class BaseViewHolder2 extends RecyclerView.ViewHolder {
    private boolean bindSuccess;

    public BaseViewHolder2(View itemView) {
        super(itemView);
    }

    public void setBindSuccess(boolean bindSuccess) {
        this.bindSuccess = bindSuccess;
    }

    public boolean isBindSuccess() {
        return bindSuccess;
    }

    public void bind(int position) {
    }

    public void bindEvent(int position, SportConfig sport, RegularMarketRule rule) {
    }

    public void onRecycled() {
    }
}
