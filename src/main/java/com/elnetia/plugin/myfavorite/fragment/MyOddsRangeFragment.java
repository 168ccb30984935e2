/*
 * Lets the user pick a favourite odds range on a two-thumb slider whose positions run from 0 to
 * 100 and snap, for display, onto the fifteen ODDS_LABELS buckets. The view model loads the saved
 * range, and bindRange turns its min and max into slider positions. Slider moves update
 * minPosition and maxPosition, the "min - max" text and the save button. The right button converts
 * the chosen labels back to floats and dispatches an UPDATE_ODDS_RANGE event. The save result
 * clears the loading flag and, on success, notifies the host activity through OddsRangeListener.
 */
package com.elnetia.plugin.myfavorite.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dialog2.EmptyResponse;
import app.dialog2.NameValue;
import app.dialog2.PlaceholderData;
import app.dialog2.UiState;
import app.dialog2.ValueHolder;
import app.favorites.FavoriteAction;
import app.welrilix.BaseFavoriteViewModel;
import app.welrilix.FavoriteViewModelProvider;
import app.myfavorite.model.FavoriteActionEvent;
import app.myfavorite.ui.MyOddsRangeFragmentArgs;
import app.favorites.ToastUtils2;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.dorrimex.android.common_ui.widgets.LoadingViewNew;
import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.myfavorite.util.MyFavoriteTypeEnum;
import com.elnetia.plugin.myfavorite.widget.BottomLayout;
import com.elnetia.plugin.elmelio.data.MyFavoriteOddRange;

import java.text.DecimalFormat;
import java.util.Arrays;

public class MyOddsRangeFragment extends AssetsAwareFragment  implements BottomLayout.BottomLayoutListener {

    private String rightButtonText = null;
    private BottomLayout bottomLayout;
    private TextView rangeText;
    private RangeSeekBar rangeSeekBar;
    private BaseFavoriteViewModel viewModel;
    private OddsRangeListener listener;
    private LoadingViewNew loadingView;
    /**
     * Ordered bucket labels; index 0 is the lowest odd and index 14 is "Max", which has no numeric
     * value and is saved as the sentinel 2.1474836E09F instead.
     */
    private static final String[] ODDS_LABELS = {"1","1.1","1.2","1.3","1.4","1.5","2","2.5","3","3.5","4","5","10","20","Max"};
    /**
     * Slider positions in the 0..100 range set by setRange; they are stored raw and only mapped to
     * a label when read.
     */
    private float minPosition;
    private float maxPosition;
    /**
     * Formats saved odds without trailing zeros so they match label text, e.g. 2.0 becomes "2" and
     * 1.5 becomes "1.5".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("##.#");
    /**
     * A single instance is reused and overwritten on every save click rather than allocated per
     * dispatch.
     */
    private final MyFavoriteOddRange oddRange = new MyFavoriteOddRange();
    /**
     * True while a save is in flight; onRightButtonClick checks it so a second click does not
     * dispatch a duplicate update.
     */
    private boolean isLoading = false;
    private void resetRange() {
        minPosition = 0;
        maxPosition = 100;
        applySliderRange();
    }

