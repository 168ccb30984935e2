/*
 * Lets the user type a letters-and-digits query and sends it to a remote search with option 0, or
 * option 1 after an empty option-0 result. It shows the returned statements in a list, or a
 * message in the loading view. A search starts from the search icon, the keyboard search action or
 * the loading view's button, or once on its own when the intent carries a ticketId extra that
 * prefills the box. The text watcher callbacks switch between the hint view and the result list.
 * Before a new request is sent, the one held in searchCall is cancelled, and callbacks for a
 * cancelled call or a finishing activity do nothing.
 */
package com.elnetia.plugin.elmelio.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.elnetia.android.account.AccountActivationEffect;
import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.model.SportBet;
import com.elnetia.plugin.elmelio.data.Transaction;
import com.elnetia.plugin.elmelio.widget.LoadingView;

import app.elmelio.api.ElmeLioApi;
import app.service.ApiServices;
import app.service.QnApiServices;
import app.ui.util.KeyboardUtils;
import ui.listing.TransactionAdapter;

import java.net.ConnectException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionSearchActivity extends BaseActivity2 implements AccountActivationEffect,
        View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {
    private ElmeLioApi transactionService;

    /**
     * Read from the intent extra "ticketId" and written into the search box by initViews.
     */
    private String ticketId;
    private TextView searchHintView;
    private LoadingView loadingView;
    private ClearEditText searchEditText;
    private RecyclerView resultList;
    // set when the older-history search is chosen; cleared when the query text changes
    private boolean searchFlag;
    /**
     * Text as it was just before the latest edit, captured in beforeTextChanged so that
     * onTextChanged and afterTextChanged can compare it with the new text.
     */
    private String lastQueryText;
    private TransactionAdapter adapter;
    /**
     * Statements from the last non-empty response; onTextChanged checks it and empties it in place
     * when the box is cleared.
     */
    private List<Transaction> transactions;

    // run one search for the ticket id passed in the intent
    private boolean pendingTicketSearch;

    private InputFilter alphanumericFilter;

    /**
     * The request in flight; it is kept so that the next search can cancel it, and its callbacks
     * then return early through isCanceled.
     */
    private Call<BaseResponse<SportBet>> searchCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.spr_activity_transaction_search);

        if (transactionService == null) {
            transactionService = QnApiServices.INSTANCE.getInstance();
        }

        if (getIntent() != null) {
            ticketId = getIntent().getStringExtra("ticketId");
            // True only for a non-empty extra; onTextChanged consumes it when initViews puts the
            // extra into the box.
            pendingTicketSearch = !TextUtils.isEmpty(ticketId);
        }

        // accept only letters and digits
        alphanumericFilter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                    int dstart, int dend) {
                // Any character that is not a letter or digit drops the whole inserted chunk by
                // returning an empty replacement, while null keeps the input as typed; for example
                // pasting "AB-12" inserts nothing.
                for (int i = start; i < end; i++) {
                    if (!Character.isLetterOrDigit(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };
        // Runs last because it installs the filter built above and prefills the box from ticketId
        // read above.
        initViews();

    }

    /**
     * Builds a fresh adapter on every result and passes the search option (0 or 1) as the selected
     * position, with the footer turned off.
     */
    private void showResults(List<Transaction> transactions, int historySearch) {
        adapter = new TransactionAdapter(this, transactions);
        adapter.setShowFooter(false);
        adapter.setSelectedPosition(historySearch);
        resultList.setAdapter(adapter);
        resultList.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initViews() {
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.search_icon).setOnClickListener(this);
        searchEditText = (ClearEditText) findViewById(R.id.search_text);
        searchEditText.addTextChangedListener(this);
        searchEditText.setMaxLength(27);
        searchEditText.setErrorView(findViewById(R.id.target_hint));
        searchEditText.setOnEditorActionListener(this);
        searchEditText.setFilters(new InputFilter[]{alphanumericFilter});
        searchHintView = findViewById(R.id.search_hint_view);

        loadingView = (LoadingView)findViewById(R.id.loading);
        loadingView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The "history" tag is set only after an empty option-0 result, so this button
                // then asks for option 1; otherwise it repeats option 0, for example after an
                // error.
                if("history".equals(loadingView.getTag())){
                    search(1);
                    searchFlag = true;

                }else{
                    searchFlag = false;
                    search(0);
                }
            }
        });

        resultList = (RecyclerView) findViewById(R.id.search_result_list);

        // The filters and text watcher are already set, so this setText goes through the filter
        // and fires onTextChanged, which runs the pending ticket search.
        if (!TextUtils.isEmpty(ticketId)){
            searchEditText.setText(ticketId);
            searchEditText.setSelection(searchEditText.getText().length());
            searchEditText.clearFocus();
            KeyboardUtils.hideKeyboard(searchEditText);
        }
    }

    /**
     * An empty query stops in validateQuery before any network work.
     */
    private void search(final int option) {
        String query = searchEditText.getText().toString();
        if (!validateQuery(query)) {
            return;
        }

        // Cancelling the previous call makes its late callbacks return early, so an old result
        // cannot overwrite a newer one.
        if (searchCall != null) {
            searchCall.cancel();
        }
        loadingView.showLoading();

        searchCall = ApiServices.INSTANCE.getPocketApiService().searchTransactions(query, option);
        searchCall.enqueue(new Callback<BaseResponse<SportBet>>() {
            @Override
            public void onFailure(Call<BaseResponse<SportBet>> call, Throwable t) {
                if (call.isCanceled() || isFinishing()) {
                    return;
                }
                // A connection failure uses the view's own error state, and any other failure
                // shows a generic message.
                if (t instanceof ConnectException) {
                    loadingView.showError();
                } else {
                    loadingView.showErrorMessage(getString(R.string.common_feedback__something_went_wrong_tip));
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<SportBet>> call,
                    Response<BaseResponse<SportBet>> response) {
                if (call.isCanceled() || isFinishing()) {
                    return;
                }
                loadingView.hide();
                // A null or unsuccessful HTTP response, and a body without data, both show the
                // same search-failed message.
                if (response == null || !response.isSuccessful()) {
                    loadingView.showErrorMessage(getString(R.string.wap_search__failed));
                    return;
                }
                BaseResponse<SportBet> ret = response.body();
                if (ret == null || !ret.hasData()) {
                    loadingView.showErrorMessage(getString(R.string.wap_search__failed));
                    return;
                }
                // With no statements, option 0 offers the older-history action and tags the view
                // so that its click runs option 1, while option 1 shows a plain empty message with
                // no further step.
                if (ret.data.statements == null || ret.data.statements.size() == 0) {
                    if (option == 0) {
                        loadingView.showErrorWithAction(getString(R.string.page_transaction__no_results_at_this_time),
                                getString(R.string.page_transaction__search_older_histories));
                        loadingView.setTag("history");
                        if (resultList != null){
                            resultList.setVisibility(View.GONE);
                        }

                    } else {
                        loadingView.showEmptyMessage(getString(R.string.page_transaction__no_results_at_this_time));
                    }
                    return;
                }

                resultList.setVisibility(View.VISIBLE);
                // Kept so that later edits can tell whether there are results to show again.
                transactions = ret.data.statements;
                showResults(transactions, option);
            }
        });

    }

    /**
     * On an empty query, hides the hint and sets an error on the edit text (its error view is
     * target_hint) and returns false; otherwise clears the error.
     */
    private boolean validateQuery(String query) {
        if (TextUtils.isEmpty(query)) {
            searchHintView.setVisibility(View.GONE);
            searchEditText.setError(getString(R.string.page_transaction__please_enter_a_ticket_id_or_trade_number));
            return false;
        }
        searchEditText.setError(null);
        return true;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String query = editable.toString();
        // Any edit that changes the text drops the older-history choice.
        if(!query.equals(lastQueryText)){
            searchFlag = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        lastQueryText = charSequence.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String query = s.toString();
        loadingView.hide();

        // True unless the new text ends with the old text. For example, "AB" to "ABC" gives true,
        // since "ABC" does not end with "AB", while "AB" to "XAB" gives false.
        boolean newSearchFlag = !query.endsWith(lastQueryText);
        if (query.length() != 0) {
            if (transactions == null || transactions.size() == 0 || newSearchFlag) {
                searchEditText.setError(null);
                resultList.setVisibility(View.GONE);
                searchHintView.setVisibility(View.VISIBLE);
            } else {
                resultList.setVisibility(View.VISIBLE);
                searchHintView.setVisibility(View.GONE);
            }
            // Whatever the branch above chose, this block sets the final visibility: the pending
            // intent search shows the list and runs once, and any other edit shows the hint.
            if (pendingTicketSearch){
                searchHintView.setVisibility(View.GONE);
                resultList.setVisibility(View.VISIBLE);
                search(0);
                pendingTicketSearch = false;
            }else {
                searchHintView.setVisibility(View.VISIBLE);
                resultList.setVisibility(View.GONE);
            }

        } else {
            // edittext内容为空, 清空所有数据
            if(transactions != null && transactions.size() != 0){
                transactions.clear();
            }
            if (adapter != null) {
                // Asks the adapter to redraw after the list was emptied.
                adapter.notifyDataSetChanged();
            }
            searchHintView.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel) {
            // Calls the superclass back handling directly.
            super.onBackPressed();
        } else if (id == R.id.search_icon) {
            searchHintView.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
            // The search icon and the keyboard search action do the same steps: show the list,
            // hide the hint, hide the keyboard and search with option 0.
            KeyboardUtils.hideKeyboard(searchEditText);
            search(0);
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
        // Only the search action is consumed; returning false leaves other editor actions to their
        // default handling.
        if(action == EditorInfo.IME_ACTION_SEARCH){
            InputMethodManager imm = (InputMethodManager) getSystemService(  Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            searchHintView.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
            search(0);
            return true;
        }

        return false;
    }
}
