/*
 * Edits two stake settings, a default stake and three quick-add stakes, as two tabs over one
 * MyFavoriteStake. The view model loads the stake, and onStakeLoadState scales it with
 * scaleStake(…, false). Missing fields are filled from AppConfig before both layouts are bound.
 * The selected tab decides which layout is visible, which layout the left button clears, and which
 * input must validate before saving. The right button merges the visible layout's input with
 * either the hidden layout's input or the view model's current stake. It then scales the result
 * with scaleStake(…, true) and dispatches UPDATE_STAKE_.
 */
package com.elnetia.plugin.myfavorite.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.jalvedor.AppConfig;
import app.dialog2.EmptyResponse;
import app.dialog2.NameValue;
import app.dialog2.PlaceholderData;
import app.dialog2.UiState;
import app.dialog2.ValueHolder;
import app.favorites.FavoriteAction;
import app.welrilix.BaseFavoriteViewModel;
import app.welrilix.FavoriteStakeViewModel;
import app.welrilix.FavoriteViewModelProvider;
import app.myfavorite.model.FavoriteActionEvent;
import app.myfavorite.ui.MyStakeFragmentArgs;
import app.util.NumberFormatUtils;
import app.favorites.ToastUtils2;

import com.google.android.material.tabs.TabLayout;
import com.dorrimex.android.common_ui.widgets.LoadingViewNew;
import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.myfavorite.util.MyFavoriteTypeEnum;
import com.elnetia.plugin.myfavorite.widget.BottomLayout;
import com.elnetia.plugin.myfavorite.widget.DefaultStakeLayout;
import com.elnetia.plugin.myfavorite.widget.QuickAddStakeLayout;
import com.elnetia.plugin.elmelio.data.MyFavoriteStake;

public class MyStakeFragment extends AssetsAwareFragment implements BottomLayout.BottomLayoutListener {

    /**
     * Lets the host activity follow tab changes; it is attached only if the activity implements
     * it.
     */
    public interface FavoriteTypeListener {
        void onFavoriteTypeSelected(MyFavoriteTypeEnum type);
    }

    private String rightButtonText = null;
    private TabLayout tabLayout;
    private BottomLayout bottomLayout;
    private DefaultStakeLayout defaultStakeLayout;
    private QuickAddStakeLayout quickAddStakeLayout;
    private BaseFavoriteViewModel viewModel;
    /**
     * Read from the "favorite_type" argument; it decides which tab starts selected and which
     * layout is shown.
     */
    private MyFavoriteTypeEnum favoriteType;
    private LoadingViewNew loadingView;

    private FavoriteTypeListener listener;

    /**
     * Load handler for uiState. The cast to FavoriteStakeViewModel relies on the provider
     * returning that type for STAKE, and a PlaceholderData binds an empty stake whose null fields
     * are then filled from AppConfig.
     */
    private void onStakeLoadState(UiState s) {
        if (s instanceof EmptyResponse) {
            loadingView.showLoading();
        } else if (s instanceof ValueHolder) {
            loadingView.hide();
            MyFavoriteStake fetched = (MyFavoriteStake) ((ValueHolder<?>) s).value;
            bindStake(((FavoriteStakeViewModel) viewModel).scaleStake(fetched, false));
        } else if (s instanceof PlaceholderData) {
            loadingView.hide();
            bindStake(new MyFavoriteStake());
        } else if (s instanceof NameValue) {
            loadingView.hide();
            ToastUtils2.showLong(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you);
        }
    }

    /**
     * Save handler for actionResult; it shows a short saved toast on success and only toggles the
     * spinner or shows an error otherwise.
     */
    private void onStakeSaveState(UiState s) {
        if (s instanceof ValueHolder) {
            loadingView.hide();
            ToastUtils2.show3(R.string.my_favourites_settings__saved_toast, 0);
        } else if (s instanceof PlaceholderData) {
            loadingView.hide();
        } else if (s instanceof NameValue) {
            loadingView.hide();
            ToastUtils2.showLong(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you);
        } else if (s instanceof EmptyResponse) {
            loadingView.showLoading();
        }
    }

