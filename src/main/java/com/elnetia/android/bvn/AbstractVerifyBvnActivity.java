/*
 * Base screen for verifying a BVN. It inflates a shared layout, binds a birthday picker and an
 * 11-character BVN input, and enables submit only while both hold valid data. onCreate sets the
 * content view, then initViews finds and wires each view, then the subclass's loadData runs.
 * Subclasses supply the title and content strings and decide what back, skip, submit and a missing
 * account do. Every click goes through the single onClick, and every date or input change re-runs
 * updateButtonState.
 */
package com.elnetia.android.bvn;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorrimex.android.common.base.BaseActivity;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.auth.AccountInfo;
import com.elnetia.android.bvn.widget.DatePickerLayout;
import com.elnetia.android.bvn.widget.InputInfoLayout;
import com.elnetia.android.gp.R;
import com.elnetia.android.gp.R.drawable;
import com.elnetia.android.gp.R.id;
import com.elnetia.android.gp.R.layout;
import datetime.DateFormatter;
import datetime.DateParser;
import app.gift.navigation.Destination;
import route.RouteFactory;
import app.torsavik.retrofit.RetrofitProvider2;
import app.util.Router;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class AbstractVerifyBvnActivity extends BaseActivity implements
        DatePickerLayout.OnDateSelectedListener,
        InputInfoLayout.OnInputChangeListener,
        View.OnClickListener {

    /**
     * Assigned in initViews, so these stay null until onCreate has run.
     */
    protected DatePickerLayout datePickerLayout;
    protected Button         submitButton;
    protected ImageView      giftIcon;
    protected InputInfoLayout inputInfoLayout;
    protected TextView       helpView;

    /**
     * Locale.US keeps digits and separators fixed whatever the device locale, so the same day
     * reads 05/03/1990 here and 1990-03-05 in isoDateFormat.
     */
    protected SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    protected SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Any parse failure is caught and yields null, so an unreadable stored birthday leaves the
     * picker empty, as if no birthday were stored.
     */
    private Date parseDate(String dateText) {
        Date date = null;
        try {
            date = DateParser.INSTANCE.parse(dateText, false);
        } catch (Exception ignored) {}
        return date;
    }

    /**
     * Needs the layout already set by setContentView, since every findViewById here returns null
     * otherwise.
     */
    private void initViews() {
        TextView title = findViewById(id.verify_bvn_title);
        title.setText(getTitleRes());
        TextView content = findViewById(id.verify_bvn_content);
        content.setText(Html.fromHtml(getString(getContentRes())));
        TextView headerTitle = findViewById(com.appsflyer.R.id.title);
        headerTitle.setText(getHeaderTitleRes());

        datePickerLayout = findViewById(id.verify_bvn_date_layout);

        submitButton = findViewById(id.verify_bvn_btn);
        submitButton.setOnClickListener(this);

        ImageButton back = findViewById(id.back);
        back.setOnClickListener(this);
        back.setImageResource(getBackIconRes());
        int color = ContextCompat.getColor(this, R.color.absolute_type1);
        back.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);

        TextView skip = findViewById(id.verify_bvn_skip);
        // GONE rather than INVISIBLE, so the hidden skip link takes no space; subclasses opt in
        // through shouldShowSkip.
        skip.setVisibility(shouldShowSkip() ? View.VISIBLE : View.GONE);
        skip.setOnClickListener(this);

        inputInfoLayout = findViewById(id.verify_bvn_info_layout);
        inputInfoLayout.bind("BVN", drawable.comb_edit_text_bg, this);
        // A BVN is at most 11 characters long
        inputInfoLayout.getContent().setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(11)
        });

        giftIcon = findViewById(id.iv_bvn_gift_icon);

        helpView = findViewById(id.verify_bvn_help);
        helpView.setOnClickListener(this);
        helpView.setVisibility(shouldShowHelp() ? View.VISIBLE : View.GONE);

        // The birthday is prefilled from the account when present; with no account the picker is
        // left unbound and the subclass is told through onAccountUnavailable.
        AccountInfo info = AccountHelper.getInstance().getAccountInfo();
        if (info != null) {
            if (TextUtils.isEmpty(info.getBirthday())) {
                datePickerLayout.bind("BVN_BOD", drawable.comb_edit_text_bg, null, this);
            } else {
                datePickerLayout.bind(
                        "BVN_BOD", drawable.comb_edit_text_bg, parseDate(info.getBirthday()), this);
            }
        } else {
            onAccountUnavailable();
        }

        findViewById(com.appsflyer.R.id.home)
                .setOnClickListener(v -> AbstractVerifyBvnActivity.goHome(v));
    }

    private static void goHome(View view) {
        Router.getInstance().navigate(RouteFactory.create(Destination.HOME));
    }

    /**
     * A new date can complete the form, so the button state is checked again.
     */
    @Override
    public void onDateSelected(Date date) {
        DateFormatter.INSTANCE.format(date, false);
        this.updateButtonState();
    }

    @Override
    public void onInputChanged(String key, Editable editable) {
        this.updateButtonState();
    }

    /**
     * Dispatches by view id; a click from any other view is ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == id.back) {
            onBackClicked();
        } else if (view.getId() == id.verify_bvn_skip) {
            onSkipClicked();
        } else if (view.getId() == id.verify_bvn_btn) {
            onSubmitClicked();
        } else if (view.getId() == id.verify_bvn_help) {
            openHowToUseGifts();
        }
    }

    /**
     * RetrofitProvider2 turns the relative path into a full web URL before the router opens it.
     */
    protected void openHowToUseGifts() {
        String index = "/m/my_accounts/gifts#/how_to_use_gifts";
        Router.getInstance().navigate(RetrofitProvider2.getWebUrl(index));
    }

    /**
     * loadData runs last so subclasses can rely on the fields set in initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.activity_abstract_verify_bvn);
        initViews();
        loadData();
    }

    protected abstract void onBackClicked();

    protected abstract void onSkipClicked();

    protected abstract void onSubmitClicked();

    protected boolean shouldShowSkip() {
        return false;
    }

    protected boolean shouldShowHelp() {
        return true;
    }

    protected abstract int getTitleRes();

    protected abstract int getContentRes();

    protected int getHeaderTitleRes() {
        return R.string.gift__l_gifts;
    }

    protected int getBackIconRes() {
        return drawable.ic_action_bar_back;
    }

    /**
     * The length filter caps input at 11, so exactly 11 is the only accepted length: 10 characters
     * with a date set keeps the button disabled, and 11 with no date does too.
     */
    protected void updateButtonState() {
        submitButton.setEnabled(
                !TextUtils.isEmpty(datePickerLayout.getDate()) &&
                inputInfoLayout.getInputData() != null &&
                inputInfoLayout.getInputData().length() == 11);
    }

    /**
     * The keyboard's submit action only re-checks the button; it does not trigger onSubmitClicked.
     */
    @Override
    public void onInputSubmitted(String key, Editable editable) {
        this.updateButtonState();
    }

    protected abstract void loadData();

    protected abstract void onAccountUnavailable();
}
