/*
 * Runs the team favorites screen: on create it puts either a favorites list fragment or a search
 * fragment into main_frame, binds the search bar and fetches a view model for the chosen favorite
 * type. Typed text reaches sendSearch through a TextWatcher or the keyboard search action, and the
 * activity dispatches SEARCH, CLEAR_KEYWORD or REFRESH_ALL_TEAM actions to that view model.
 * Tapping the search icon lays a TeamSearchFragment over the same container, and the clear icon or
 * an action-bar-search callback removes it and resets the bar. setupListeners must run before the
 * search views are bound, because the keyboard action uses its handler and runnable.
 */
package com.elnetia.plugin.myfavorite.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.favorites.ToastUtils2;

import app.favorites.FavoriteAction;
import app.favorites.MyFavoriteManager;
import app.welrilix.BaseFavoriteViewModel;
import app.welrilix.FavoriteViewModelProvider;
import app.myfavorite.model.ValueHolder;
import app.myfavorite.ui.TeamSearchFragment;
import app.ui.util.KeyboardUtils;

import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.IRequireAccount;
import com.elnetia.plugin.myfavorite.fragment.MyTeamFragment;
import com.elnetia.plugin.myfavorite.fragment.MyTeamSearchFragment;
import com.elnetia.plugin.myfavorite.util.MyFavoriteTypeEnum;

