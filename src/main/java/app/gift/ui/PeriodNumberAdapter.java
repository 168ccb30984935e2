/*
 * Lists period numbers as tappable text rows and highlights the one whose number matches the
 * current selection. A tap records the tapped PeriodNumber as the selection and passes it to the
 * optional listener. Rows compare against selectedPeriod only when they are bound. A new selection
 * changes the highlight only on rows bound afterwards, for example after the caller notifies the
 * adapter.
 */
package app.gift.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.jackpot.data.PeriodNumber;

import java.util.List;

public class PeriodNumberAdapter extends RecyclerView.Adapter<PeriodNumberAdapter.BasePeriodNumberViewHolder> {
    private List<PeriodNumber> periodNumbers;
    private PeriodNumberListener listener;
    /**
     * Highlighting compares by periodNumber string, so a different object with the same number
     * still counts as selected.
     */
    private PeriodNumber selectedPeriod;

    public interface PeriodNumberListener {
        void onReset();

        void onPeriodSelected(PeriodNumber selectedPeriod);
    }

    abstract static class BasePeriodNumberViewHolder extends RecyclerView.ViewHolder {

        public BasePeriodNumberViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(int position);
    }

    private class PeriodNumberViewHolder extends BasePeriodNumberViewHolder implements View.OnClickListener {
        TextView numberText;

        private PeriodNumberViewHolder(View itemView) {
            super(itemView);
            numberText = (TextView) itemView.findViewById(R.id.number_text);
            numberText.setOnClickListener(this);
        }

        @Override
        public void bind(int position) {
            PeriodNumber periodNumber = periodNumbers.get(position);
            final String number = periodNumber.periodNumber;
            String type = periodNumber.betType;

            // The currently selected period is highlighted
            boolean isSelected = TextUtils.equals(number, selectedPeriod.periodNumber);
            String textColor = isSelected ? "#32ea6a" : "#ffffff";

            int textColorInt = Color.parseColor(textColor);

            numberText.setTextColor(textColorInt);
            // The string resource is filled with the number and then the bet type, in that order.
            numberText.setText(numberText.getContext().getString(R.string.jackpot__round_type, number, type));

            // The tag lets onClick recover the row's PeriodNumber without looking up a position.
            numberText.setTag(periodNumber);
        }

        @Override
        public void onClick(View v) {
            if (!(v instanceof TextView)) {
                return;
            }

            // Only records the selection and reports it. Nothing is redrawn here.
            selectedPeriod = (PeriodNumber) v.getTag();

            if (listener != null) {
                listener.onPeriodSelected(selectedPeriod);
            }
        }
    }

    public PeriodNumberAdapter(List<PeriodNumber> periodNumbers, PeriodNumber selected) {
        this.periodNumbers = periodNumbers;
        // Initial selection used by bind for highlighting until a row is tapped.
        this.selectedPeriod = selected;
    }

    @Override
    public void onBindViewHolder(BasePeriodNumberViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public BasePeriodNumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.jackpot_numbers_item, parent, false);

        BasePeriodNumberViewHolder viewHolder = new PeriodNumberViewHolder(view);
        return viewHolder;
    }

    /**
     * May be left unset, since onClick checks for null.
     */
    public void setListener(PeriodNumberListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return periodNumbers.size();
    }
}
