/*
 * Shows the result page after a payment using the response parcel and the integer type put in the
 * launch intent by start(). onCreate fills the views in init(), which also stores the type. For a
 * type 0 payment in Ghana it then fetches tax settings, whose live data shows a tax note. Clicks
 * route to the transaction history, home or gifts, and each of them finishes the page.
 */
package com.elnetia.android.paystack;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.country.CountryManager;
import app.util.AmountFormatter;
import app.util.ServiceLocator;

import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.basepay.viewModel.WithHoldingTaxViewModel;
import com.elnetia.android.data.CydaNexResponse;
import com.elnetia.android.data.WhTaxData;
import com.elnetia.android.gp.R;
import com.elnetia.android.transaction.domain.model.TxCategory;
import com.elnetia.android.widget.ImagePrefetch;

import app.gift.navigation.Destination;

import route.RouteFactory;

public class PaySuccessfulPageActivity extends BaseActivity2 implements View.OnClickListener{
	private WithHoldingTaxViewModel viewModel;

	/**
	 * Both extras go into one bundle, so init() reads them back from getIntent().getExtras(); the
	 * gift banner flag is not set here.
	 */
	public static void start(Context context, CydaNexResponse data, int type) {
		Intent intent = new Intent(context, PaySuccessfulPageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("param", data);
		bundle.putInt("type", type);
		intent.putExtras(bundle);

		context.startActivity(intent);
	}

	/**
	 * Stays -1 when there are no extras; once init() runs it holds the caller's type, and onClick
	 * and onCreate branch on it.
	 */
	private int type = -1;

	/**
	 * Only reveals the note when the data is active and never hides it again, so a later inactive
	 * value leaves an earlier note on screen.
	 */
	private void showWhTaxInfo(WhTaxData whTaxData) {
		if (whTaxData != null && whTaxData.isActive) {
			TextView textView = findViewById(R.id.wh_tax_description);
			textView.setVisibility(View.VISIBLE);
			textView.setText(getString(R.string.page_payment__deposit_gh_tax_info, String.valueOf(whTaxData.effectiveDays)));
		}
	}

	@SuppressLint("StringFormatInvalid")
	private void init() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Bundle.getInt gives 0 when the key is absent, so a bundle without "type" counts as
			// type 0.
			type = extras.getInt("type");
			CydaNexResponse data = extras.getParcelable("param");
			if (data != null) {
				// International countries show initAmount and the rest show amount; the label text
				// set further down changes by country in the same way.
				if (CountryManager.isIntCountry()) {
					((TextView) findViewById(R.id.amount)).setText(AmountFormatter.format(data.initAmount));
				} else {
					((TextView) findViewById(R.id.amount)).setText(AmountFormatter.format(data.amount));
				}
				ImageView cardIcon = findViewById(R.id.card_icon);
				ServiceLocator.getImageService().loadImageInto(data.counterIconUrl, cardIcon);
				((TextView) findViewById(R.id.payinfo)).setText(getString(R.string.common_payment_providers__payinfo, data.counterAuthority, data.counterPart));
				((TextView) findViewById(R.id.tradeNo)).setText(data.tradeId);
				// Statuses 20 and 87 hide the submission tip and 71 shows it; any other status
				// keeps the title and tip from the layout.
				switch (data.status) {
					case 20:
					case 87:
						findViewById(R.id.submission_tip).setVisibility(View.GONE);
						((TextView) findViewById(com.appsflyer.R.id.title)).setText(getString(R.string.page_payment__deposit_succeeded));
						break;
					case 71:
						findViewById(R.id.submission_tip).setVisibility(View.VISIBLE);
						((TextView) findViewById(com.appsflyer.R.id.title)).setText(getString(R.string.page_payment__submission_succeeded));
						break;
					default:
				}
			}
		}
		findViewById(R.id.ok).setOnClickListener(this);
		findViewById(R.id.history).setOnClickListener(this);

		// The label gets a symbol in Ghana and Nigeria and the account currency code in
		// international countries; any other country keeps the layout text.
		TextView amountLabel = findViewById(R.id.textView5);
		TextView transfer = findViewById(R.id.textView11);
		if (CountryManager.isGhana()) {
			amountLabel.setText(getString(R.string.common_functions__amount_label, CountryManager.getCurrencySymbol()));
		} else if (CountryManager.isNigeria()) {
			amountLabel.setText(getString(R.string.common_functions__amount_label, "₦"));
		} else if (CountryManager.isIntCountry()) {
			amountLabel.setText(getString(R.string.common_functions__amount_country, AccountHelper.getInstance().getCurrencyCode()));
			transfer.setText(R.string.page_transaction__deposit_from);
		}

		// This flag is read from the intent itself, so only a caller that adds it shows the banner
		// and wires its click handler.
		if (getIntent().getBooleanExtra("param_has_gift_banner", false)) {
			ImageView giftBanner = findViewById(R.id.img_gift_banner);
			giftBanner.setVisibility(View.VISIBLE);
			ServiceLocator.getImageService().loadImageInto(ImagePrefetch.IMAGE_GIFT_EACH_YEAR_BIRTHDAY_WIDE, giftBanner);
			giftBanner.setOnClickListener(this);
		}
	}

	private void initViewModel() {
		viewModel = new ViewModelProvider(this).get(WithHoldingTaxViewModel.class);

		// Bound to this activity's lifecycle, so updates arrive only while the page is started.
		viewModel.taxDataLive.observe(this, this::showWhTaxInfo);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.history) {
			Bundle b = new Bundle();
			// Type 0 opens history filtered to deposits and type 1 to withdrawals; any other type
			// passes an empty bundle.
			if (type == 0) {
				b.putInt("key_param_tx_category", TxCategory.Deposits.INSTANCE.getCode());
			} else if (type == 1) {
				b.putInt("key_param_tx_category", TxCategory.Withdrawals.INSTANCE.getCode());
			}

			ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.ME_TRANSACTIONS), b);
			finish();
		} else if (id == R.id.ok) {
			// Only international countries navigate home before finishing; elsewhere the page
			// simply closes.
			if (CountryManager.isIntCountry()) {
				ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.HOME));
			}
			finish();
		} else if (id == R.id.img_gift_banner) {
			ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.ME_GIFTS));
			finish();
		}
	}	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_successful_page);
		init();
		// This must follow init(), which sets type; before that it would still be -1 and the fetch
		// would never run.
		if (type == 0 && CountryManager.isGhana()) {
			initViewModel();
			viewModel.fetchTaxSettings();
		}
	}	@Override
	protected void onPause() {
		super.onPause();

		// Keep the page content out of the recent-apps preview
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
	}	@Override
	protected void onResume() {
		super.onResume();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
	}
}
