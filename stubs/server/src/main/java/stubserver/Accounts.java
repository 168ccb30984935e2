// The backend stand-in for this project: the account service (PatronApi's register, login, token
// refresh, logout, account info, OTP codes) and the wallet balance, with accounts and tokens in
// memory.
package stubserver;

import static stubserver.Configs.str;
import static stubserver.StubServer.obj;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

/** Accounts keyed by the user name they log in with (a phone number or an e-mail address). */
public final class Accounts {
    // bizCodes of the app's BaseResponse.BizCode
    static final int NOT_REGISTERED = 11601;
    static final int INCORRECT_PASSWORD = 11603;
    static final int PHONE_ALREADY_REGISTERED = 11611;
    static final int INCORRECT_CODE = 11700;
    static final int INVALID_TOKEN = 11810;
    static final int ACCOUNT_DEACTIVATED = 11606;
    static final int BALANCE_NOT_ENOUGH = 61100;

    private static final Map<String, String> CURRENCIES = Map.of(
            "ng", "NGN", "gh", "GHS", "ke", "KES", "zm", "ZMW", "tz", "TZS", "ug", "UGX", "int", "USD");
    private static final Map<String, String> CALLING_CODES = Map.of(
            "ng", "234", "gh", "233", "ke", "254", "zm", "260", "tz", "255", "ug", "256", "int", "1");

    /** One account; balance is in the app's units (1/10000 of the currency). */
    public static final class Account {
        public final String userId;
        public String username;
        String passwordMd5;
        public final String country;
        public long balance;
        public final Map<String, String> info = new LinkedHashMap<>();
        /** Set by a deactivation (with its reason id); a reactivation clears it. */
        public String deactivatedFor;

        Account(String userId, String username, String passwordMd5, String country) {
            this.userId = userId;
            this.username = username;
            this.passwordMd5 = passwordMd5;
            this.country = country;
        }
    }

    /** An access/refresh token pair issued at login, registration or refresh. */
    private static final class Session {
        final Account account;
        final String accessToken = token();
        final String refreshToken = token();
        boolean accessExpired;

        Session(Account account) {
            this.account = account;
        }
    }

    /** A registration waiting for its OTP code (patron/register/preRegister). */
    private static final class Pending {
        final String phone;
        final String passwordMd5;
        final String country;

