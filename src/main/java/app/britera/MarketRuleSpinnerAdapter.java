/*
 * Adapts a list of market-rule labels to a spinner, with colors and backgrounds chosen by a live
 * flag. In the closed title, position 0 shows the current rule's title; in the drop-down, position
 * 0 shows a generic default label and the selected row is bold. When the spinner is a
 * ListenableSpinner, the adapter registers for its open and close events and flips the arrow icon
 * on the last view returned by getView. With fewer than two entries the title loses its background
 * and arrow and the spinner is disabled.
 */
package app.britera;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.type.RegularMarketRule;
import com.elnetia.plugin.elmelio.widget.ListenableSpinner;

import java.util.List;

public class MarketRuleSpinnerAdapter extends ArrayAdapter<String> implements ListenableSpinner.SpinnerEventsListener {
    private final Spinner spinner;
    private RegularMarketRule marketRule;
    /**
     * Last closed-state view built by getView; null until the first call, and used by onOpened and
     * onClosed to swap the arrow.
     */
    private View currentView;
    private final boolean isLive;

    /**
     * z is the live flag: true selects the live colors and backgrounds throughout.
     */
    public MarketRuleSpinnerAdapter(Spinner spinner, List<String> list, RegularMarketRule regularMarketRule, boolean z) {
        super(spinner.getContext(), R.layout.spr_spinner_title, R.id.spinner_text, list);
        setDropDownViewResource(R.layout.spr_spinner_item);
        this.isLive = z;
        this.spinner = spinner;
        this.marketRule = regularMarketRule;
        if (spinner instanceof ListenableSpinner) {
            ((ListenableSpinner) spinner).setSpinnerEventsListener(this);
        }
    }

    /**
     * A plain spinner reports no open state, so its arrow is drawn pointing down.
     */
    private boolean isDropDownOpen() {
        if (spinner instanceof ListenableSpinner) {
            return ((ListenableSpinner) spinner).isClicked();
        }
        return false;
    }

    @Override
    public void onClosed(Spinner spinner) {
        if (currentView == null) {
            return;
        }
        ((ImageView) currentView.findViewById(R.id.spinner_arrow)).setImageResource(R.drawable.spr_ic_chevron_down);
    }

    @Override
    public void onOpened(Spinner spinner) {
        if (currentView == null) {
            return;
        }
        ((ImageView) currentView.findViewById(R.id.spinner_arrow)).setImageResource(R.drawable.spr_ic_chevron_up);
    }

    /**
     * The new title appears only when getView runs again; no notify call is made here.
     */
    public void setMarketRule(RegularMarketRule regularMarketRule) {
        marketRule = regularMarketRule;
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        View dropDownView = super.getDropDownView(i, view, viewGroup);
        dropDownView.setBackgroundResource(isLive ? R.color.background_disable_type2_primary : R.color.brand_tertiary);
        ColorStateList d = ContextCompat.getColorStateList(
                getContext(),
                isLive ? R.color.selector_color_text_type2_primary : R.color.selector_color_text_type1_secondary
        );
        TextView textView = (TextView) dropDownView.findViewById(R.id.spinner_text);
        textView.setTextColor(d);
        textView.setText(i == 0 ? getContext().getString(R.string.common_functions__default) : (CharSequence) getItem(i));
        // Style 1 is bold and 0 is normal, so only the row at the spinner's selected position is
        // bold.
        textView.setTypeface(Typeface.defaultFromStyle(spinner.getSelectedItemPosition() == i ? 1 : 0));
        return dropDownView;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        currentView = super.getView(i, view, viewGroup);
        int color = getContext().getResources().getColor(isLive ? R.color.text_type2_primary : R.color.text_type1_primary);
        TextView textView = (TextView) currentView.findViewById(R.id.spinner_text);
        // Position 0 reads the rule title, so marketRule must be set before the first layout.
        textView.setText(i == 0 ? marketRule.getTitle() : (CharSequence) getItem(i));
        ImageView imageView = (ImageView) currentView.findViewById(R.id.spinner_arrow);
        // A rebuilt view picks up the current open state, keeping the arrow correct if getView
        // runs while the list is open.
        imageView.setImageResource(isDropDownOpen() ? R.drawable.spr_ic_chevron_up : R.drawable.spr_ic_chevron_down);
        imageView.setImageTintList(ColorStateList.valueOf(color));
        // One entry or none leaves nothing to choose, so the title is drawn plain in the tertiary
        // text color and the spinner stops taking touches.
        if (getCount() > 1) {
            currentView.setBackgroundResource(isLive ? R.drawable.bg_spinner_title_live : R.drawable.bg_spinner_title);
            textView.setTextColor(color);
            imageView.setVisibility(View.VISIBLE);
            spinner.setEnabled(true);
        } else {
            currentView.setBackground(null);
            textView.setTextColor(getContext().getResources().getColor(R.color.text_type2_tertiary));
            imageView.setVisibility(View.GONE);
            spinner.setEnabled(false);
        }
        return currentView;
    }

    /**
     * Empty marker type joining OnItemSelectedListener; it is distinct from
     * ListenableSpinner.SpinnerEventsListener, which the adapter implements.
     */
    public interface SpinnerEventsListener extends AdapterView.OnItemSelectedListener {}
}
