/*
 * Gathers the views of the Me tab's layout into public fields, filled once in the private
 * constructor by plain findViewById calls under the SwipeRefreshLayout root. Nothing here is
 * verified: an id not found in the layout leaves its field null and the binding is still built, so
 * code reading a field must cope with null. inflate is the only way to create the binding, and it
 * decides whether the root joins the parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.elnetia.android.footer.FooterLayout;
import com.elnetia.android.gp.R;
import com.elnetia.android.user.IDVerificationViewPanel;
import com.elnetia.android.user.LineTextViewPanel;

/** The views of R.layout.fragment_me_tab, the second Me tab (the transactions row keeps the Me tab's trans2 id). */
public final class FragmentMeBinding implements ViewBinding {
    /**
     * The root and swipeRefresh are the same object: rootView backs getRoot, while swipeRefresh is
     * the public handle.
     */
    private final SwipeRefreshLayout rootView;
    public final SwipeRefreshLayout swipeRefresh;
    public final View userContainer;
    public final ImageView avatar;
    public final TextView nickname;
    public final TextView loginPrompt;
    public final View settings;
    public final View darkModeGuide;
    public final TextView balance;
    public final TextView maskedBalance;
    public final ImageView meBalance;
    public final TextView balanceWarning;
    public final View giftContainer;
    public final TextView gifts;
    public final TextView badge;
    public final ImageView kycBanner;
    public final IDVerificationViewPanel idVerification;
    public final View bets;
    public final View draveNor;
    public final View transactions;
    public final View darkMode;
    public final View personalPage;
    public final View feedbackEntry;
    public final View notificationEntry;
    public final View loyaltyEntry;
    public final View changeRegion;
    public final TextView checkUpdate;
    public final ImageView checkUpdateBadge;
    public final View howToPlay;
    public final LineTextViewPanel help;
    public final LineTextViewPanel call;
    public final FooterLayout footer;

    /**
     * Each field's declared type sets the cast of its findViewById result. A view of another class
     * under one of these ids throws ClassCastException here, while an absent id just yields null.
     */
    private FragmentMeBinding(SwipeRefreshLayout root) {
        rootView = root;
        // The layout's root is itself the swipe container, so no lookup is needed for it.
        swipeRefresh = root;
        userContainer = root.findViewById(R.id.user_container);
        avatar = root.findViewById(R.id.avatar);
        nickname = root.findViewById(R.id.nickname);
        loginPrompt = root.findViewById(R.id.login_prompt);
        settings = root.findViewById(R.id.settings);
        darkModeGuide = root.findViewById(R.id.dark_mode_guide);
        balance = root.findViewById(R.id.balance);
        maskedBalance = root.findViewById(R.id.masked_balance);
        meBalance = root.findViewById(R.id.me_balance);
        balanceWarning = root.findViewById(R.id.balance_warning);
        giftContainer = root.findViewById(R.id.gift_container);
        gifts = root.findViewById(R.id.gifts);
        badge = root.findViewById(R.id.badge);
        kycBanner = root.findViewById(R.id.kyc_banner);
        idVerification = root.findViewById(R.id.id_verification);
        bets = root.findViewById(R.id.bets);
        draveNor = root.findViewById(R.id.drave_nor);
        transactions = root.findViewById(R.id.trans2);
        darkMode = root.findViewById(R.id.dark_mode);
        personalPage = root.findViewById(R.id.personal_page);
        feedbackEntry = root.findViewById(R.id.feedback_entry);
        notificationEntry = root.findViewById(R.id.notification_entry);
        loyaltyEntry = root.findViewById(R.id.loyalty_entry);
        changeRegion = root.findViewById(R.id.change_region);
        checkUpdate = root.findViewById(R.id.check_update);
        checkUpdateBadge = root.findViewById(R.id.check_update_badge);
        howToPlay = root.findViewById(R.id.how_to_play);
        help = root.findViewById(R.id.help);
        call = root.findViewById(R.id.call);
        footer = root.findViewById(R.id.footer);
    }

    @NonNull
    @Override
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * There are no null annotations here, but parent may be null only when attachToParent is
     * false, because the add below calls parent directly. Inflating with attachToParent false and
     * adding afterwards lets the parent provide layout parameters without the inflater attaching
     * the root.
     */
    public static FragmentMeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_me_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast needs the layout's root to be a SwipeRefreshLayout. Any other root class fails
        // with ClassCastException before a binding exists.
        return new FragmentMeBinding((SwipeRefreshLayout) root);
    }
}