    /**
     * Splits 0..100 into 14 equal bands of width 100/14 ≈ 7.142857, with band i covering
     * [i·100/14, (i+1)·100/14). For example, 50.0 falls in band 7, which is "2.5".
     */
    private int toBucketIndex(double oddValue) {
        if (oddValue >= 0.0 && oddValue < 7.142857142857143) {
            return 0;
        }
        if (oddValue >= 7.142857142857143 && oddValue < 14.285714285714286) {
            return 1;
        }
        if (oddValue >= 14.285714285714286 && oddValue < 21.42857142857143) {
            return 2;
        }
        if (oddValue >= 21.42857142857143 && oddValue < 28.571428571428573) {
            return 3;
        }
        if (oddValue >= 28.571428571428573 && oddValue < 35.714285714285715) {
            return 4;
        }
        if (oddValue >= 35.714285714285715 && oddValue < 42.85714285714286) {
            return 5;
        }
        if (oddValue >= 42.85714285714286 && oddValue < 50.0) {
            return 6;
        }
        if (oddValue >= 50.0 && oddValue < 57.142857142857146) {
            return 7;
        }
        if (oddValue >= 57.142857142857146 && oddValue < 64.28571428571429) {
            return 8;
        }
        if (oddValue >= 64.28571428571429 && oddValue < 71.42857142857143) {
            return 9;
        }
        if (oddValue >= 71.42857142857143 && oddValue < 78.57142857142857) {
            return 10;
        }
        if (oddValue >= 78.57142857142857 && oddValue < 85.71428571428572) {
            return 11;
        }
        if (oddValue >= 85.71428571428572 && oddValue < 92.85714285714286) {
            return 12;
        }
        if (oddValue >= 92.85714285714286 && oddValue < 100.0) {
            return 13;
        }
        // Reached at 100 and above, which maps the slider's right end to "Max".
        return 14;
    }

    private String getMaxLabel() {
        return ODDS_LABELS[toBucketIndex(maxPosition)];
    }

    private String getMinLabel() {
        return ODDS_LABELS[toBucketIndex(minPosition)];
    }

    /**
     * Inverse of toBucketIndex: the ends are pinned to exactly 0 and 100, and inner indices go to
     * the lower edge of their band.
     */
    private float positionOfIndex(int index) {
        if (index == 0) {
            return 0.0F;
        }
        if (index == 14) {
            return 100.0F;
        }
        // The float cast can round index·100/14 just below the double boundary that toBucketIndex
        // tests, so nextUp moves it one ulp higher. For example, index 5 gives just above
        // 35.714285, which maps back to 5.
        return Math.nextUp((float) (index * 100.0 / 14.0));
    }
    /**
     * Handles load states from uiState. Only a ValueHolder carries a range to bind; the other
     * states just toggle the spinner or show an error toast.
     */
    private void onRangeLoadState(UiState s) {
        if (s instanceof EmptyResponse) {
            loadingView.showLoading();
        } else if (s instanceof ValueHolder) {
            loadingView.hide();
            bindRange((MyFavoriteOddRange) ((ValueHolder<?>) s).value);
        } else if (s instanceof PlaceholderData) {
            loadingView.hide();
        } else if (s instanceof NameValue) {
            loadingView.hide();
            ToastUtils2.showLong(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you);
        }
    }

    /**
     * Handles save states from actionResult and keeps isLoading in step with the spinner; only a
     * successful result notifies the listener.
     */
    private void onRangeSaveState(UiState s) {
        if (s instanceof ValueHolder) {
            loadingView.hide();
            isLoading = false;
            OddsRangeListener l = this.listener;
            if (l != null) {
                l.onFavoriteTypeChanged(MyFavoriteTypeEnum.MY_ODDS_RANGE);
            }
        } else if (s instanceof PlaceholderData) {
            loadingView.hide();
            isLoading = false;
        } else if (s instanceof NameValue) {
            loadingView.hide();
            isLoading = false;
            ToastUtils2.showLong(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you);
        } else if (s instanceof EmptyResponse) {
            loadingView.showLoading();
            isLoading = true;
        }
    }
    public static MyOddsRangeFragment newInstance() {
        return new MyOddsRangeFragment();
    }

    /** Display the current range on the slider. */
    private void applySliderRange() {
        rangeSeekBar.setProgress(minPosition, maxPosition);
    }

    private void bindRange(MyFavoriteOddRange range) {
        // The saved value is formatted, looked up in ODDS_LABELS and turned into a position, e.g.
        // min 1.5 → "1.5" → index 5 → about 35.71.
        minPosition = positionOfIndex(Arrays.asList(ODDS_LABELS).indexOf(decimalFormat.format(range.min)));
        // The sentinel written for "Max" on save is mapped straight to the slider's right end,
        // because it has no matching label.
        if (range.max == 2.1474836E09F) {
            maxPosition = 100.0F;
        } else {
            maxPosition = positionOfIndex(Arrays.asList(ODDS_LABELS).indexOf(decimalFormat.format(range.max)));
        }
        applySliderRange();
        // The text is set explicitly here, alongside the listener, so the label is correct after a
        // programmatic setProgress.
        rangeText.setText(String.format("%s - %s", getMinLabel(), getMaxLabel()));
    }

