/*
 * Binds the two RangeSeekBar views of the spr_multi_maker_select_odds layout. inflate adds the
 * layout's views directly into a required parent and binds that parent as the root. bind fails
 * with a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaygoo.widget.RangeSeekBar;
import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SprGalvoVioSelectOddsBinding implements ViewBinding {
    /**
     * A plain View, so bind accepts any root without casting; after inflate it is the caller's
     * parent.
     */
    private final View rootView;

    public final RangeSeekBar selectRangeSlider;

    /**
     * Looked up and required exactly like selectRangeSlider; bind fails if either one is absent.
     */
    public final RangeSeekBar selectRangeSliderFake;

    private SprGalvoVioSelectOddsBinding(View rootView,
            RangeSeekBar selectRangeSlider, RangeSeekBar selectRangeSliderFake) {
        this.rootView = rootView;
        this.selectRangeSlider = selectRangeSlider;
        this.selectRangeSliderFake = selectRangeSliderFake;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * parent is required because the layout's views are attached straight into it; a null parent
     * throws an exception named "parent".
     */
    public static SprGalvoVioSelectOddsBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent this inflate overload attaches the views, and parent then becomes
        // the binding root.
        inflater.inflate(R.layout.spr_multi_maker_select_odds, parent);
        return SprGalvoVioSelectOddsBinding.bind(parent);
    }

    public static SprGalvoVioSelectOddsBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so after a break it names the missing slider, for example
        // R.id.select_range_slider_fake when only the second is absent.
        missingId: {
            id = R.id.select_range_slider;
            RangeSeekBar selectRangeSlider = (RangeSeekBar) ViewBindings.findChildViewById(rootView, id);
            if (selectRangeSlider == null) {
                break missingId;
            }

            id = R.id.select_range_slider_fake;
            RangeSeekBar selectRangeSliderFake = (RangeSeekBar) ViewBindings.findChildViewById(rootView, id);
            if (selectRangeSliderFake == null) {
                break missingId;
            }

            return new SprGalvoVioSelectOddsBinding(rootView, selectRangeSlider,
                    selectRangeSliderFake);
        }
        // Runs only after a break; the integer id is turned into its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
