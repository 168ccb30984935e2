/*
 * Shows a dialog for choosing a nickname and saves it through the patron API. The edit field drops
 * whitespace and keeps at most 15 characters. The save button or the keyboard's Done action runs
 * submitNickname, which sends the name and acts on the response's bizCode: it either stores the
 * name locally and closes, reports the name as taken, or shows a generic failure. The constructor
 * builds the dialog once and show() displays it; the optional DismissListener hears every
 * dismissal.
 */
package comment.prematch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.service.ApiServices;
import app.ui.util.KeyboardUtils;
import app.favorites.ToastUtils2;

import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NicknameDialog implements View.OnClickListener, TextView.OnEditorActionListener {
    private final Activity activity;
    private View dialogView;
    private AlertDialog dialog;
    private TextView saveButton;
    private EditText nickEdit;
    private TextView hintView;
    private DismissListener listener;
    private ProgressBar progressBar;
    private Call<BaseResponse<String>> saveCall;
    /**
     * Filters run in order, so whitespace is removed before the length cap is counted. Typing "a
     * b" gives "ab", and pasting 20 letters into an empty field keeps the first 15.
     */
    private final InputFilter[] inputFilters = new InputFilter[] {
            new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = start; i < end; i++) {
                        char c = source.charAt(i);
                        if (!Character.isWhitespace(c)) {
                            sb.append(c);
                        }
                    }
                    return sb.toString();
                }
            },
            new InputFilter.LengthFilter(15)
    };

    public NicknameDialog(Activity activity) {
        this(activity, null);
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * The dialog is built here, so every view field is set before show or any click can reach it.
     */
    public NicknameDialog(Activity activity, DismissListener listener) {
        this.activity = activity;
        this.listener = listener;
        buildDialog();
    }

    @SuppressLint("InflateParams")
    private void buildDialog() {
        dialogView = LayoutInflater.from(activity).inflate(R.layout.spr_nickname_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        saveButton = dialogView.findViewById(R.id.save_btn);
        saveButton.setOnClickListener(this);
        dialogView.findViewById(R.id.cancel_btn).setOnClickListener(this);
        hintView = dialogView.findViewById(R.id.hint_tv);
        progressBar = dialogView.findViewById(R.id.progress_bar);
        nickEdit = dialogView.findViewById(R.id.set_nick_edit);
        nickEdit.setOnClickListener(this);
        nickEdit.setOnEditorActionListener(this);
        nickEdit.setFilters(inputFilters);
        nickEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PERSON_NAME);
        nickEdit.setText("");
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Cancelling by back or an outside touch also forces the activity's soft keyboard hidden.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        });

        // The listener is told on every dismissal, including a cancel, the cancel button and a
        // successful save.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null)
                    listener.onDismiss();
            }
        });

    }

    /**
     * Hides the keyboard and rejects an empty name with a toast before any request is sent.
     */
    private void submitNickname() {
        KeyboardUtils.hideKeyboard(nickEdit);
        final String nickname = nickEdit.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils2.show2(activity.getString(R.string.common_info_setting__please_enter_a_username), 0);
            return;
        }
        // A call still running is cancelled so only the newest request changes the views; its
        // onFailure then returns early.
        if (saveCall != null)
            saveCall.cancel();
        saveButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        saveCall = ApiServices.INSTANCE.getPatronApiService().updateNickname(nickname);
        saveCall.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                saveButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // An HTTP error or an empty body restores the save button but gives no message.
                if (!response.isSuccessful()
                        || response.body() == null)
                    return;
                // bizCode 10000 saves the name in AccountHelper, clears the field and closes the
                // dialog. 11011 shows the taken message in the hint view and keeps the dialog
                // open. Any other code shows a failure toast.
                switch (response.body().bizCode) {
                    case 10000:
                        AccountHelper.getInstance().saveNickName(nickname);
                        ToastUtils2.show2(activity.getString(R.string.common_info_setting__username_saved), 0);
                        nickEdit.setText("");
                        dialog.dismiss();
                        break;
                    case 11011:
                        hintView.setText(activity.getString(R.string.common_info_setting__username_was_taken));
                        break;
                    default:
                        ToastUtils2.show2(activity.getString(R.string.common_info_setting__failed_to_save_username), 0);
                        break;
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                // A cancelled call has been replaced by a newer one, so it leaves the UI alone.
                if (call.isCanceled())
                    return;
                saveButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    public View getInputView() {
        return nickEdit;
    }

    public void show() {
        // Does nothing for a missing or finishing activity.
        if (activity == null || activity.isFinishing())
            return;
        dialog.show();
        KeyboardUtils.showKeyboard(nickEdit);
        // The content view is set on the window after show, which swaps in the inflated layout,
        // and clearing FLAG_ALT_FOCUSABLE_IM lets the edit field bring up the soft keyboard.
        // Without a window the keyboard is hidden and the dialog closed.
        final Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialogWindow.setContentView(dialogView);
        } else {
            KeyboardUtils.hideKeyboard(nickEdit);
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the save and cancel buttons act; a click on the edit field falls through both
        // checks.
        int viewId = v.getId();
        if (viewId == R.id.save_btn) {
            submitNickname();
        } else if (viewId == R.id.cancel_btn) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // Done from the keyboard submits the same way as the save button and consumes the action;
        // other actions are left to default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitNickname();
            KeyboardUtils.hideKeyboard(nickEdit);
            return true;
        }
        return false;
    }
}