    /**
     * Builds the argument bundle that onCreateView reads the favourite type from.
     */
    public static MyStakeFragment newInstance(MyFavoriteTypeEnum mfte) {
        MyStakeFragment fragment = new MyStakeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("favorite_type", mfte);
        bundle.putString("finish", "");
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Any other enum value leaves both layouts at their current visibility.
     */
    private void updateLayoutVisibility() {
        switch (favoriteType) {
            case DEFAULT_STAKE:
                defaultStakeLayout.setVisibility(View.VISIBLE);
                quickAddStakeLayout.setVisibility(View.GONE);
                break;
            case QUICK_ADD_STAKE:
                defaultStakeLayout.setVisibility(View.GONE);
                quickAddStakeLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Fills defaults first, so the default-stake check below passes unless AppConfig itself
     * supplies null.
     */
    private void bindStake(MyFavoriteStake model) {
        fillDefaultStakes(model);
        if (model.getDefaultStake() != null)
            defaultStakeLayout.setDefaultStake(NumberFormatUtils.format(model.getDefaultStake()));

        quickAddStakeLayout.setStake(model);
    }

    private void setupTabs() {
        // Clears any earlier tabs so that calling this again does not duplicate them.
        tabLayout.removeAllTabs();
        // The second addTab argument selects the tab matching favoriteType at creation time.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.wap_setting__default_stake),
                favoriteType == MyFavoriteTypeEnum.DEFAULT_STAKE);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.wap_setting__quick_add_stake),
                favoriteType == MyFavoriteTypeEnum.QUICK_ADD_STAKE);
        updateLayoutVisibility();

        // The listener is registered after the tabs are added, so the initial selection does not
        // call onFavoriteTypeSelected.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the default-stake tab, and any other position counts as quick-add.
                if (tab.getPosition() == 0) {
                    favoriteType = MyFavoriteTypeEnum.DEFAULT_STAKE;
                } else {
                    favoriteType = MyFavoriteTypeEnum.QUICK_ADD_STAKE;
                }
                if (listener != null) listener.onFavoriteTypeSelected(favoriteType);
                updateLayoutVisibility();
            }
            @Override public void onTabUnselected(TabLayout.Tab tab) {}
            @Override public void onTabReselected(TabLayout.Tab tab) {}
        });
    }

    /**
     * Mutates the given model in place, replacing only null fields. The quick-add fallback reads
     * entries 0 to 2, so AppConfig must supply at least three quick-add stakes.
     */
    private void fillDefaultStakes(MyFavoriteStake model) {
        if (model.getDefaultStake() == null) {
            model.setDefaultStake(AppConfig.getInstance().getDefaultStake().doubleValue());
        }
        if (model.getQuickAddStake1() == null) {
            model.setQuickAddStake1(AppConfig.getInstance().getQuickAddStakes().get(0).doubleValue());
        }
        if (model.getQuickAddStake2() == null) {
            model.setQuickAddStake2(AppConfig.getInstance().getQuickAddStakes().get(1).doubleValue());
        }
        if (model.getQuickAddStake3() == null) {
            model.setQuickAddStake3(AppConfig.getInstance().getQuickAddStakes().get(2).doubleValue());
        }
    }

    /**
     * Clears only the layout currently shown; the hidden tab's input is kept.
     */
    private void applyCurrentStake() {
        if (defaultStakeLayout.getVisibility() == View.VISIBLE) {
            defaultStakeLayout.clearStake();
        } else {
            quickAddStakeLayout.reset();
        }
    }

    @Override
    public void onLeftButtonClick() {
        applyCurrentStake();
    }

    @Override
    public void onRightButtonClick() {
        // Blank input becomes null, so an empty default stake field is saved as null.
        final String defStr = defaultStakeLayout.getStake();
        Double typedDefault = defStr.isEmpty() ? null : Double.parseDouble(defStr);

        MyFavoriteStake target;

        // The visible tab's input must validate, or nothing is saved; the hidden tab falls back to
        // the view model's current stake when its own input is invalid.
        if (defaultStakeLayout.getVisibility() == View.VISIBLE) {
            // default stake tab shown
            if (!defaultStakeLayout.validateStake()) return;

            // With invalid quick-add input, the quick-add values are taken from the view model's
            // current stake, and the typed default stake is written onto that object.
            if (quickAddStakeLayout.hasInvalidInput()) {
                target = ((FavoriteStakeViewModel) viewModel).getCurrentStake();
            } else {
                target = quickAddStakeLayout.getStake();
            }
            target.setDefaultStake(typedDefault);
        }
        // quick add stake tab shown
        else {
            if (quickAddStakeLayout.hasInvalidInput()) return;

            target = quickAddStakeLayout.getStake();

            // An invalid default field keeps the currently stored default instead of saving the
            // typed text.
            if (defaultStakeLayout.validateStake()) {
                target.setDefaultStake(typedDefault);
            } else {
                target.setDefaultStake(((FavoriteStakeViewModel) viewModel).getCurrentStake().getDefaultStake());
            }
        }

        // Scaled with true before dispatch, the counterpart of the scaleStake(…, false) applied to
        // loaded data.
        MyFavoriteStake scaled = ((FavoriteStakeViewModel) viewModel).scaleStake(target, true);
        viewModel.dispatch(new FavoriteActionEvent<>(scaled, FavoriteAction.UPDATE_STAKE_));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof FavoriteTypeListener) {
            listener = (FavoriteTypeListener) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = FavoriteViewModelProvider.getViewModel(requireActivity(), MyFavoriteTypeEnum.STAKE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_stake, container, false);

        tabLayout = root.findViewById(R.id.stake_tab);
        defaultStakeLayout = root.findViewById(R.id.default_stake_layout);
        quickAddStakeLayout = root.findViewById(R.id.quick_add_stake_layout);
        bottomLayout = root.findViewById(R.id.bottom_layout);
        loadingView = root.findViewById(R.id.loading);

        bottomLayout.setCallBackListener(this);

        if (getArguments() != null) {
            // Must be set before setupTabs, which reads favoriteType to choose the selected tab.
            favoriteType = (MyFavoriteTypeEnum) getArguments().getSerializable("favorite_type");
            MyStakeFragmentArgs args = MyStakeFragmentArgs.fromBundle(getArguments());
            if (args != null) rightButtonText = args.getNext();
        }

        if (!TextUtils.isEmpty(rightButtonText)) {
            bottomLayout.setRightButtonText(rightButtonText);
        }

        setupTabs();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observers are attached before refresh, so the load states triggered by refresh reach
        // onStakeLoadState.
        viewModel.postIdle();
        viewModel.uiState.observe(getViewLifecycleOwner(), this::onStakeLoadState);
        viewModel.actionResult.observe(getViewLifecycleOwner(), this::onStakeSaveState);
        viewModel.refresh();
    }
}
