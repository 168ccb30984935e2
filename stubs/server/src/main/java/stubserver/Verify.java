// The backend stand-in for this project: identity checks. It keeps a register of BVN
// records (BVN -> date of birth and name, as the bank verification service would hold them) and,
// per account, what has been verified. patron/dob/verify checks the BVN and date of birth the app
// sends against the register: a match verifies the account's BVN and date of birth (result 101),
// anything else fails (result 109); patron/dob/status tells whether the caller has passed. The
// name confirmation (patron/account/cert/*) follows from it: an account with a verified BVN is
// offered the BVN's name, and confirms only a name that matches it (cert status 310 verified,
// 340 confirmed); an account without one (300/305, name only) confirms the name it gives (340). The identity
// reminder (patron/kyc/user/reminder) follows the review of the account's identity documents: a
// rejection asks to resubmit (with its reason); else a deposit waiting while the account is unverified
// asks to verify; its userLevel is the highest identity tier the review has accepted. Two-factor authentication (patron/two-factor-auth) is each account's switch, which
// the multi-auth web page turns; such an account logs in only after a code mailed to it
// (patron/two-factor-auth/code/send, at most TWO_FA_SENDS times) is verified (.../code/verify: a wrong code is
// refused, 12404), and the verified code lets one log-in through. The mail check (patron/mail/verify/check) tells whether the
// account's e-mail address has been confirmed. A new address (patron/mail/verify/send) becomes the
// account's, unconfirmed, and a confirmation mail is sent to it; one another account has confirmed is refused.
// The NIN check (patron/kyc/nin/verify) looks the NIN up in
// a register of NIN records: an unknown NIN fails, a record whose names differ from the ones sent
// fails as a name mismatch (11801), else the account holds the NIN (its info's "nin").
package stubserver;

