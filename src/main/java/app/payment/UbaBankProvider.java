/*
 * Builds the deposit-instruction entry for one bank as a header with five titled sections, in
 * order USSD, messenger, branch, web and app. Each section wraps a BankInfoItem whose body comes
 * from a build*Info method, and buildItem wires the bodies together through createSubItem. Only
 * the messenger section supplies visit text and a click listener; both that listener and the
 * clickable span inside its text open the same messenger link with an ACTION_VIEW Intent. String
 * lookups go through the weakly held Context, so building needs that Context to be reachable.
 */
package app.payment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.elnetia.android.gp.R;
import com.elnetia.android.paystack.recyclerview.BankHeaderItem;
import com.elnetia.android.paystack.recyclerview.BankInfoItem;
import com.elnetia.android.paystack.recyclerview.BankInfoTitleItem;

import java.lang.ref.WeakReference;

import app.util3.SpanBuilder;

public class UbaBankProvider {
    /**
     * Weak so the provider does not keep the Context alive. The click handlers check it for null
     * before starting an activity, but the string helper does not.
     */
    private WeakReference<Context> contextRef;
    private String extraInfo;

    public UbaBankProvider(Context context, String s) {
        this.contextRef = new WeakReference<>(context);
        this.extraInfo = s;
    }

    /**
     * Resolves a string resource by calling get() directly, so it may only run while the Context
     * exists, as it does during building.
     */
    private String getString5(int res) {
        return contextRef.get().getString(res);
    }

    /**
     * USSD turns on only visit-deposits; messenger turns on visit-deposits and check-transactions
     * and adds a visit action; branch, web and app use the builder defaults. The addSubItem order
     * sets the on-screen order.
     */
    public BankHeaderItem buildItem() {
        BankHeaderItem item = new BankHeaderItem(R.drawable.uba_bank, getString5(R.string.common_payment_providers__united_bank_for_africa));
        BankInfoTitleItem ussdItem = createSubItem(getString5(R.string.page_payment__deposit_with_ussd),
                new BankInfoItem.Builder(buildUssdInfo())
                        .setVisitDepositsShown(true)
                        .build());
        item.addSubItem(ussdItem);
        BankInfoTitleItem leoMessengerItem = createSubItem(getString5(R.string.page_payment__instruction_messenger_title),
                new BankInfoItem.Builder(buildLeoMessengerInfo())
                        .setVisitDepositsShown(true)
                        .setCheckTransactionsShown(true)
                        .setVisitText(getString5(R.string.common_payment_providers__visit_leo_messenger__NG))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Skips the launch when the Context has been collected, so a tap
                                // after the Context is gone does nothing.
                                if (contextRef.get() != null) {
                                    // ACTION_VIEW with an https Uri lets Android choose a handler,
                                    // either a browser or an installed app that claims the link.
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("https://m.me/ubachatbanking"));
                                    contextRef.get().startActivity(intent);
                                }
                            }
                        })
                        .build());
        item.addSubItem(leoMessengerItem);
        BankInfoTitleItem branchItem = createSubItem(getString5(R.string.page_payment__instruction_branch_title),
                new BankInfoItem.Builder(buildBranchInfo()).build());
        item.addSubItem(branchItem);
        BankInfoTitleItem webItem = createSubItem(getString5(R.string.page_payment__instruction_web_title),
                new BankInfoItem.Builder(buildWebInfo()).build());
        item.addSubItem(webItem);
        BankInfoTitleItem appItem = createSubItem(getString5(R.string.page_payment__instruction_app_title),
                new BankInfoItem.Builder(buildAppInfo()).build());
        item.addSubItem(appItem);

        return item;
    }

    /**
     * Nests exactly one BankInfoItem under a titled item; buildItem calls it once per section.
     */
    public BankInfoTitleItem createSubItem(String str, BankInfoItem bankInfoItem) {
        BankInfoTitleItem subItem = new BankInfoTitleItem(str);
        subItem.addSubItem(bankInfoItem);
        return subItem;
    }

    public SpanBuilder buildLeoMessengerInfo() {
        // Builds nine parts in turn. Part 2 is a clickable span in a fixed color, parts 4, 6 and 8
        // go through appendBoldIf with a constant true, and the other odd-numbered parts are
        // appended plainly.
        return new SpanBuilder().append(getString5(R.string.common_payment_providers__uba_payment_deposit_with_leo_partial_1__NG)).appendUnderlinedClickableNoLine(getString5(R.string.common_payment_providers__uba_payment_deposit_with_leo_partial_2__NG), Color.parseColor("#0d9737"), new SpanBuilder.ClickAction() {
            @Override
            public void perform() {
                // Same null guard and the same link as the messenger section's visit action.
                if (UbaBankProvider.this.contextRef.get() != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://m.me/ubachatbanking"));
                    contextRef.get().startActivity(intent);
                }
            }
        }).append(getString5(R.string.common_payment_providers__uba_payment_deposit_with_leo_partial_3__NG)).appendBoldIf(true, getString5(R.string.common_payment_providers__uba_payment_deposit_with_leo_partial_4__NG)).append(getString5(R.string.common_payment_providers__uba_payment_deposit_with_leo_partial_5__NG)).appendBoldIf(true, getString5(R.string.common_payment_providers__uba_payment_deposit_with_leo_partial_6__NG)).append(getString5(R.string.common_payment_providers__uba_payment_deposit_with_leo_partial_7__NG)).appendBoldIf(true, getString5(R.string.common_payment_providers__uba_payment_deposit_with_leo_partial_8__NG)).append(getString5(R.string.common_payment_providers__uba_payment_deposit_with_leo_partial_9__NG));
    }

    /**
     * The branch body is one resource appended as plain text.
     */
    public SpanBuilder buildBranchInfo() {
        return new SpanBuilder().append(getString5(R.string.page_payment__instruction_branch_content));
    }

    /**
     * The web and app bodies use the same single resource, so editing that string changes both
     * sections.
     */
    public SpanBuilder buildAppInfo() {
        return new SpanBuilder().append(getString5(R.string.common_payment_providers__coming_soon));
    }

    public SpanBuilder buildWebInfo() {
        return new SpanBuilder().append(getString5(R.string.common_payment_providers__coming_soon));
    }

    /**
     * The USSD body is one resource appended as plain text.
     */
    public SpanBuilder buildUssdInfo() {
        return new SpanBuilder().append(getString5(R.string.common_payment_providers__uba_payment_instruction_ussd_content__NG));
    }
}
