/*
 * Shows a withdrawal result page from the response parcel, an optional gift banner flag and
 * optional tax data, all carried in the launch intent. onCreate calls showPayoutDetails(), which
 * fills the amounts, account, trade number and status title. When the tax data is active and the
 * computed tax is positive, the single amount is replaced by the net payout and the tax. Clicks
 * lead to history, home, the gifts tab or a help page.
 */
package com.elnetia.android.paystack;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.country.CountryManager;
import app.gift.navigation.Destination;
import app.util.AmountFormatter;
import app.util.ServiceLocator;

import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.data.CydaNexResponse;
import com.elnetia.android.data.WhTaxData;
import com.elnetia.android.gp.R;
import com.elnetia.android.home.MainActivity;
import com.elnetia.android.transaction.domain.model.TxCategory;
import com.elnetia.android.widget.ImagePrefetch;

import app.torsavik.retrofit.RetrofitProvider2;

import route.RouteFactory;

import java.math.BigDecimal;

public class WithdrawSuccessPageActivity extends BaseActivity2 implements View.OnClickListener{

	/**
	 * Same as startWithGift with no banner and no tax data, so the page shows the plain amount.
	 */
	public static void start(Context context, CydaNexResponse data) {
		startWithGift(context, data, false, null);
	}

	public static void startWithGift(Context context, CydaNexResponse data, boolean showGiftBanner, WhTaxData whTaxData) {
		// A null context makes this a no-op, so nothing is bundled or started.
		if (context ==  null) return;

		Bundle bundle = new Bundle();
		bundle.putParcelable("param", data);
		bundle.putBoolean("show_gift_banner", showGiftBanner);
		bundle.putParcelable("wh_tax_data", whTaxData);

		Intent intent = new Intent(context, WithdrawSuccessPageActivity.class);
		intent.putExtras(bundle);

		context.startActivity(intent);
	}

	private void showPayoutDetails() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			CydaNexResponse data = extras.getParcelable("param");
			if (data != null) {
				((TextView) findViewById(R.id.amount)).setText(AmountFormatter.format(data.amount));
				((TextView) findViewById(R.id.drawinfo)).setText(getString(R.string.common_payment_providers__payinfo, data.counterAuthority, data.counterPart));
				ImageView cardIcon = findViewById(R.id.card_icon);
				ServiceLocator.getImageService().loadImageInto(data.counterIconUrl, cardIcon);
				((TextView) findViewById(R.id.trade_no)).setText(data.tradeId);
				((TextView) findViewById(R.id.account_value)).setText(data.bankAccName);

				// Status 20 hides the submission tip and shows the success title, while 71 and 72
				// show the tip; any other value leaves the layout as it is.
				switch (data.status) {
					case 20:
						findViewById(R.id.submission_tip).setVisibility(View.GONE);
						((TextView) findViewById(com.appsflyer.R.id.title)).setText(getString(R.string.page_withdraw__withdrawal_succeeded));
						break;
					case 71:
					case 72:
						findViewById(R.id.submission_tip).setVisibility(View.VISIBLE);
						((TextView) findViewById(com.appsflyer.R.id.title)).setText(getString(R.string.page_payment__submission_succeeded));
						break;
					default:
				}

				// Tax is read only when the response parcel is present, because the net payout is
				// derived from its amount.
				WhTaxData whTaxData = extras.getParcelable("wh_tax_data");
				showWhTax(data.amount, whTaxData);
			}

			// This sits outside the data null check, so the banner can show even when the parcel
			// is missing.
			if (extras.getBoolean("show_gift_banner", false)) {
				findViewById(R.id.bvn_gif).setVisibility(View.VISIBLE);
				ServiceLocator.getImageService().loadImageInto(ImagePrefetch.IMAGE_WITHDRAW_BVN_BOTH_SUCCESS, (ImageView) findViewById(R.id.bvn_gif));
			} else {
				findViewById(R.id.bvn_gif).setVisibility(View.GONE);
			}
		}
		// Listeners are set even when the extras are null, and bvn_gif gets one while hidden; a
		// hidden view takes no clicks.
		findViewById(R.id.ok).setOnClickListener(this);
		findViewById(R.id.history).setOnClickListener(this);
		findViewById(R.id.arrow).setOnClickListener(this);
		findViewById(R.id.bvn_gif).setOnClickListener(this);

		// Only Ghana and Nigeria change this label; other countries keep the layout text.
		TextView amountLabel = findViewById(R.id.amount_label);
		if (CountryManager.isGhana()) {
			amountLabel.setText(getString(R.string.common_functions__amount_label, CountryManager.getCurrencySymbol()));
		} else if (CountryManager.isNigeria()) {
			amountLabel.setText(getString(R.string.common_functions__amount_label, "₦"));
		}
	}

	private void showWhTax(String amount, WhTaxData whTaxData) {
		if (whTaxData != null && whTaxData.isActive) {
			// For example, if amount is "100" and this returns 5, the page shows 95 as the net
			// payout and 5 as the tax.
			BigDecimal whTax = whTaxData.calculateWhTax(amount);
			// A zero or negative tax keeps the original amount group visible and the tax group
			// hidden.
			if (whTax.compareTo(BigDecimal.ZERO) > 0) {
				findViewById(R.id.amount_group).setVisibility(View.GONE);
				findViewById(R.id.wh_tax_group).setVisibility(View.VISIBLE);
				findViewById(R.id.wh_tax_help).setOnClickListener(this);
				// The amount string must parse as a decimal, or the BigDecimal constructor throws
				// NumberFormatException.
				BigDecimal netPayout = new BigDecimal(amount).subtract(whTax);
				((TextView) findViewById(R.id.net_payout)).setText(String.format("%s",
						AmountFormatter.format(netPayout)));
				((TextView) findViewById(R.id.wh_tax)).setText(String.format("%s",
						AmountFormatter.format(whTax)));
			}
		}
	}	private void goToGifts() {
		// CLEAR_TASK with NEW_TASK replaces the whole task, this page included, with a fresh
		// MainActivity; the gifts route is then navigated on top of it.
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("tab", 3);
		startActivity(intent);

		ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.ME_GIFTS));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The history button and the arrow both open history filtered to withdrawals.
		if (id == R.id.history || id == R.id.arrow) {
			Bundle b = new Bundle();
			b.putInt("key_param_tx_category", TxCategory.Withdrawals.INSTANCE.getCode());
			ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.ME_TRANSACTIONS), b);
			finish();
		} else if (id == R.id.bvn_gif) {
			goToGifts();
		} else if (id == R.id.ok) {
			ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.HOME));
			finish();
		} else if (id == R.id.wh_tax_help) {
			// Opens the help page through the router and leaves this page open, unlike the other
			// buttons.
			String url = RetrofitProvider2.getWebUrl("/m/help#/how-to-play/others/withholding-tax");
			ServiceLocator.getRouter().navigate(url);
		}
	}	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_success_page);
		showPayoutDetails();
	}	@Override
	protected void onPause() {
		super.onPause();

		// Keep the page content out of the recent-apps preview
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
	}	@Override
	protected void onResume() {
		super.onResume();
		// Undoes the flag set in onPause so the page can be captured while it is in the
		// foreground.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
	}
}