        Pending(String phone, String passwordMd5, String country) {
            this.phone = phone;
            this.passwordMd5 = passwordMd5;
            this.country = country;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, Account> byUsername = new LinkedHashMap<>();
    private final Map<String, Session> byAccess = new HashMap<>();
    private final Map<String, Session> byRefresh = new HashMap<>();
    private final Map<String, Pending> pendingByToken = new HashMap<>();
    /** The last OTP code sent to each phone, with the token that goes with it. */
    private final Map<String, String> otpCodes = new HashMap<>();
    private final Map<String, String> otpTokens = new HashMap<>();
    private int nextUserId = 1;
    private final StubServer server;

    Accounts(StubServer server) {
        this.server = server;
        server.on("POST", "patron/accessToken", this::login);
        server.on("PUT", "patron/refreshToken", this::refresh);
        server.on("DELETE", "patron/accessToken/delete", this::logout);
        server.on("DELETE", "patron/accessToken", this::logout);
        server.on("GET", "patron/check", req -> Reply.ok(user(req) != null));
        server.on("GET", "patron/account/info", this::accountInfo);
        server.on("PUT", "patron/account/info/{property}", this::updateInfo);
        server.on("GET", "pocket/v1/wallet/assetsInfo", this::assets);
        server.on("GET", "patron/phone/checkStatus", this::checkPhone);
        server.on("POST", "patron/register/preRegister", this::preRegister);
        server.on("POST", "patron/register/complete", this::completeRegister);
        server.on("POST", "patron/verifyCode/sms", this::sendOtp);
        server.on("GET", "patron/account/otp/acquireOtpCode", this::sendOtp);
        server.on("GET", "patron/user/activity/verify", this::checkActivity);
        server.on("POST", "patron/account/deactivate", this::deactivate);
        server.on("POST", "patron/account/reactivate/verify", this::verifyReactivation);
        server.on("POST", "patron/account/reactivate", this::reactivate);
    }

    // ---------------------------------------------------------------- for tests and the main()

    /** Opens an account directly; the password is the one a user types. */
    public Account open(String username, String password, long balance, String country) {
        synchronized (server) {
            Account a = new Account(String.valueOf(240100000 + nextUserId++), username, md5(password), country);
            a.balance = balance;
            a.info.put("phone", username);
            byUsername.put(username, a);
            return a;
        }
    }

    public Account find(String username) {
        synchronized (server) {
            return byUsername.get(username);
        }
    }

    /** The account's phone changes: the new number is the one it logs in with and shows; the old one no longer logs in. */
    void changePhone(Account a, String phone) {
        byUsername.remove(a.username);
        a.username = phone;
        a.info.put("phone", phone);
        byUsername.put(phone, a);
    }

    /** The account with this user id, or null. */
    public Account findById(String userId) {
        synchronized (server) {
            for (Account a : byUsername.values()) {
                if (a.userId.equals(userId)) return a;
            }
            return null;
        }
    }

    /** The account whose nickname (the name of its personal page) this is, or null. */
    Account withNickname(String nickname) {
        synchronized (server) {
            for (Account a : byUsername.values()) {
                if (nickname != null && nickname.equalsIgnoreCase(a.info.get("nickname"))) return a;
            }
            return null;
        }
    }

    /** The OTP code last "sent by SMS" to a phone, as a user would read it. */
    public String lastOtp(String phone) {
        synchronized (server) {
            return otpCodes.get(phone);
        }
    }

    /** Makes every access token issued so far answer 401, so that clients must refresh. */
    public void expireAccessTokens() {
        synchronized (server) {
            for (Session s : byAccess.values()) s.accessExpired = true;
        }
    }

    /** Ends every session on the server's side (as a password change elsewhere does): no token is taken. */
    public void revokeSessions() {
        synchronized (server) {
            expireAccessTokens();
            byRefresh.clear();
        }
    }

    // ---------------------------------------------------------------- used by other endpoints

    /** The account whose valid access token the request carries in Authorization, or null. */
    Account user(Req req) {
        String token = req.header("Authorization");
        if (token != null && token.startsWith("Bearer ")) token = token.substring(7);
        Session s = token == null ? null : byAccess.get(token);
        // The games' clients (the chat's nickname) send the token as a cookie.
        if (token == null) return server.games.user(req);
        return s == null || s.accessExpired ? null : s.account;
    }

    /** The account of a live access token, or null (the games' calls carry it as a cookie: Games). */
    Account byAccessToken(String token) {
        Session s = token == null ? null : byAccess.get(token);
        return s == null || s.accessExpired ? null : s.account;
    }

    /** A new session for the account, in the shape a login answers (used by PhoneReset). */
    Map<String, Object> logIn(Account a) {
        return loginData(newSession(a));
    }

    /** The token that went with the OTP code last sent to the phone (used by PhoneReset). */
    String lastOtpToken(String phone) {
        return otpTokens.get(phone);
    }

    /**
     * Sends a new code to the phone (the message service's OTP endpoints) and returns its token. A
     * pending registration of the phone moves to the new token: the one under previousToken, or,
     * without one, the phone's.
     */
    String sendCode(String phone, String previousToken) {
        String otpToken = issueOtp(phone);
        Pending pending = previousToken == null ? null : pendingByToken.remove(previousToken);
        if (pending == null) {
            for (Map.Entry<String, Pending> e : pendingByToken.entrySet()) {
                if (e.getValue().phone.equals(phone) && !e.getKey().equals(otpToken)) {
                    pending = pendingByToken.remove(e.getKey());
                    break;
                }
            }
        }
        if (pending != null) pendingByToken.put(otpToken, pending);
        return otpToken;
    }

    /** Makes the OTP code last sent to the phone used up. */
    void useOtp(String phone) {
        otpCodes.remove(phone);
        otpTokens.remove(phone);
    }

    // ---------------------------------------------------------------- endpoints

    private Reply login(Req req) {
        Account a = byUsername.get(req.param("username"));
        if (a == null) return Reply.fail(NOT_REGISTERED, "This account is not registered.");
        if (!passwordMatches(a, req.param("password"))) {
            return Reply.fail(INCORRECT_PASSWORD, "Incorrect password.");
        }
        if (a.deactivatedFor != null) return Reply.fail(ACCOUNT_DEACTIVATED, "This account has been deactivated.");
        if (!server.verify.passesTwoFa(a)) {
            return Reply.fail(Verify.NEED_TWO_FA_VERIFY, "Please enter the code sent to your e-mail.");
        }
        return Reply.ok(loginData(newSession(a)));
    }

    /** The app sends the MD5 of the password; a plain one (curl) is accepted as well. */
    private static boolean passwordMatches(Account a, String sent) {
        return sent != null && (sent.equalsIgnoreCase(a.passwordMd5) || md5(sent).equals(a.passwordMd5));
    }

    private Reply refresh(Req req) {
        Session old = byRefresh.remove(String.valueOf(req.param("refreshToken")));
        // The app's AccountHelper reads a 403 here as a revoked session and logs out.
        if (old == null) return Reply.status(403, "refresh token revoked");
        byAccess.remove(old.accessToken);
        Session s = newSession(old.account);
        return Reply.ok(obj("accessToken", s.accessToken, "refreshToken", s.refreshToken));
    }

    private Reply logout(Req req) {
        String token = req.header("Authorization");
        Session s = token == null ? null : byAccess.remove(token);
        if (s != null) byRefresh.remove(s.refreshToken);
        return Reply.ok(null);
    }

    private Reply accountInfo(Req req) {
        Account a = user(req);
        if (a == null) return Reply.status(401, "not logged in");
        Map<String, Object> m = obj("userId", a.userId, "balance", a.balance,
                "countryCode", a.country, "currency", CURRENCIES.get(a.country),
                "editableFirstName", !a.info.containsKey("firstName"),
                "editableLastName", !a.info.containsKey("lastName"),
                "editableBirthday", !a.info.containsKey("birthday"));
        m.putAll(a.info);
        // An account opened by e-mail (the international sign-up) carries it, as the Me tab shows it.
        if (a.username.contains("@")) m.putIfAbsent("email", a.username);
        return Reply.ok(m);
    }

    /** The nickname update's bizCode for a name another account uses (NicknameDialog reads 11011). */
    static final int NICKNAME_TAKEN = 11011;

    boolean nicknameTaken(Account self, String nickname) {
        for (Account other : byUsername.values()) {
            if (other != self && nickname != null && nickname.equalsIgnoreCase(other.info.get("nickname"))) return true;
        }
        return false;
    }

    private Reply updateInfo(Req req) {
        Account a = user(req);
        if (a == null) return Reply.status(401, "not logged in");
        String property = req.param("property");
        if ("nickname".equals(property) && nicknameTaken(a, req.param("value"))) {
            return Reply.fail(NICKNAME_TAKEN, "This username was taken.");
        }
        // The avatar is sent as avatarUrl, the other properties as value.
        a.info.put(property, "avatar".equals(property) ? req.param("avatarUrl") : req.param("value"));
        if (req.param("state") != null) a.info.put("state", req.param("state"));
        if (req.param("area") != null) a.info.put("area", req.param("area"));
        return Reply.ok(a.info.get(property));
    }

    private Reply assets(Req req) {
        Account a = user(req);
        if (a == null) return Reply.status(401, "not logged in");
        long validGifts = server.slipPromos.giftsOf(a).stream().filter(g -> !g.used).count();
        long validGiftAmount = server.slipPromos.giftsOf(a).stream().filter(g -> !g.used).mapToLong(g -> g.value).sum();
        return Reply.ok(obj("balance", a.balance, "coins", 0, "validGiftNum", validGifts, "validGiftAmount", validGiftAmount,
                "bankPayDailyLimit", 0, "overLimit", false, "auditStatus", server.payments.auditStatus(a)));
    }

    /** A phone may sign up while no account holds it. */
    private Reply checkPhone(Req req) {
        if (byUsername.containsKey(req.param("phone"))) {
            return Reply.fail(PHONE_ALREADY_REGISTERED, "This phone number is already registered.");
        }
        // A free number is answered "not registered", which lets the register go on to the password.
        return Reply.fail(NOT_REGISTERED, "This phone number is not registered.");
    }

    private Reply preRegister(Req req) {
        String phone = req.param("phone");
        if (byUsername.containsKey(phone)) {
            return Reply.fail(PHONE_ALREADY_REGISTERED, "This phone number is already registered.");
        }
        String otpToken = issueOtp(phone);
        pendingByToken.put(otpToken, new Pending(phone,
                req.param("password").toLowerCase(), req.country));
        return Reply.ok(obj("ignoreVerificationCode", false, "token", otpToken));
    }

    private Reply sendOtp(Req req) {
        if (!server.captcha.passes(req)) return Reply.fail(Captcha.CAPTCHA_REQUIRED, "Please complete the captcha.");
        String phone = req.param("phone");
        String otpToken = issueOtp(phone);
        // A pending registration moves to the newest token sent to its phone.
        Pending pending = pendingByToken.remove(req.param("token"));
        if (pending != null) pendingByToken.put(otpToken, pending);
        return Reply.ok(obj("token", otpToken, "msgContent", "", "smsNumber", ""));
    }

    private String issueOtp(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        String otpToken = token();
        otpCodes.put(phone, code);
        otpTokens.put(phone, otpToken);
        System.out.println("stub-server: OTP for " + phone + " is " + code);
        return otpToken;
    }

    private Reply completeRegister(Req req) {
        JsonObject body = req.jsonObject();
        String phone = str(body, "phone");
        String otpToken = otpTokens.get(phone);
        Pending pending = otpToken == null ? null : pendingByToken.get(otpToken);
        if (pending == null) return Reply.fail(INVALID_TOKEN, "The verification has expired. Please start again.");
        if (server.otps.awaitsSms(phone)) return Reply.fail(Otps.STILL_WAITING, "Your SMS has not arrived yet.");
        if (!String.valueOf(otpCodes.get(phone)).equals(str(body, "otpCode"))) {
            return Reply.fail(INCORRECT_CODE, "Incorrect verification code.");
        }
        pendingByToken.remove(otpToken);
        otpCodes.remove(phone);
        otpTokens.remove(phone);
        Account a = new Account(String.valueOf(240100000 + nextUserId++), phone, pending.passwordMd5, pending.country);
        a.info.put("phone", phone);
        // The calling code is the market's, in digits (the number LoginResponse reads).
        a.info.put("phoneCountryCode", CALLING_CODES.get(pending.country));
        byUsername.put(phone, a);
        Session s = newSession(a);
        // registrationStatus (AccRegistrationHelper.processRegistration): 30 registered, no KYC step;
        // 10, when the config simple_kyc_register_status_config says so, the KYC page follows.
        boolean kyc = "10".equals(server.configs.value("service-patron", "application", "simple_kyc_register_status_config"));
        return Reply.ok(obj("accessToken", s.accessToken, "refreshToken", s.refreshToken,
                "userId", a.userId, "simpleToken", kyc ? token() : null, "registrationStatus", kyc ? 10 : 30));
    }

    // ---------------------------------------------------------------- deactivation / reactivation

    /** Type 30 (before a deactivation's code is sent): the phone must hold an active account. */
    private Reply checkActivity(Req req) {
        Account a = byUsername.get(req.param("phone"));
        if (a == null) return Reply.fail(NOT_REGISTERED, "This account is not registered.");
        if (a.deactivatedFor != null) return Reply.fail(ACCOUNT_DEACTIVATED, "This account has been deactivated.");
        return Reply.ok(null);
    }

    /** The account of the body's phone, when the body carries the code last sent to it. */
    private Account byCode(JsonObject body) {
        String phone = str(body, "phone");
        String code = phone == null ? null : otpCodes.get(phone);
        if (code == null || !code.equals(str(body, "code"))) return null;
        return byUsername.get(phone);
    }

    /** Deactivates the signed-in account whose phone got the code; its sessions end. */
    private Reply deactivate(Req req) {
        JsonObject body = req.jsonObject();
        Account a = byCode(body);
        if (a == null) return Reply.fail(INCORRECT_CODE, "Incorrect verification code.");
        if (a != user(req)) return Reply.status(401, "not logged in");
        useOtp(a.username);
        a.deactivatedFor = String.valueOf(str(body, "reason"));
        byAccess.values().removeIf(s -> s.account == a);
        byRefresh.values().removeIf(s -> s.account == a);
        return Reply.ok(obj("userId", a.userId, "reasonId", a.deactivatedFor));
    }

    /** Reactivation tokens (of the web page that completes a reactivation) by phone. */
    private final Map<String, String> reactivationTokens = new HashMap<>();

    /** The code of a deactivated account's phone gives the token its reactivation page completes with. */
    private Reply verifyReactivation(Req req) {
        Account a = byCode(req.jsonObject());
        if (a == null) return Reply.fail(INCORRECT_CODE, "Incorrect verification code.");
        if (a.deactivatedFor == null) return Reply.fail(INVALID_TOKEN, "This account is active.");
        useOtp(a.username);
        String token = token();
        reactivationTokens.put(a.username, token);
        return Reply.ok(obj("token", token));
    }

    /** The reactivation page: with the token, the account is active again with the new password and logged in. */
    private Reply reactivate(Req req) {
        JsonObject body = req.jsonObject();
        String phone = str(body, "phone");
        String token = phone == null ? null : reactivationTokens.get(phone);
        if (token == null || !token.equals(str(body, "token"))) return Reply.fail(INVALID_TOKEN, "The verification has expired. Please start again.");
        reactivationTokens.remove(phone);
        Account a = byUsername.get(phone);
        a.deactivatedFor = null;
        a.passwordMd5 = md5(str(body, "password"));
        return Reply.ok(loginData(newSession(a)));
    }

    private Session newSession(Account a) {
        Session s = new Session(a);
        byAccess.put(s.accessToken, s);
        byRefresh.put(s.refreshToken, s);
        return s;
    }

    private static Map<String, Object> loginData(Session s) {
        Account a = s.account;
        return obj("accessToken", s.accessToken, "refreshToken", s.refreshToken, "userId", a.userId,
                "countryCode", a.country, "currency", CURRENCIES.get(a.country), "language", "en",
                "phoneCountryCode", Integer.valueOf((String) a.info.getOrDefault("phoneCountryCode", CALLING_CODES.get(a.country))),
                "selfExclusion", obj("endDate", 0), "userCert", 0);
    }

    private static String token() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