import static stubserver.StubServer.obj;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class Verify {
    static final int NEED_TWO_FA_VERIFY = 12400, TWO_FA_SEND_LIMIT = 12403, TWO_FA_CODE_INCORRECT = 12404, TWO_FA_SENDS = 5;
    static final int VERIFIED = 101, FAILED = 109, NAME_MISMATCH = 11801, EMAIL_IN_USE = 11802, NIN_UNKNOWN = 11803;

    /** One record of the BVN register. */
    public static final class BvnRecord {
        public final String bvn, birthday, firstName, lastName;

        BvnRecord(String bvn, String birthday, String firstName, String lastName) {
            this.bvn = bvn;
            this.birthday = birthday;
            this.firstName = firstName;
            this.lastName = lastName;
        }
    }

    private final StubServer server;
    private final Map<String, BvnRecord> bvns = new HashMap<>();
    /** NIN -> the names on its record. */
    private final Map<String, String[]> nins = new HashMap<>();
    /** userId -> the BVN the account verified with. */
    private final Map<String, String> verifiedBvn = new HashMap<>();
    /** userId -> cert status (0 none, 300 name only, 310 BVN verified, 340 name confirmed, 370 ID to verify again). */
    private final Map<String, Integer> certStatus = new HashMap<>();
    /** userId -> failed attempts. */
    private final Map<String, Integer> failures = new HashMap<>();
    /** userId -> why the review rejected the account's identity documents. */
    private final Map<String, String> identityRejected = new HashMap<>();

    /** userId -> the highest identity tier the review accepted. */
    private final Map<String, Integer> kycTier = new HashMap<>();
    /** userIds with two-factor authentication on. */
    private final Set<String> twoFa = new HashSet<>();
    /** phone -> the two-factor code last mailed to the account that logs in with it. */
    private final Map<String, String> twoFaCodes = new HashMap<>();
    /** phone -> how many two-factor codes were sent since the last verified one. */
    private final Map<String, Integer> twoFaSends = new HashMap<>();
    /** userIds whose two-factor code was verified: their next log-in goes through. */
    private final Set<String> twoFaPassed = new HashSet<>();
    /** userId -> the e-mail address the account has confirmed. */
    private final Map<String, String> confirmedEmail = new HashMap<>();
    /** The addresses confirmation mails were sent to, in order. */
    private final java.util.List<String> mailsSent = new java.util.ArrayList<>();

    Verify(StubServer server) {
        this.server = server;
        server.on("POST", "patron/dob/verify", this::verifyDob);
        server.on("POST", "patron/dob/status", this::dobStatus);
        server.on("GET", "patron/account/cert/status", this::certStatus);
        server.on("GET", "patron/account/cert/info", this::certInfo);
        server.on("POST", "patron/account/cert/confirm", this::confirmCert);
        server.on("GET", "patron/kyc/user/reminder", this::kycReminder);
        server.on("GET", "patron/two-factor-auth", this::twoFaInfo);
        server.on("POST", "patron/two-factor-auth/code/send", this::sendTwoFaCode);
        server.on("POST", "patron/two-factor-auth/code/verify", this::verifyTwoFaCode);
        server.on("GET", "patron/mail/verify/check", this::mailCheck);
        server.on("PUT", "patron/mail/verify/send", this::sendMail);
        server.on("POST", "patron/kyc/nin/verify", this::verifyNin);
    }

    /** The review's cert status for the account (370: Ghana's review asks the account to verify its ID again). */
    public void setCertStatus(Accounts.Account user, int status) {
        synchronized (server) {
            certStatus.put(user.userId, status);
        }
    }

    /** Adds a NIN record with the names it holds to the register. */
    public void registerNin(String nin, String firstName, String lastName) {
        synchronized (server) {
            nins.put(nin, new String[] {firstName, lastName});
        }
    }

    /** Body: nin, firstName, lastName. The names must be the record's (case aside). */
    private Reply verifyNin(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        JsonObject body = req.jsonObject();
        String nin = body.has("nin") ? body.get("nin").getAsString() : "";
        String first = body.has("firstName") ? body.get("firstName").getAsString().trim() : "";
        String last = body.has("lastName") ? body.get("lastName").getAsString().trim() : "";
        synchronized (server) {
            String[] names = nins.get(nin);
            if (names == null) return Reply.fail(NIN_UNKNOWN, "No record holds this NIN");
            if (!(names[0].equalsIgnoreCase(first) && names[1].equalsIgnoreCase(last))) {
                return Reply.fail(NAME_MISMATCH, "The name does not match the name on your NIN");
            }
            user.info.put("nin", nin);
            return Reply.ok(null);
        }
    }

    /** The multi-auth web page turns the account's two-factor authentication on or off. */
    public void setTwoFa(Accounts.Account user, boolean on) {
        synchronized (server) {
            if (on) twoFa.add(user.userId); else twoFa.remove(user.userId);
        }
    }

    /** The two-factor code last mailed for the phone's account, as its owner would read it. */
    public String lastTwoFaCode(String phone) {
        synchronized (server) {
            return twoFaCodes.get(phone);
        }
    }

    /** Whether the account may log in: 2FA is off, or a verified code lets this one log-in through. */
    boolean passesTwoFa(Accounts.Account user) {
        return !twoFa.contains(user.userId) || twoFaPassed.remove(user.userId);
    }

    /** Body {phone}: a new code is mailed; the answer tells how many more may be sent. */
    private Reply sendTwoFaCode(Req req) {
        if (!server.captcha.passes(req)) return Reply.fail(Captcha.CAPTCHA_REQUIRED, "Please complete the captcha.");
        String phone = req.jsonObject().has("phone") ? req.jsonObject().get("phone").getAsString() : "";
        synchronized (server) {
            int sent = twoFaSends.merge(phone, 1, Integer::sum);
            if (sent > TWO_FA_SENDS) return Reply.fail(TWO_FA_SEND_LIMIT, "Too many codes were requested. Please try again later.");
            String code = String.format("%06d", new java.util.Random().nextInt(1_000_000));
            twoFaCodes.put(phone, code);
            System.out.println("stub-server: 2FA code for " + phone + " is " + code);
            return Reply.ok(obj("remainSendTimes", TWO_FA_SENDS - sent));
        }
    }

    /** Body {phone, code}: the code last mailed for the phone passes its account's next log-in. */
    private Reply verifyTwoFaCode(Req req) {
        JsonObject body = req.jsonObject();
        String phone = body.has("phone") ? body.get("phone").getAsString() : "";
        String code = body.has("code") ? body.get("code").getAsString() : "";
        synchronized (server) {
            Accounts.Account user = server.accounts.find(phone);
            if (user == null || !code.equals(twoFaCodes.get(phone))) {
                return Reply.fail(TWO_FA_CODE_INCORRECT, "The code is incorrect.");
            }
            twoFaCodes.remove(phone);
            twoFaSends.remove(phone);
            twoFaPassed.add(user.userId);
            return Reply.ok(null);
        }
    }

    /** The account's e-mail address is set and confirmed (as the link in the e-mail does). */
    public void confirmEmail(Accounts.Account user, String email) {
        synchronized (server) {
            user.info.put("email", email);
            confirmedEmail.put(user.userId, email);
        }
    }

    private Reply twoFaInfo(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        synchronized (server) {
            boolean on = twoFa.contains(user.userId);
            return Reply.ok(obj("enable", on, "checkNewDeviceEnable", on, "checkNotLoginDays", on ? 30 : 0));
        }
    }

    /** Confirmed only while the account still has the address it confirmed. */
    private Reply mailCheck(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        synchronized (server) {
            String email = confirmedEmail.get(user.userId);
            return Reply.ok(email != null && email.equals(user.info.get("email")));
        }
    }

    /** Body: the new address (plain or as a JSON string). */
    private Reply sendMail(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        String email = req.body.trim().startsWith("\"") ? req.json().getAsString().trim() : req.body.trim();
        synchronized (server) {
            for (Map.Entry<String, String> e : confirmedEmail.entrySet()) {
                if (!e.getKey().equals(user.userId) && e.getValue().equalsIgnoreCase(email)) {
                    return Reply.fail(EMAIL_IN_USE, "This email is already used by another account.");
                }
            }
            user.info.put("email", email);
            mailsSent.add(email);
            return new Reply(200, Reply.envelope(StubServer.SUCCESS, "A verification email has been sent to " + email + ".", null));
        }
    }

    /** The addresses confirmation mails were sent to, in order. */
    public java.util.List<String> mailsSent() {
        synchronized (server) {
            return new java.util.ArrayList<>(mailsSent);
        }
    }

    /** The review rejects the identity documents the account sent, for the reason given. */
    public void rejectIdentity(Accounts.Account user, String reason) {
        synchronized (server) {
            identityRejected.put(user.userId, reason);
        }
    }

    /** The review accepts the documents the account sent for the tier (on the KYC web page). */
    public void acceptTier(Accounts.Account user, int tier) {
        synchronized (server) {
            kycTier.merge(user.userId, tier, Math::max);
            identityRejected.remove(user.userId);
        }
    }

    private Reply kycReminder(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        String rejected = identityRejected.get(user.userId);
        boolean waitingDeposit = false;
        for (Payments.Trade t : server.payments.trades(user)) waitingDeposit |= t.type == 1 && t.status == 10;
        String reminder = rejected != null ? "VERIFICATION_FAIL" : waitingDeposit ? "DEPOSIT_PENDING" : null;
        return Reply.ok(StubServer.obj("reminder", reminder, "reminderLevel", 0, "userLevel", kycTier.getOrDefault(user.userId, 0),
                "showWarning", reminder != null, "rejectReason", rejected));
    }

    /** Adds a BVN record (birthday as yyyy-MM-dd) to the register. */
    public BvnRecord registerBvn(String bvn, String birthday, String firstName, String lastName) {
        synchronized (server) {
            BvnRecord r = new BvnRecord(bvn, birthday, firstName, lastName);
            bvns.put(bvn, r);
            return r;
        }
    }

    /** The register's record of the BVN, or null. */
    BvnRecord record(String bvn) {
        return bvn == null ? null : bvns.get(bvn);
    }

    /** The BVN the account has verified with, or null. */
    public String verifiedBvn(Accounts.Account user) {
        synchronized (server) {
            return verifiedBvn.get(user.userId);
        }
    }

    public int failures(Accounts.Account user) {
        synchronized (server) {
            return failures.getOrDefault(user.userId, 0);
        }
    }

    /** Body: birthday (yyyy-MM-dd) and token (the BVN). */
    private Reply verifyDob(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        JsonObject body = req.jsonObject();
        String bvn = body.has("token") ? body.get("token").getAsString() : "";
        String birthday = body.has("birthday") ? body.get("birthday").getAsString() : "";
        synchronized (server) {
            BvnRecord r = bvns.get(bvn);
            if (r == null || !r.birthday.equals(birthday)) {
                failures.merge(user.userId, 1, Integer::sum);
                return Reply.ok(obj("result", FAILED));
            }
            verifiedBvn.put(user.userId, bvn);
            certStatus.put(user.userId, 310);
            user.info.put("birthday", birthday);
            return Reply.ok(obj("result", VERIFIED));
        }
    }

    private Reply dobStatus(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        synchronized (server) {
            return Reply.ok(obj("result", verifiedBvn.containsKey(user.userId) ? VERIFIED : 0, "message", ""));
        }
    }

    public int certStatus(Accounts.Account user) {
        synchronized (server) {
            return certStatus.getOrDefault(user.userId, 0);
        }
    }

    private Reply certStatus(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        return Reply.ok(obj("status", certStatus(user)));
    }

    /** The name to confirm: the verified BVN's, else the one on the account. */
    private Reply certInfo(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        synchronized (server) {
            BvnRecord r = verifiedBvn.containsKey(user.userId) ? bvns.get(verifiedBvn.get(user.userId)) : null;
            return Reply.ok(obj("firstName", r != null ? r.firstName : user.info.getOrDefault("firstName", ""),
                    "lastName", r != null ? r.lastName : user.info.getOrDefault("lastName", ""),
                    "email", user.info.getOrDefault("email", ""),
                    "certStatus", certStatus.getOrDefault(user.userId, 0), "code", 0, "userId", user.userId));
        }
    }

    /** Body: a CertInfo. With a verified BVN the names must be the BVN's (case aside). */
    private Reply confirmCert(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        JsonObject body = req.jsonObject();
        String first = body.has("firstName") ? body.get("firstName").getAsString().trim() : "";
        String last = body.has("lastName") ? body.get("lastName").getAsString().trim() : "";
        String email = body.has("email") && !body.get("email").isJsonNull() ? body.get("email").getAsString().trim() : "";
        if (first.isEmpty() || last.isEmpty()) return Reply.fail(NAME_MISMATCH, "Please enter your first and last name");
        synchronized (server) {
            BvnRecord r = verifiedBvn.containsKey(user.userId) ? bvns.get(verifiedBvn.get(user.userId)) : null;
            if (r != null && !(r.firstName.equalsIgnoreCase(first) && r.lastName.equalsIgnoreCase(last))) {
                return Reply.fail(NAME_MISMATCH, "The name does not match the name on your BVN");
            }
            // Confirmed (340, the answer's code, which the app keeps as the account's status): the deposit goes on.
            int status = 340;
            certStatus.put(user.userId, status);
            user.info.put("firstName", first);
            user.info.put("lastName", last);
            if (!email.isEmpty()) user.info.put("email", email);
            return Reply.ok(obj("firstName", first, "lastName", last, "email", email,
                    "certStatus", status, "code", 340, "userId", user.userId));
        }
    }
}
