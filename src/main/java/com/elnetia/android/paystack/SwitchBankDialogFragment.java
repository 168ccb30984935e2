/*
 * Shows a category's banks in a bottom sheet, fetching them from the server each time the dialog
 * is built. The bank whose code matches the preselected code is marked. onCreate reads categoryId
 * and selectedBankCode from the arguments and keeps the activity, which onCreateDialog then uses
 * for the dialog, window and height. bindViews wires the list and starts loadBanks. A response
 * replaces the banks list, applySelectedBank flags the match and pushes the list to the adapter,
 * and a tapped position goes to OnBankSelectedListener before the dialog closes. Starting a new
 * load cancels the previous call.
 */
package com.elnetia.android.paystack;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.service.ApiServices;
import app.util.ConnectivityReceiver;
import app.favorites.ToastUtils2;

import com.elnetia.android.data.BankAsset;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.android.paystack.recyclerview.AssetAdapter;
import com.elnetia.android.paystack.recyclerview.BankViewHolder;
import com.elnetia.android.user.LoadingView;

import java.util.ArrayList;
import java.util.List;

import app.country.CountryManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SwitchBankDialogFragment<T> extends DialogFragment implements BankViewHolder.BankClickListener {
    /**
     * Captured in onCreate and null if there was no activity; onCreateDialog uses it without a
     * check.
     */
    private Activity activity;
    private AssetAdapter<BankAsset.EntityListBean> bankAdapter;
    private RecyclerView bankList;
    private OnBankSelectedListener bankSelectedListener;
    /**
     * The request in flight, or null once a response has been handled; a new load cancels it
     * first.
     */
    private Call<BaseResponse<BankAsset>> banksCall;
    private List<BankAsset.EntityListBean> banks;
    private LoadingView loadingView;
    /**
     * May be null or empty, and then no bank is marked.
     */
    private String selectedBankCode;
    private int categoryId;

    /**
     * Acts only on a non-empty list and clears every flag first, then marks only the first match;
     * with codes A, B, B and a selected code of B, only the first B is flagged.
     */
    private void applySelectedBank() {
        if (this.banks != null) {
            if (banks.size() > 0) {
                clearSelectedBanks();
                if (!TextUtils.isEmpty(selectedBankCode)) {
                    for (BankAsset.EntityListBean bank : banks) {
                        // Each bank needs a non-null bankCode, since it is dereferenced here.
                        if (bank.bankCode.equals(selectedBankCode)) {
                            // The flag stores the code itself, while an empty string means not
                            // selected.
                            bank.selectedBank = selectedBankCode;
                            break;
                        }
                    }
                }
                bankAdapter.setItems(banks);
                bankAdapter.notifyDataSetChanged();
            }
        }
    }

    private void clearSelectedBanks() {
        for (BankAsset.EntityListBean bank : banks) {
            if (bank != null) {
                bank.selectedBank = "";
            }
        }
    }

    private void bindViews(Dialog dialog) {
        loadingView = dialog.findViewById(R.id.loading);
        dialog.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
        // The adapter starts with the empty list made in onCreate and is refilled by
        // applySelectedBank after a response.
        bankAdapter = new AssetAdapter<>(getContext(), banks, "BANK");
        bankAdapter.setBankListener(this);
        bankAdapter.setLayoutRes(R.layout.item_bank_list);
        bankList = dialog.findViewById(R.id.bank_list);
        bankList.setLayoutManager(new LinearLayoutManager(activity));
        bankList.setAdapter(bankAdapter);
        // Tapping the loading view retries the request
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadBanks();
            }
        });
        // The first load starts as soon as the views are bound, which happens each time the dialog
        // is created.
        loadBanks();
    }

    public static SwitchBankDialogFragment newInstance(int categoryId, String selectedBankCode) {
        SwitchBankDialogFragment fragment = new SwitchBankDialogFragment<>();
        Bundle args = new Bundle();
        args.putInt("param1", categoryId);
        args.putString("param2", selectedBankCode);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadBanks() {
        // Offline: a toast is shown, the loading view is hidden and no request is made.
        if (!ConnectivityReceiver.getInstance().isConnected()) {
            ToastUtils2.showLong(R.string.common_feedback__please_check_your_internet_connection_and_try_again);
            loadingView.hide();
            return;
        }
        // The spinner is switched on only when the loading view is already on screen.
        if (loadingView.isShown()) {
            loadingView.showLoading();
        }
        // Cancelling the earlier call makes its callbacks return early through their isCanceled
        // checks, so only the latest response updates the list.
        if (banksCall != null) {
            banksCall.cancel();
        }
        // For Ghana, the channel-specific endpoint is called with a fixed channel name; every
        // other country uses the plain bank list endpoint for the category.
        if (CountryManager.isGhana()) {
            banksCall = ApiServices.INSTANCE.getPocketApiService().getBanksByChannel(categoryId, "GTBank-gateway-GhIPSS");
        } else {
            banksCall = ApiServices.INSTANCE.getPocketApiService().getBanks(categoryId);
        }
        banksCall.enqueue(new Callback<BaseResponse<BankAsset>>() {
            @Override
            public void onResponse(Call<BaseResponse<BankAsset>> call, Response<BaseResponse<BankAsset>> response) {
                if (call.isCanceled() || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Cleared so a later load has nothing left to cancel.
                banksCall = null;
                loadingView.hide();
                if (!response.isSuccessful()) {
                    loadingView.showError();
                    return;
                }
                BaseResponse<BankAsset> banksBase = response.body();
                if (banksBase != null && banksBase.data != null) {
                    banks = banksBase.data.entityList;
                    applySelectedBank();
                } else if (banksBase != null) {
                    ToastUtils2.showOrDefaultError(banksBase.message);
                } else {
                    ToastUtils2.showOrDefaultError("");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<BankAsset>> call, Throwable t) {
                // Cancelled calls are ignored; any other failure shows the error state, which can
                // be tapped to retry.
                if (call.isCanceled()) {
                    return;
                }
                loadingView.showError();
            }
        });
    }

    @Override
    public void onBankClick(int position) {
        // Without a listener a tap neither selects nor dismisses. With a listener the dialog
        // closes even when the position is out of range.
        if (bankSelectedListener != null) {
            if (banks != null && banks.size() > position) {
                bankSelectedListener.onBankSelected(banks.get(position));
            }
            dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() == null) {
            this.dismiss();
        } else {
            activity = getActivity();
        }
        if (getArguments() != null) {
            selectedBankCode = getArguments().getString("param2");
            categoryId = getArguments().getInt("param1");
        }
        // Starts empty so the adapter has a non-null list before the first response.
        banks = new ArrayList<>();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(activity, R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        dialog.setContentView(R.layout.fragment_switch_bank);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is three fifths of the display height in whole pixels, so a 2000 px display
        // gives 1200 px.
        layoutParams.height = activity.getWindowManager().getDefaultDisplay().getHeight() * 3 / 5;
        window.setAttributes(layoutParams);
        bindViews(dialog);
        return dialog;
    }

    public void setBankSelectedListener(OnBankSelectedListener bankSelectedListener) {
        this.bankSelectedListener = bankSelectedListener;
    }

    public interface OnBankSelectedListener {
        void onBankSelected(BankAsset.EntityListBean bankBean);
    }
}
