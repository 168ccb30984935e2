/*
 * Lets the user pick an avatar from a gallery and save it. onCreate builds the views, then
 * subscribes to the view model's two results, then starts the gallery load. Gallery results drive
 * the loading view and fill the adapter. The save button sends the adapter's selection to the view
 * model. A successful update stores that path through avatarSaver, returns RESULT_OK, shows a
 * toast and closes.
 */
package com.elnetia.android.user.avatar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import helpers.ToastHelper;

import com.dorrimex.android.common.util.Result;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.IRequireAccount;
import com.elnetia.android.user.LoadingView;
import com.elnetia.android.widget.ProgressButton;

import account.AccountHelper2;

import java.net.ConnectException;
import java.util.List;

public class ChangeAvatarActivity extends BaseChangeAvatarActivity implements View.OnClickListener, IRequireAccount {
    /**
     * Filled by ChangeAvatarSaverInjector and used only after a successful update.
     */
    AccountHelper2 avatarSaver;

    private ProgressButton saveButton;
    private LoadingView loadingView;
    private AvatarAdapter avatarAdapter;
    /**
     * The current avatar path from the "prev_avatar" extra. It may be null, and it is shown as the
     * selection each time the gallery loads.
     */
    private String prevAvatar;

    /**
     * The path sent to the view model. It is kept so onSaveSuccess stores the uploaded path rather
     * than whatever is selected by then.
     */
    private String pendingAvatar;

    private ChangeAvatarViewModel viewModel;

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(ChangeAvatarViewModel.class);
        // Both observers touch views, so they can only run once initViews has created them.
        viewModel.updateResult.observe(this, this::handleUploadState);
        viewModel.avatarList.observe(this, this::handleGalleryState);
    }

    private void showErrorDialog(String message) {
        // An empty message falls back to the connection advice text.
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.common_feedback__please_check_your_internet_connection_and_try_again);
        }

        // No dialog is shown once the activity is finishing.
        if (!isFinishing()) {
            new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.common_functions__ok, null)
                    .show();
        }
    }

    private void loadGallery() {
        viewModel.loadAvatars();
    }

    private void initViews() {
        Intent intent = getIntent();
        prevAvatar = intent.getStringExtra("prev_avatar");

        avatarAdapter = new AvatarAdapter(this);
        RecyclerView avatarView = findViewById(R.id.avatar_grid);
        // Four avatars per grid row.
        avatarView.setLayoutManager(new GridLayoutManager(this, 4));
        avatarView.setAdapter(avatarAdapter);

        saveButton = findViewById(R.id.save_btn);
        saveButton.setOnClickListener(this);

        ((TextView) findViewById(R.id.goback)).setOnClickListener(this);

        loadingView = findViewById(R.id.loading);
        // A tap on the loading or error view restarts the whole gallery load.
        loadingView.setOnClickListener(this::onRetryClick);
    }

    private void handleUploadState(Result state) {
        if (state instanceof Result.Loading) {
            // The button is held in its loading state while the request is pending, and any later
            // state clears it before the outcome is handled.
            saveButton.setLoading(true);
        } else {
            saveButton.setLoading(false);
            if (state instanceof Result.Success) {
                onSaveSuccess();
            } else if (state instanceof Result.Failure) {
                // Every upload failure gets the same message; the throwable is not read.
                String message = getString(R.string.my_account__failed_to_upload_avatar);
                showErrorDialog(message);
            }
        }
    }

    private void handleGalleryState(Result state) {
        if (state instanceof Result.Loading) {
            loadingView.showLoading();
        } else {
            loadingView.hide();
            if (state instanceof Result.Success) {
                // Each success resets the selection to prevAvatar, so a retried load drops a
                // choice made earlier.
                List<String> avatarList = (List<String>) ((Result.Success) state).getData();
                avatarAdapter.setAvatars(avatarList, prevAvatar);
            } else if (state instanceof Result.Failure) {
                // A connection failure gets its own message, any other failure the generic one
                Object throwable = ((Result.Failure) state).getThrowable();
                if (throwable instanceof ConnectException) {
                    loadingView.showErrorMessage(getString(R.string.common_feedback__no_internet_connection_try_again));
                } else {
                    loadingView.showErrorMessage(getString(R.string.my_account__failed_to_load_gallery));
                }
            }
        }
    }

    private void onRetryClick(View v) {
        loadGallery();
    }

    private void onSaveSuccess() {
        // An empty pending path skips storing but still reports RESULT_OK.
        if (!TextUtils.isEmpty(pendingAvatar)) {
            avatarSaver.saveAvatarUrl(pendingAvatar);
        }
        setResult(Activity.RESULT_OK);

        String message = getString(R.string.my_account__avatar_saved);
        ToastHelper.show(message, Toast.LENGTH_SHORT);

        finish();
    }

    private void saveAvatar(final String avatarUrl) {
        // No selection, meaning no tap and no prev_avatar, closes with a toast and without calling
        // setResult.
        if (TextUtils.isEmpty(avatarUrl)) {
            String message = getString(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you);
            ToastHelper.show(message, Toast.LENGTH_SHORT);
            finish();
            return;
        }
        pendingAvatar = avatarUrl;
        viewModel.updateAvatar(avatarUrl);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.goback) {
            finish();
        } else if (v.getId() == R.id.save_btn) {
            saveAvatar(avatarAdapter.getSelectedAvatar());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_avatar);
        // The views must exist before initViewModel attaches observers and before loadGallery
        // posts states to them.
        initViews();
        initViewModel();
        loadGallery();
    }

}
