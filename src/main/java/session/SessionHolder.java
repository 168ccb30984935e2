package session;

import java.math.BigDecimal;
import java.util.Currency;

import app.country.CountryManager;
import com.elnetia.android.auth.AccountHelper;
import core.UserInfo;

/**
 * The Fantasy module's view of the player's session: whether the app's account is signed in, the
 * fantasy session's expiry, the wallet's balance and currency and the country. Each get() reads the
 * account's state again.
 */
public class SessionHolder {
    private static final SessionHolder INSTANCE = new SessionHolder();

    public boolean loggedIn;
    /** A signed-in fantasy session is open (it is refreshed on the screens' resume). */
    public boolean active;
    /** The fantasy session has expired and is refreshed on the next resume. */
    public boolean sessionRefreshRequired;
    public boolean needsRefresh;
    public long expiresAt;
    public BigDecimal balance;
    public String currency;
    public String country;
    public UserInfo user;

    public static SessionHolder get() {
        INSTANCE.sync();
        return INSTANCE;
    }

    public static SessionHolder getInstance() {
        return get();
    }

    private void sync() {
        loggedIn = AccountHelper.getInstance().isLogin();
        active = loggedIn && expiresAt > 0;
        sessionRefreshRequired = needsRefresh = loggedIn && expiresAt > 0 && expiresAt < System.currentTimeMillis();
        if (country == null) {
            country = CountryManager.getCountryCode();
        }
        if (!loggedIn) {
            expiresAt = 0;
            balance = null;
        }
    }

    public String getCurrencySymbol() {
        if (currency == null) {
            return "";
        }
        try {
            return Currency.getInstance(currency).getSymbol();
        } catch (IllegalArgumentException e) {
            return currency;
        }
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