    /**
     * Enables saving only when min and max land in different buckets.
     */
    private void refreshSaveButton() {
        bottomLayout.setEnableButton(
                ODDS_LABELS[toBucketIndex(minPosition)] != ODDS_LABELS[toBucketIndex(maxPosition)]
        );
    }

    /** Left button of the bottom bar triggers the reset. */
    @Override
    public void onLeftButtonClick() {
        resetRange();
    }

    /** Right button persists the user selection. */
    @Override
    public void onRightButtonClick() {
        // A slider at its right end is saved as the sentinel rather than parsed, since "Max" is
        // not a number.
        if (maxPosition == 100.0F) {
            oddRange.max = 2.1474836E09F;
        } else {
            oddRange.max = Float.parseFloat(getMaxLabel());
        }
        oddRange.min = Float.parseFloat(getMinLabel());
        // The event is skipped while a previous save is still loading, but oddRange has already
        // been overwritten with the current selection.
        if (!isLoading) {
            viewModel.dispatch(new FavoriteActionEvent<>(oddRange, FavoriteAction.UPDATE_ODDS_RANGE));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener stays null unless the host activity implements OddsRangeListener, and in
        // that case a successful save notifies no one.
        if (getActivity() instanceof OddsRangeListener) {
            listener = (OddsRangeListener) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = FavoriteViewModelProvider.getViewModel(
                requireActivity(),
                MyFavoriteTypeEnum.MY_ODDS_RANGE
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_odds_range, container, false);

        if (getArguments() != null) {
            MyOddsRangeFragmentArgs args = MyOddsRangeFragmentArgs.fromBundle(getArguments());
            if (args != null) rightButtonText = args.getNext();
        }

        bottomLayout = root.findViewById(R.id.bottom_layout);
        loadingView = root.findViewById(R.id.loading);
        bottomLayout.setCallBackListener(this);

        rangeSeekBar = root.findViewById(R.id.range_slider);
        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float left, float right, boolean isFromUser) {
                // Keeps the raw slider positions; labels and button state are derived from them on
                // each change.
                minPosition = left;
                maxPosition = right;
                rangeText.setText(String.format("%s - %s", getMinLabel(), getMaxLabel()));
                refreshSaveButton();
            }

            @Override public void onStartTrackingTouch(RangeSeekBar v, boolean touchingDown) {}
            @Override public void onStopTrackingTouch(RangeSeekBar v, boolean touchingDown) {}
        });
        // Starts at the full range, so the fixed filterMin and filterMax captions read "1" and
        // "Max".
        minPosition = 0.0F;
        maxPosition = 100.0F;
        rangeText = root.findViewById(R.id.odds_range_value);
        rangeText.setText(String.format("%s - %s", getMinLabel(), getMaxLabel()));
        TextView filterMin = root.findViewById(R.id.filter_min);
        TextView filterMax = root.findViewById(R.id.filter_max);
        filterMin.setText(getMinLabel());
        filterMax.setText(getMaxLabel());

        if (!TextUtils.isEmpty(rightButtonText)) {
            bottomLayout.setRightButtonText(rightButtonText);
        }
        bottomLayout.setCallBackListener(this);
        // Slider bounds must match the 0..100 scale that toBucketIndex and positionOfIndex assume.
        rangeSeekBar.setRange(0.0F, 100.0F);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observers are attached before refresh so the load states triggered by refresh reach
        // onRangeLoadState.
        viewModel.postIdle();
        viewModel.uiState.observe(getViewLifecycleOwner(), this::onRangeLoadState);
        viewModel.actionResult.observe(getViewLifecycleOwner(), this::onRangeSaveState);
        viewModel.refresh();
    }

    public interface OddsRangeListener {
        void onFavoriteTypeChanged(MyFavoriteTypeEnum type);
    }



}
