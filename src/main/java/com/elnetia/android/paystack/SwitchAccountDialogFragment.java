/*
 * Shows saved accounts in a bottom sheet three fifths of the screen tall, where the user can pick
 * one, delete accounts in edit mode, or switch to paying with a new card. onCreate reads the
 * account list from the "param1" argument, and bindViews hands it to an AssetAdapter. After a
 * local removal that adapter is told to redraw. Results go back through OnAccountSwitchListener: a
 * tapped position on selection, 0 or -1 after a delete, and onPlayWithNewCard for the new card
 * button. A delete changes the local list first and then sends the server request, whose outcome
 * only shows a toast.
 */
package com.elnetia.android.paystack;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.service.ApiServices;
import app.util.ConnectivityReceiver;
import app.favorites.ToastUtils2;

import com.google.gson.JsonObject;
import com.elnetia.android.data.AssetData;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.android.paystack.recyclerview.AccountViewHolder;
import com.elnetia.android.paystack.recyclerview.AssetAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SwitchAccountDialogFragment extends DialogFragment
            implements View.OnClickListener, AccountViewHolder.AccountActionListener {
    /**
     * Filled from "param1" in onCreate; onItemAction reads it without a null check, so the
     * argument must be present.
     */
    private List<AssetData.AccountsBean> accounts;
    private AssetAdapter<AssetData.AccountsBean> accountAdapter;
    private TextView editButton;
    private TextView playWithNewCardView;
    /**
     * Optional; each callback below is guarded with a null check.
     */
    private SwitchAccountDialogFragment.OnAccountSwitchListener switchListener;

    /**
     * The caller has already removed the account locally, so this request only produces a toast. A
     * failed or skipped request does not restore the account.
     */
    private void deleteAccount(int accountId) {
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        // When offline, a toast is shown and no request is sent, yet the account already removed
        // from the list stays removed.
        if (!ConnectivityReceiver.getInstance().isConnected()) {
            ToastUtils2.showLong(R.string.common_feedback__please_check_your_internet_connection_and_try_again);
            return;
        }
        Call<BaseResponse<JsonObject>> call = ApiServices.INSTANCE.getPocketApiService().deleteAccount(accountId);
        call.enqueue(new Callback<BaseResponse<JsonObject>>() {
            @Override
            public void onResponse(Call<BaseResponse<JsonObject>> call, Response<BaseResponse<JsonObject>> response) {
                Activity activity = getActivity();
                // Results may arrive after the dialog has closed, so they are dropped when the
                // activity is gone or finishing, the call was cancelled or the fragment is
                // detached.
                if (activity == null || activity.isFinishing() || call.isCanceled() || isDetached()) {
                    return;
                }
                BaseResponse<JsonObject> resBody = response.body();
                // An HTTP success with a body can still carry an app-level failure, which shows
                // the server message or a default error.
                if (response.isSuccessful() && resBody != null) {
                    if (resBody.isSuccessful()) {
                        ToastUtils2.showMessage(getActivity().getResources().getString(R.string.common_feedback__delete_success));
                    } else {
                        ToastUtils2.showOrDefaultError(resBody.message);
                    }
                } else {
                    ToastUtils2.show(R.string.common_feedback__sorry_something_went_wrong, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<JsonObject>> call, Throwable t) {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing() || call.isCanceled() || isDetached()) {
                    return;
                }
                ToastUtils2.show(R.string.common_feedback__sorry_something_went_wrong, Toast.LENGTH_SHORT);
            }
        });
    }

    private void bindViews(Dialog dialog) {
        this.editButton = dialog.findViewById(R.id.edit);
        this.editButton.setOnClickListener(this);
        // The tag starts as false, meaning edit mode is off; onClick casts it back to boolean, so
        // it must always hold a Boolean.
        this.editButton.setTag(false);
        this.playWithNewCardView = dialog.findViewById(R.id.play_with_new_card);
        this.playWithNewCardView.setOnClickListener(this);
        dialog.findViewById(R.id.close_img).setOnClickListener(this);
        // The adapter gets the current accounts list and reports item actions back to onItemAction
        // through this fragment.
        accountAdapter = new AssetAdapter<>(getContext(), accounts, "ACCOUNT");
        accountAdapter.setLayoutRes(R.layout.item_switch_card_or_account);
        accountAdapter.setAccountListener(this);
        RecyclerView cardList = dialog.findViewById(R.id.card_list);
        cardList.setAdapter(accountAdapter);
        cardList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    public static SwitchAccountDialogFragment newInstance(List<AssetData.AccountsBean> accounts) {
        SwitchAccountDialogFragment fragment = new SwitchAccountDialogFragment();
        Bundle args = new Bundle();
        // The cast requires the caller to pass an ArrayList of Parcelable elements; any other List
        // implementation throws ClassCastException here.
        args.putParcelableArrayList("param1", (ArrayList<? extends Parcelable>) accounts);
        fragment.setArguments(args);
        return fragment;
    }

    public void setSwitchListener(SwitchAccountDialogFragment.OnAccountSwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    @SuppressLint({"NonConstantResourceId", "NotifyDataSetChanged"})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.edit) {
            // The tag holds whether edit mode is currently on
            boolean show = (boolean) this.editButton.getTag();
            // Entering edit mode disables the new card button and leaving it enables it again; the
            // adapter receives the new mode and redraws all rows.
            if (!show) {
                this.editButton.setText(getString(R.string.common_functions__done));
                this.editButton.setTag(true);
                this.playWithNewCardView.setEnabled(false);
            } else {
                this.playWithNewCardView.setEnabled(true);
                this.editButton.setText(getString(R.string.common_functions__edit));
                this.editButton.setTag(false);
            }
            accountAdapter.setShowSelection(!show);
            accountAdapter.notifyDataSetChanged();
        } else if (id == R.id.play_with_new_card) {
            // The listener is told before the dialog closes.
            if (switchListener != null) {
                switchListener.onPlayWithNewCard();
            }
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        } else if (id == R.id.close_img) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() == null) {
            dismiss();
        }
        if (getArguments() != null) {
            accounts = getArguments().getParcelableArrayList("param1");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        dialog.setContentView(R.layout.fragment_switch_account);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Integer math multiplies first: a 2400 px tall display gives 2400 * 3 / 5 = 1440 px, and
        // a 2401 px display gives 7203 / 5 = 1440 px.
        layoutParams.height = dm.heightPixels * 3 / 5;
        window.setAttributes(layoutParams);
        bindViews(dialog);
        return dialog;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onItemAction(int position, boolean delete) {
        // Only a delete at an in-range position is handled here; every other call, including a
        // delete past the end, goes to the selection branch.
        if (delete && accounts.size() > position) {
            int accountId = accounts.get(position).id;
            // A non-zero selectedId marks the account as the currently selected one.
            boolean needSelected = accounts.get(position).selectedId != 0;
            // Removed before the request is sent, so the list changes even if the server delete
            // fails.
            accounts.remove(position);
            deleteAccount(accountId);
            if (accounts.size() > 0) {
                // The deleted account was the selected one, so fall back to the first
                if (needSelected && switchListener != null) {
                    switchListener.onAccountSelected(0);
                }
                accountAdapter.notifyDataSetChanged();
            } else {
                // The list is now empty, so -1 tells the listener no account remains, and the
                // dialog closes.
                if (switchListener != null) {
                    switchListener.onAccountSelected(-1);
                }
                dismiss();
            }
        } else {
            // Without a listener a tap does nothing and the dialog stays open.
            if (switchListener != null) {
                switchListener.onAccountSelected(position);
                dismiss();
            }
        }
    }

    public interface OnAccountSwitchListener {
        void onAccountSelected(int position);
        void onPlayWithNewCard();
    }
}
