/*
 * Searches tournament results for a typed query of at least four characters and lists them. Each
 * edit updates an inline hint and enables or disables the search icon. `search()` runs when the
 * icon is tapped, when the keyboard's Done key is pressed, or when the loading view is tapped. It
 * clears the current list, cancels any running request and starts a new one through the results
 * service. The async callback then either puts a state on the loading view or fills the shared
 * item list and installs a fresh adapter. The keyboard is hidden on pause, on destroy and after
 * most actions.
 */
package com.elnetia.plugin.elmelio.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.Results;
import com.elnetia.plugin.elmelio.data.Tournament;
import com.elnetia.plugin.elmelio.results.ResultsLoadingView;
import com.elnetia.plugin.elmelio.widget.ClearEditText;

import resultoptions.ResultsAdapter;

import app.api2.LorveMexService;
import app.service.ApiServices;
import app.specifier.NetworkUtils;
import app.ui.util.KeyboardUtils;
import app.res.DrawableLoader;

import java.util.ArrayList;
import java.util.List;

import items.HeaderItem;
import items.ListItem;

import io.OrderConverter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResultsSearchActivity extends BaseActivity2 implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {
    /**
     * Obtained once per activity from the shared service holder, and every search request goes
     * through it.
     */
    private final LorveMexService resultsApi = ApiServices.INSTANCE.getLorveMexApiService();
    /**
     * Backing list shared with each adapter; `search()` clears it in place, so the old adapter
     * must be notified before a new request starts.
     */
    private List<ListItem> tournamentItems = new ArrayList<>();
    /**
     * Latest request, kept so a newer search can cancel it; callbacks drop any response whose call
     * was canceled.
     */
    private Call<BaseResponse<Results>> searchCall;


    private ClearEditText searchEditText;
    private RecyclerView recyclerView;
    private ResultsLoadingView loadingView;
    private ImageButton searchIcon;
    private ResultsAdapter resultsAdapter;
    private String query;

    private void search() {

        // Only hides the cursor and drops focus; callers hide the keyboard separately.
        setSearchFocus(false);
        loadingView.showLoading();


        query = searchEditText.getText().toString();
        tournamentItems.clear();

        // Stays null until the first search that produces items, so there may be nothing to notify
        // yet.
        if (resultsAdapter != null) {
            resultsAdapter.notifyDataSetChanged();
        }


        // Cancelling before the length and network checks means a response from an older query
        // cannot refill the list after it was emptied here.
        if (searchCall != null) {
            searchCall.cancel();
        }

        // Queries shorter than 4 characters are not searched
        if (TextUtils.isEmpty(query) || query.length() < 4) {
            // For example "abc" clears the hint, shows the empty state and sends no request.
            searchEditText.setError(null);
            loadingView.showEmpty();
            return;
        }

        if (!NetworkUtils.isNetworkConnected(this)) {
            loadingView.showNoNetwork();
            // The retry listener removes itself before searching again, so one tap on the offline
            // view starts exactly one new attempt.
            loadingView.setRootOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingView.setRootOnClickListener(null);
                    search();
                }
            });
            return;
        }

        if (searchCall != null) {
            searchCall.cancel();
        }

        searchCall = resultsApi.getEventResultsByGame(query);
        searchCall.enqueue(new Callback<BaseResponse<Results>>() {
            @Override
            public void onResponse(Call<BaseResponse<Results>> call, Response<BaseResponse<Results>> response) {
                // Skips view updates while the activity is closing, and ignores responses
                // superseded by a newer search.
                if (isFinishing() || call.isCanceled()) {
                    return;
                }

                // A non-2xx HTTP status shows the error state, whereas a body without tournaments
                // below shows the empty state instead.
                if (response == null || !response.isSuccessful()) {
                    // HTTP Error
                    loadingView.showError();
                    return;
                }

                BaseResponse<Results> body = response.body();

                if (body == null || body.data == null || body.data.tournaments == null) {
                    // Data Error
                    loadingView.showEmpty();
                    return;
                }

                List<Tournament> dataResults = body.data.tournaments;

                if (dataResults.size() > 0) {
                    loadingView.hide();
                    // Conversion can yield no items even when tournaments came back; that case
                    // falls through to the empty state. If it yields 3 items, the header makes 4
                    // rows.
                    List<ListItem> items = OrderConverter.convertTournaments(dataResults, true);
                    if(items.size() > 0) {
                        items.add(0, new HeaderItem());
                        tournamentItems.addAll(items);
                        // A new adapter is built on every successful search, always over the same
                        // shared list.
                        resultsAdapter = new ResultsAdapter(ResultsSearchActivity.this, tournamentItems);
                        recyclerView.setAdapter(resultsAdapter);
                        return;
                    }
                }
                loadingView.showEmpty();
            }

            @Override
            public void onFailure(Call<BaseResponse<Results>> call, Throwable t) {
                if (isFinishing() || call.isCanceled()) {
                    return;
                }
                // Reached for transport failures that were not caused by cancelling this call.
                loadingView.showError();
            }
        });
    }

    public void setSearchFocus(boolean focus) {
        if (focus) {
            searchEditText.requestFocus();
            searchEditText.setCursorVisible(true);
            KeyboardUtils.showKeyboard(searchEditText);
        } else {
            searchEditText.clearFocus();
            searchEditText.setCursorVisible(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id because the activity is the click listener for several views.
        if (view.getId() == R.id.results_cancel) {
            KeyboardUtils.hideKeyboard(searchEditText);
            // The keyboard is hidden before leaving so it does not linger over the previous
            // screen.
            super.onBackPressed();
        } else if (view.getId() == R.id.results_search_icon) {
            search();
            KeyboardUtils.hideKeyboard(searchEditText);
        } else if (view.getId() == R.id.results_edit_text) {
            setSearchFocus(true);
        } else if (view.getId() == R.id.root) {
            // Tapping outside the field drops focus and closes the keyboard.
            setSearchFocus(false);
            KeyboardUtils.hideKeyboard(searchEditText);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pans the window when the keyboard opens instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.spr_activity_results_search);
        searchEditText = (ClearEditText) findViewById(R.id.results_edit_text);
        searchEditText.setOnClickListener(this);

        loadingView = (ResultsLoadingView) findViewById(R.id.results_search_loading_view);
        // Tapping the loading view retries the search with the current text.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

        Drawable drawableClear = DrawableLoader.getDrawable(
                this,
                R.drawable.spr_close
        );

        searchEditText.setClearDrawable(drawableClear);
        // Messages passed to `setError` appear in this hint view.
        searchEditText.setErrorView((TextView) findViewById(R.id.results_hint_view));
        searchEditText.setOnEditorActionListener(this);
        searchEditText.addTextChangedListener(this);

        searchIcon = (ImageButton) findViewById(R.id.results_search_icon);
        searchIcon.setOnClickListener(this);
        // Disabled until the field holds text; `onTextChanged` keeps it in step.
        searchIcon.setEnabled(false);

        recyclerView = (RecyclerView) findViewById(R.id.results_search_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.results_cancel).setOnClickListener(this);
        KeyboardUtils.showKeyboard(searchEditText);

        findViewById(R.id.root).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeyboardUtils.hideKeyboard(searchEditText);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action triggers a search, and returning true consumes it; other actions
        // return false and get default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            search();
            KeyboardUtils.hideKeyboard(searchEditText);
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(searchEditText);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Length 1 to 3 shows the hint, while 0 or 4+ clears it. The icon is enabled for any
        // non-empty text, so tapping it with "ab" reaches the short-query branch of `search()`.
        if (s.length() > 0 && s.length() < 4) {
            searchEditText.setError(getString(R.string.live_result__search_error_message));
        } else {
            searchEditText.setError(null);
        }

        // Focus and the keyboard are re-requested on every edit.
        setSearchFocus(true);

        searchIcon.setEnabled(!TextUtils.isEmpty(s));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
