/*
 * Maps a numeric country id to an ordered list of text pieces that together form payment step
 * instructions. Each piece is either a string resource (StringResourceText) or a literal fragment
 * (DynamicText), so the number prefixes and line breaks are separate entries. Five ids have step
 * lists: one with two headed sections of six steps, three with seven steps and one with eight. Any
 * other id gets an empty list. The class holds no state, so results depend only on the id.
 */
package com.elnetia.android.basepay.data;

import com.elnetia.android.gp.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.util3.DynamicText;
import app.util3.ResourceResolver;
import app.util3.StringResourceText;

public final class PaybillStepsResources {
    public static final int $stable = 0;

    /**
     * Every call builds a new list. The order of entries is the order of the text, so a step's
     * prefix must sit directly before its resource and a "\n" must come between steps.
     */
    public final List<ResourceResolver> getStepsResources(int countryId) {
        switch (countryId) {
            // Id 81 gives two sections, each with a heading resource, a "\n\n" gap and six
            // numbered steps from the __ZM resources. The first section ends with "\n" twice,
            // which leaves a blank line before the second heading. The second section ends with a
            // single trailing "\n".
            case 81:
                return CollectionsKt.listOf(
                        new ResourceResolver[]{
                                new StringResourceText(R.string.common_payment_providers__deposit_using_ussd_airtel_mobile_money),
                                new DynamicText("\n\n"), new DynamicText("1. "),
                                new StringResourceText(R.string.common_payment_providers__airtel_ussd_desc_1__ZM),
                                new DynamicText("\n"), new DynamicText("2. "),
                                new StringResourceText(R.string.common_payment_providers__airtel_ussd_desc_2__ZM),
                                new DynamicText("\n"), new DynamicText("3. "),
                                new StringResourceText(R.string.common_payment_providers__airtel_ussd_desc_3__ZM),
                                new DynamicText("\n"), new DynamicText("4. "),
                                new StringResourceText(R.string.common_payment_providers__airtel_ussd_desc_4__ZM),
                                new DynamicText("\n"), new DynamicText("5. "),
                                new StringResourceText(R.string.common_payment_providers__airtel_ussd_desc_5__ZM),
                                new DynamicText("\n"), new DynamicText("6. "),
                                new StringResourceText(R.string.common_payment_providers__airtel_ussd_desc_6__ZM),
                                new DynamicText("\n"), new DynamicText("\n"),
                                new StringResourceText(R.string.common_payment_providers__deposit_using_airtel_app_mobile_money),
                                new DynamicText("\n\n"), new DynamicText("1. "),
                                new StringResourceText(R.string.common_payment_providers__airtel_app_desc_1__ZM),
                                new DynamicText("\n"), new DynamicText("2. "),
                                new StringResourceText(R.string.common_payment_providers__airtel_app_desc_2__ZM),
                                new DynamicText("\n"), new DynamicText("3. "),
                                new StringResourceText(R.string.common_payment_providers__airtel_app_desc_3__ZM),
                                new DynamicText("\n"), new DynamicText("4. "),
                                new StringResourceText(R.string.common_payment_providers__airtel_app_desc_4__ZM),
                                new DynamicText("\n"), new DynamicText("5. "),
                                new StringResourceText(R.string.common_payment_providers__airtel_app_desc_5__ZM),
                                new DynamicText("\n"), new DynamicText("6. "),
                                new StringResourceText(R.string.common_payment_providers__airtel_app_desc_6__ZM),
                                new DynamicText("\n")
                        });
            // Id 91 has no heading: seven steps from the tigo __TZ resources, with "\n" only
            // between steps and none after the last.
            case 91:
                return CollectionsKt.listOf(
                        new ResourceResolver[]{
                                new DynamicText("1. "),
                                new StringResourceText(R.string.common_payment_providers__tigo_desc_1__TZ),
                                new DynamicText("\n"), new DynamicText("2. "),
                                new StringResourceText(R.string.common_payment_providers__tigo_desc_2__TZ),
                                new DynamicText("\n"), new DynamicText("3. "),
                                new StringResourceText(R.string.common_payment_providers__tigo_desc_3__TZ),
                                new DynamicText("\n"), new DynamicText("4. "),
                                new StringResourceText(R.string.common_payment_providers__tigo_desc_4__TZ),
                                new DynamicText("\n"), new DynamicText("5. "),
                                new StringResourceText(R.string.common_payment_providers__tigo_desc_5__TZ),
                                new DynamicText("\n"), new DynamicText("6. "),
                                new StringResourceText(R.string.common_payment_providers__tigo_desc_6__TZ),
                                new DynamicText("\n"), new DynamicText("7. "),
                                new StringResourceText(R.string.common_payment_providers__tigo_desc_7__TZ)
                        });
            // Id 102 has the same seven-step layout as id 91, using the vodacom __TZ resources.
            case 102:
                return CollectionsKt.listOf(
                        new ResourceResolver[]{
                                new DynamicText("1. "),
                                new StringResourceText(R.string.common_payment_providers__vodacom_desc_1__TZ),
                                new DynamicText("\n"), new DynamicText("2. "),
                                new StringResourceText(R.string.common_payment_providers__vodacom_desc_2__TZ),
                                new DynamicText("\n"), new DynamicText("3. "),
                                new StringResourceText(R.string.common_payment_providers__vodacom_desc_3__TZ),
                                new DynamicText("\n"), new DynamicText("4. "),
                                new StringResourceText(R.string.common_payment_providers__vodacom_desc_4__TZ),
                                new DynamicText("\n"), new DynamicText("5. "),
                                new StringResourceText(R.string.common_payment_providers__vodacom_desc_5__TZ),
                                new DynamicText("\n"), new DynamicText("6. "),
                                new StringResourceText(R.string.common_payment_providers__vodacom_desc_6__TZ),
                                new DynamicText("\n"), new DynamicText("7. "),
                                new StringResourceText(R.string.common_payment_providers__vodacom_desc_7__TZ)
                        });
            // Id 111 has the same seven-step layout, using the airtel __TZ resources. Note that
            // ids 151 and 81 also use airtel resources, but from their own country-suffixed sets.
            case 111:
                return CollectionsKt.listOf(
                        new ResourceResolver[]{
                                new DynamicText("1. "),
                                new StringResourceText(R.string.common_payment_providers__airtel_desc_1__TZ),
                                new DynamicText("\n"), new DynamicText("2. "),
                                new StringResourceText(R.string.common_payment_providers__airtel_desc_2__TZ),
                                new DynamicText("\n"), new DynamicText("3. "),
                                new StringResourceText(R.string.common_payment_providers__airtel_desc_3__TZ),
                                new DynamicText("\n"), new DynamicText("4. "),
                                new StringResourceText(R.string.common_payment_providers__airtel_desc_4__TZ),
                                new DynamicText("\n"), new DynamicText("5. "),
                                new StringResourceText(R.string.common_payment_providers__airtel_desc_5__TZ),
                                new DynamicText("\n"), new DynamicText("6. "),
                                new StringResourceText(R.string.common_payment_providers__airtel_desc_6__TZ),
                                new DynamicText("\n"), new DynamicText("7. "),
                                new StringResourceText(R.string.common_payment_providers__airtel_desc_7__TZ)
                        });
            // Id 151 is the only list with eight steps, using the airtel __UG resources. Adding a
            // step means adding a "\n", a number prefix and a resource entry, in that order.
            case 151:
                return CollectionsKt.listOf(
                        new ResourceResolver[]{
                                new DynamicText("1. "),
                                new StringResourceText(R.string.common_payment_providers__airtel_desc_1__UG),
                                new DynamicText("\n"), new DynamicText("2. "),
                                new StringResourceText(R.string.common_payment_providers__airtel_desc_2__UG),
                                new DynamicText("\n"), new DynamicText("3. "),
                                new StringResourceText(R.string.common_payment_providers__airtel_desc_3__UG),
                                new DynamicText("\n"), new DynamicText("4. "),
                                new StringResourceText(R.string.common_payment_providers__airtel_desc_4__UG),
                                new DynamicText("\n"), new DynamicText("5. "),
                                new StringResourceText(R.string.common_payment_providers__airtel_desc_5__UG),
                                new DynamicText("\n"), new DynamicText("6. "),
                                new StringResourceText(R.string.common_payment_providers__airtel_desc_6__UG),
                                new DynamicText("\n"), new DynamicText("7. "),
                                new StringResourceText(R.string.common_payment_providers__airtel_desc_7__UG),
                                new DynamicText("\n"), new DynamicText("8. "),
                                new StringResourceText(R.string.common_payment_providers__airtel_desc_8__UG)
                        });
            // An unknown id, including zero or a negative value, gets an empty list rather than
            // null, so callers can show nothing without a null check.
            default:
                return CollectionsKt.emptyList();
        }
    }
}
