/*
 * Lets the user enter a payment transaction ID and sends it to the payment service as a manual
 * claim. onCreate picks the layout for the current country: Ghana shows a second input plus a
 * payment-type dropdown, and the other countries use the single code field. The submit button is
 * enabled only while the visible field has text. submitClaim posts the ID (and, for Ghana, the
 * chosen channel) and shows the server's reason in a dialog. The dialog's OK button either clears
 * the input or opens the transactions page, depending on the match result.
 */
package com.elnetia.plugin.elmelio.activities;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.api2.PaymentApiService;
import app.country.CountryManager;
import app.deposit2.DepositMethod;
import app.gift.navigation.Destination;
import app.service.ApiServices;
import app.ui.util.ViewUtils;
import app.util.DrawableTint;
import app.util.ServiceLocator;
import app.favorites.ToastUtils2;

import com.elnetia.android.App;
import com.elnetia.android.account.AccountActivationEffect;
import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.android.paystack.PaymentMethodProvider;
import com.elnetia.android.widget.ProgressButton;
import com.elnetia.android.widget.StatusSpinnerAdapter;
import com.elnetia.plugin.elmelio.data.ManualClaim;

import resources.DrawableLoader;

import route.RouteFactory;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManualActivity extends BaseActivity2 implements AccountActivationEffect, View.OnClickListener, TextWatcher, StatusSpinnerAdapter.OnStatusClickListener {
    private ImageView hintImage;
    private ProgressButton submitButton;
    private TextView titleText;
    private TextView manualTitle;
    private TextView bottomText;
    private EditText codeInput;
    private EditText ghCodeInput;
    private LinearLayout ghInputContainer;
    private TextView typeSpinner;
    private PopupWindow typePopup;
    /**
     * Priority of the chosen DepositMethod, compared against each method's getPriority(). It is
     * set from the intent or the dropdown, and only the Ghana branch of submitClaim sends it.
     */
    private int payChannelId;
    private static String keHintImageUrl = "https://cdn.example/ke/main/res/c4340370d9159e97dbb956eb3b752022.png";
    private static String altHintImageUrl = "https://cdn.example/ke/main/res/80076c729db429469bb63da999f3952.png";
    private PaymentApiService claimService = ApiServices.INSTANCE.getPocketApiService();
    /**
     * Payment methods listed in the Ghana dropdown; createTypePopup hands this list to the
     * adapter.
     */
    private final List<DepositMethod> typeList = new PaymentMethodProvider().getPaymentMethods();

    /**
     * Checks whichever field is in use for the current country, so the button state after a
     * request matches the visible input.
     */
    private boolean isInputFilled() {
        if (app.country.CountryManager.isGhana()) {
            return !TextUtils.isEmpty(ghCodeInput.getText());
        } else {
            return !TextUtils.isEmpty(codeInput.getText());
        }
    }

    /**
     * Builds the claim body: Ghana sends payCh and chTxId, every other country sends only chTxId.
     * The server's reply is handled asynchronously; the button's loading state is switched off in
     * both callbacks.
     */
    private void submitClaim() {
        JSONObject claimData = new JSONObject();
        try {
            if (app.country.CountryManager.isGhana()) {
                claimData.put("payCh", payChannelId);
                claimData.put("chTxId", ghCodeInput.getText().toString());
            } else {
                claimData.put("chTxId", codeInput.getText().toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        claimService.manualClaim(claimData.toString()).enqueue(new Callback<BaseResponse<ManualClaim>>() {
            @Override
            public void onResponse(Call<BaseResponse<ManualClaim>> call, Response<BaseResponse<ManualClaim>> response) {
                // Once the activity is finishing, no buttons are updated and no dialog is shown.
                if (isFinishing()) {
                    return;
                }
                submitButton.setLoading(false);
                // Re-enables the button only if the field still has text, so the user can resubmit
                // after any outcome.
                submitButton.setEnabled(isInputFilled());
                if (response.isSuccessful()) {
                    BaseResponse<ManualClaim> body = response.body();
                    if (body != null && body.isSuccessful()) {
                        final ManualClaim claimData = body.data;
                        if (claimData != null && !TextUtils.isEmpty(claimData.reason)) {
                            // first sentence is the title, the rest the message
                            String[] splitReason = claimData.reason.split("\\.", 2);

                            // For example, a reason of "Deposit found. Credited to wallet" gives
                            // the title "Deposit found" and the message "Credited to wallet". A
                            // reason with no period gets an empty message.
                            new AlertDialog.Builder(ManualActivity.this)
                                    .setTitle(splitReason[0])
                                    .setMessage(splitReason.length > 1 ? splitReason[1].trim() : "")
                                    .setPositiveButton(R.string.common_functions__ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // A match with finalStatus 90, or a claim that did not
                                            // match, clears the input for another try. Any other
                                            // status on a match opens the transactions page and
                                            // closes this screen.
                                            if (claimData.isMatch == 1) {
                        if (claimData.finalStatus == 90) {
                            clearInput();
                        } else {
                            // open the transactions page
                            ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.ME_TRANSACTIONS));
                                                    finish();
                            }
                        } else {
                            clearInput();
                        }
                    }
                        })
                        .show();
                        return;
                    }
                }
                }
                // Every path that does not show the dialog ends here: an HTTP error, a null body,
                // an unsuccessful body, or data with no reason. All of them get the same toast as
                // a network failure.
                onFailure(call, null);
            }

            @Override
            public void onFailure(Call<BaseResponse<ManualClaim>> call, Throwable t) {
                if (isFinishing()) {
                    return;
                }
                submitButton.setLoading(false);
                submitButton.setEnabled(isInputFilled());
                ToastUtils2.show3(R.string.page_transaction__session_timeout, Toast.LENGTH_SHORT);
            }
        });
    }

    private void clearInput() {
        if (app.country.CountryManager.isGhana()) {
            ghCodeInput.setText("");
        } else {
            codeInput.setText("");
        }
    }

    /**
     * Ghana only. It shows the preselected type on the spinner when payChannelId equals the
     * mobile-money or card priority; any other value leaves the spinner's text and icons unset. It
     * then builds a dropdown that lists typeList and reports picks through onStatusClicked.
     */
    private PopupWindow createTypePopup() {
        typeSpinner = findViewById(R.id.type_spinner);
        if (payChannelId == DepositMethod.MOBILE_MONEY.getPriority()) {
            applyPaymentType(DepositMethod.MOBILE_MONEY);
        } else if (payChannelId == DepositMethod.CARD_DEPOSIT.getPriority()) {
            applyPaymentType(DepositMethod.CARD_DEPOSIT);
        }
        typeSpinner.setOnClickListener(this);
        View popupContentView = LayoutInflater.from(this).inflate(R.layout.rv_check_status, null);
        RecyclerView typeList = popupContentView.findViewById(R.id.rv_type_selector);
        // The list width is copied from the spinner on every layout pass, because the spinner's
        // width is only known after layout.
        typeSpinner.getViewTreeObserver()
                .addOnGlobalLayoutListener(() -> updatePopupWidth(typeList));
        StatusSpinnerAdapter adapter = new StatusSpinnerAdapter(this);
        typeList.setAdapter(adapter);
        adapter.setData(this.typeList);
        // The popup fills the parent's width and wraps its content's height. Touches outside it
        // dismiss it, which resets the spinner's activated state.
        final PopupWindow popup = new PopupWindow(popupContentView, -1, -2);
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(this::onTypePopupDismissed);
        return popup;
    }

    private void updatePopupWidth(RecyclerView typeList) {
        // Nothing is resized until onCreate has stored the popup in typePopup.
        if (typePopup != null) {
            ViewGroup.LayoutParams statusListLayoutParams = typeList.getLayoutParams();
            statusListLayoutParams.width = typeSpinner.getWidth();
            typeList.setLayoutParams(statusListLayoutParams);
        }
    }

    private void onTypePopupDismissed() {
        typeSpinner.setActivated(false);
    }

    /**
     * Input filter that returns the typed or pasted range with all whitespace removed, so pasting
     * "AB 12 CD" inserts "AB12CD". It always returns a new sequence, even when nothing was
     * removed.
     */
    private static CharSequence filterWhitespace(CharSequence source, int s, int e, Spanned dest, int ds, int de) {
        StringBuilder result = new StringBuilder();
        for (int i = s; i < e; i++) {
            char c = source.charAt(i);
            if (!Character.isWhitespace(c)) {
                result.append(c);
            }
        }
        return result;
    }

    /**
     * Assumes typePopup exists, which only the Ghana setup guarantees. The type spinner gets its
     * click listener only there. The activated flag drives the tinted icons set in
     * applyPaymentType.
     */
    private void toggleTypePopup() {
        if (typePopup.isShowing()) {
            typePopup.dismiss();
            typeSpinner.setActivated(false);
        } else {
            typePopup.showAsDropDown(typeSpinner, 0, 0);
            typeSpinner.setActivated(true);
        }
    }

    /**
     * Puts the method's title and icon on the spinner, plus an arrow on the right. While the
     * spinner is activated (popup open), both icons use the brand secondary color and the arrow
     * points up. Otherwise the icon uses the primary text color and the arrow points down in the
     * secondary color.
     */
    private void applyPaymentType(DepositMethod type) {
        int activeColor = ContextCompat.getColor(this, R.color.text_type1_primary);
        int normalColor = ContextCompat.getColor(this, R.color.text_type1_secondary);
        int brandSecondaryColor = ContextCompat.getColor(this, R.color.brand_secondary);
        StateListDrawable typeIconDrawable = new StateListDrawable();
        // StateListDrawable uses the first state that matches, so the activated entry must come
        // before the wildcard; reversed, the wildcard would always win.
        typeIconDrawable.addState(new int[]{android.R.attr.state_activated}
                , DrawableTint.tintResource(this, type.getIconRes(), brandSecondaryColor)
        );
        typeIconDrawable.addState(StateSet.WILD_CARD
                , DrawableTint.tintResource(this, type.getIconRes(), activeColor)
        );
        StateListDrawable dropDownIconDrawable = new StateListDrawable();
        dropDownIconDrawable.addState(new int[]{android.R.attr.state_activated}
                , DrawableTint.tintResource(this, R.drawable.spr_ic_arrow_drop_up_black_24dp, brandSecondaryColor)
        );
        dropDownIconDrawable.addState(StateSet.WILD_CARD
                , DrawableTint.tintResource(this, R.drawable.spr_ic_arrow_drop_down_black_24dp, normalColor)
        );
        typeSpinner.setText(getString(type.getTitleRes()));
        typeSpinner.setCompoundDrawablesWithIntrinsicBounds(
                typeIconDrawable, null, dropDownIconDrawable, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.button) {
            // The loading state is switched off again only in submitClaim's callbacks.
            submitButton.setLoading(true);
            submitClaim();
        } else if (id == R.id.type_spinner) {
            toggleTypePopup();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spr_activity_manual);
        findViewById(R.id.back).setOnClickListener(this);
        // The submit button must be found before the text listeners are attached and any intent
        // text is set. Setting that text fires onTextChanged, which enables the button.
        submitButton = findViewById(R.id.button);
        submitButton.setOnClickListener(this);
        submitButton.setEnabled(false);
        manualTitle = findViewById(R.id.manual_title);
        titleText = findViewById(com.appsflyer.R.id.title);
        bottomText = findViewById(com.appsflyer.R.id.bottom);

        // Country icon beside the title
        if (CountryManager.getCurrentConfig().getFeeType() > 0) {
            Drawable drawable = DrawableLoader.getDrawable(App.getInstance(), CountryManager.getCurrentConfig().getFeeType());
            // setCompoundDrawables uses the drawable's own bounds, so a 28dp square is set first.
            drawable.setBounds(0, 0, ViewUtils.dpToPx(this, 28), ViewUtils.dpToPx(this, 28));
            manualTitle.setCompoundDrawables(drawable, null, null, null);
        }

        titleText.setText(CountryManager.getCurrentConfig().getMinDigits());
        bottomText.setText(CountryManager.getCurrentConfig().getDigitLimit());
        codeInput = findViewById(R.id.code);
        codeInput.addTextChangedListener(this);
        ghCodeInput = findViewById(R.id.gh_code);
        ghCodeInput.addTextChangedListener(this);
        ghInputContainer = findViewById(R.id.gh_input_container);

        if (getIntent() != null) {
            String chTxId = getIntent().getStringExtra("chTxId");
            // Only the Ghana branch stores the channel. For other countries the extra is read but
            // unused, and a missing extra defaults to 40.
            int payChId = getIntent().getIntExtra("payChId", 40);
            if (app.country.CountryManager.isGhana()) {
                if (!TextUtils.isEmpty(chTxId)) {
                    ghCodeInput.setText(chTxId);
                }
                this.payChannelId = payChId;
            } else {
                if (!TextUtils.isEmpty(chTxId)) {
                    codeInput.setText(chTxId);
                }
            }
        }

        // The whitespace filter is attached to codeInput only; ghCodeInput keeps its text as
        // typed.
        InputFilter filter = ManualActivity::filterWhitespace;
        InputFilter[] inputFilters = new InputFilter[1];
        inputFilters[0] = filter;
        codeInput.setFilters(inputFilters);
        hintImage = findViewById(R.id.hint_image);
        // Ghana uses the dropdown, the second input container and a hint image from a string
        // resource. Nigeria and Tanzania use the single field, each with its own hint image URL.
        // Any other country shows the single field with no hint image.
        if (app.country.CountryManager.isGhana()) {
            typePopup = createTypePopup();
            hintImage.setVisibility(View.VISIBLE);
            codeInput.setVisibility(View.GONE);
            ghInputContainer.setVisibility(View.VISIBLE);
            ServiceLocator.getImageService().loadImageInto(getString(R.string.fix_transaction_status_url_gh), hintImage);
        } else if (CountryManager.isNigeria()) {
            hintImage.setVisibility(View.VISIBLE);
            codeInput.setVisibility(View.VISIBLE);
            ghInputContainer.setVisibility(View.GONE);
            ServiceLocator.getImageService().loadImageInto(keHintImageUrl, hintImage);
        } else if (CountryManager.isTanzania()) {
            hintImage.setVisibility(View.VISIBLE);
            codeInput.setVisibility(View.VISIBLE);
            ghInputContainer.setVisibility(View.GONE);
            ServiceLocator.getImageService().loadImageInto(altHintImageUrl, hintImage);
        } else {
            hintImage.setVisibility(View.GONE);
            codeInput.setVisibility(View.VISIBLE);
            ghInputContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, the window is marked secure so its content is kept out of screenshots and
        // the recent-apps preview. onResume clears the flag again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both inputs share this listener, so the button follows the field just edited; only one
        // of them is visible for a given country.
        submitButton.setEnabled(!TextUtils.isEmpty(s));
    }

    @Override
    public void afterTextChanged(Editable s) {
        // do nothing
    }

    @Override
    public void onStatusClicked(DepositMethod p) {
        // Stores the chosen method's priority for the next submit and updates the spinner. The
        // popup is open when a row is tapped, so the toggle dismisses it.
        payChannelId = p.getPriority();
        applyPaymentType(p);
        toggleTypePopup();
    }
}