public class MyTeamActivity extends BaseActivity2 implements MyTeamSearchFragment.SearchListener,
        View.OnClickListener, TeamSearchFragment.SearchActionListener, MyTeamFragment.OnFavoriteChangedListener, IRequireAccount {

    private ImageButton searchButton;
    private EditText searchInput;
    private RelativeLayout searchLayout;
    private ImageView clearIcon;
    /**
     * The TeamSearchFragment added over main_frame by showContentFragment; null while no overlay
     * is showing, which also decides whether onFavoriteTypeChanged shows the saved toast.
     */
    private AssetsAwareFragment contentFragment;
    /**
     * Starts as SEARCH_TEAM and is reassigned by loadFavoriteFragment before the view model is
     * fetched, since the view model is looked up by this type.
     */
    private MyFavoriteTypeEnum favoriteType = MyFavoriteTypeEnum.SEARCH_TEAM;
    /**
     * Created in setupListeners and posted by the keyboard search action, so sendSearch runs on a
     * later turn of the handler's looper.
     */
    private Runnable searchRunnable;
    /**
     * Kept so that a later bindSearchViews call can detach the previous watcher before it adds a
     * new one.
     */
    private TextWatcher searchWatcher;
    private Handler handler;
    /**
     * Null until the first loadFavoriteFragment call, which is why every dispatch helper checks it
     * first.
     */
    private BaseFavoriteViewModel viewModel;

    /**
     * Launches this screen from the given activity with an explicit intent and no extras.
     */
    public static void start(Activity activity) {
        Intent i = new Intent(activity, MyTeamActivity.class);
        activity.startActivity(i);
    }

    /**
     * init viewModel
     */
    private void initViewModel() {
        // Replaced on each call, so after onSearchCleared the activity talks to the view model for
        // the newly chosen type.
        viewModel = FavoriteViewModelProvider.getViewModel(this, favoriteType);
    }

    /**
     * reset search all ui and data
     */
    private void resetSearch() {
        // Order matters: hide the keyboard, drop the overlay, hide the bar, then empty the text.
        // setText fires the watcher with length 0, which dispatches CLEAR_KEYWORD, and the call
        // below dispatches it again directly.
        KeyboardUtils.hideKeyboard(searchInput);
        removeContentFragment();
        setSearchLayoutVisible(false);
        searchInput.setText("");
        sendClearKeyword();
    }

    /**
     * send clear keyword
     */
    private void sendClearKeyword() {
        if (viewModel != null)
            viewModel.dispatch(new ValueHolder<>(null, FavoriteAction.CLEAR_KEYWORD));
    }

    /**
     * send refresh all data, go back to search team page
     */
    private void sendRefreshAll() {
        if (viewModel != null)
            viewModel.dispatch(new ValueHolder<>(null, FavoriteAction.REFRESH_ALL_TEAM));
    }

    /**
     * load the first page depend on if has favorite teams
     */
    private void loadFavoriteFragment() {
        // When MyFavoriteManager reports favorite tournaments, the type becomes TEAM with a
        // MyTeamFragment and a visible search icon; otherwise it becomes SEARCH_TEAM with a
        // MyTeamSearchFragment and a hidden icon. replace swaps out whatever main_frame held.
        if(MyFavoriteManager.hasFavoriteTournaments()){
            favoriteType = MyFavoriteTypeEnum.TEAM;
            MyTeamFragment teams = MyTeamFragment.newInstance();
            getSupportFragmentManager()
                    .beginTransaction()
                    .setReorderingAllowed(true)
                    .replace(R.id.main_frame, teams)
                    .commit();

            bindSearchViews(true);

        }else{
            favoriteType = MyFavoriteTypeEnum.SEARCH_TEAM;
            MyTeamSearchFragment myTeamSearchFragment = MyTeamSearchFragment.newInstance();
            getSupportFragmentManager()
                    .beginTransaction()
                    .setReorderingAllowed(true)
                    .replace(R.id.main_frame, myTeamSearchFragment)
                    .commit();

            bindSearchViews(false);

        }

        // Must come after favoriteType is set, because the provider is queried with it.
        initViewModel();
    }

    /**
     * Removes the overlay, if any, and clears the field only after the commit call returns; any
     * exception is swallowed and the field keeps its value.
     */
    private void removeContentFragment(){
        try {
            if(getSupportFragmentManager() == null || contentFragment == null) {
                return;
            }
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(contentFragment)
                    .commit();

            contentFragment = null;
        }catch (Exception e){
        }

    }

    @Override
    public void onSearchConfirmed() {
    }

    @Override
    public void onSearchCleared() {
        // Re-evaluates the favorites, so a team added during search can switch the page from
        // SEARCH_TEAM to TEAM and rebind the search views.
        loadFavoriteFragment();
    }

    @Override
    public void onClick(View v) {
        // The search icon opens the bar and the overlay; the clear icon resets everything through
        // resetSearch.
        int id = v.getId();
        if (id == R.id.search) {
            setSearchLayoutVisible(true);
            showContentFragment();
        } else if (id == R.id.clear_icon) {
            resetSearch();
        }
    }

    private void setupListeners() {
        ImageView goBack = (ImageView) findViewById(R.id.go_back);

        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // sendSearch reads the input text when the runnable executes, not when it is posted.
        searchRunnable = new Runnable() {
            @Override
            public void run() {
                sendSearch();
            }
        };

        // Created on the thread running onCreate, so posted runnables run on that thread's looper,
        // the main thread for an activity.
        handler = new Handler();
    }

    /**
     * init search view
     */
    private void bindSearchViews(boolean visible) {
        // Runs on every loadFavoriteFragment call and looks the views up again each time; the flag
        // only sets the search icon's visibility.
        searchButton = (ImageButton) findViewById(R.id.search);
        searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        clearIcon = (ImageView) findViewById(R.id.clear_icon);

        searchInput = (EditText) findViewById(R.id.input_search);

        searchButton.setVisibility(visible ? View.VISIBLE : View.GONE);

        searchButton.setOnClickListener(this);
        clearIcon.setOnClickListener(this);

        // Detaches the watcher of the previous binding (null on the first call), so repeated
        // binding does not stack watchers that would each dispatch on every keystroke.
        searchInput.removeTextChangedListener(searchWatcher);
        searchWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void afterTextChanged(Editable s) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Three or more characters dispatch SEARCH on every change, and shorter text
                // clears the keyword. Typing "liv": "l" and "li" send CLEAR_KEYWORD, and "liv"
                // sends SEARCH with "liv".
                if (s.length() >= 3) {
                    sendSearch();
                } else {
                    sendClearKeyword();
                }
            }
        };
        searchInput.addTextChangedListener(searchWatcher);

        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setSingleLine();

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchInput.clearFocus();
                    KeyboardUtils.hideKeyboard(searchInput);

                    // Under three characters only a toast and CLEAR_KEYWORD are sent. Otherwise
                    // any queued search is dropped before a new one is posted, so at most one
                    // keyboard-triggered search waits in the queue.
                    if (v != null && v.length() < 3) {
                        ToastUtils2.show(R.string.wap_search__tips_enter_3_char, Toast.LENGTH_SHORT);
                        sendClearKeyword();
                    } else {
                        handler.removeCallbacks(searchRunnable);
                        handler.post(searchRunnable);
                    }
                }

                // Returning false reports the action as not consumed, so the framework may still
                // apply its default handling.
                return false;
            }
        });
    }

    /**
     * send search
     */
    private void sendSearch() {
        // Wraps the current text with the SEARCH action; nothing is sent before the view model
        // exists.
        ValueHolder<String> search = new ValueHolder<>(searchInput.getText().toString(), FavoriteAction.SEARCH);
        if (viewModel != null)
            viewModel.dispatch(search);
    }

    /**
     * show or hide the search bar
     */
    private void setSearchLayoutVisible(boolean visible) {
        if (!visible) {
            searchLayout.setVisibility(View.GONE);
        } else {
            searchLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * show the content layout
     */
    private void showContentFragment() {
        // Focus is requested before the keyboard is shown, so the input receives the typing.
        searchInput.requestFocus();
        KeyboardUtils.showKeyboard(getContentView());

        try {
            // The null check stops repeated taps on the search icon from adding a second overlay.
            // add, unlike replace, keeps the favorites fragment underneath.
            if (contentFragment == null) {
                contentFragment = TeamSearchFragment.newInstance();

                if (getSupportFragmentManager() != null) {

                        getSupportFragmentManager()
                                .beginTransaction()
                                .setReorderingAllowed(true)
                                .add(R.id.main_frame, contentFragment)
                                .commit();

                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must precede setupListeners and loadFavoriteFragment, since both look up views in this
        // layout.
        setContentView(R.layout.activity_my_team);

        setupListeners();

        loadFavoriteFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(viewModel != null) {
            // Ends the view model's observation when the activity is destroyed.
            viewModel.stopObserving();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(searchInput);
    }

    @Override
    public void onFavoriteTypeChanged(MyFavoriteTypeEnum mfte) {
        // ACTION_BAR_SEARCH_TEAM closes the search overlay and asks the view model to reload all
        // team data. Any other type only shows the saved toast, and only when no overlay is open.
        if(mfte == MyFavoriteTypeEnum.ACTION_BAR_SEARCH_TEAM) {
            resetSearch();
            sendRefreshAll();
        }else{
            if(contentFragment == null){
                app.favorites.ToastUtils2.showResToast(R.string.my_favourites_settings__saved_toast, 0);
            }
        }
    }
}
