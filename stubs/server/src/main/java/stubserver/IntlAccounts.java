// The backend stand-in's account calls of the international site (IntlAccountApi, patron/email/auth/*):
// log in by e-mail or by phone and calling code, register an e-mail with a code "sent by e-mail", and
// reset a password by e-mail. Accounts are the ones Accounts holds, keyed by the e-mail or the phone.
package stubserver;

import static stubserver.StubServer.obj;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class IntlAccounts {
    static final int EMAIL_ALREADY_EXISTED = 12001;

    /** An e-mail waiting for its code: a registration or a password reset. */
    private static final class Pending {
        final String email;
        final String passwordMd5;
        final String country;
        String code;

        Pending(String email, String passwordMd5, String country) {
            this.email = email;
            this.passwordMd5 = passwordMd5;
            this.country = country;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private final Accounts accounts;
    private final Map<String, Pending> registrations = new HashMap<>();
    private final Map<String, Pending> resets = new HashMap<>();
    /** Checked resets by token: the e-mail whose password may be set. */
    private final Map<String, String> verifiedResets = new HashMap<>();

    IntlAccounts(StubServer server, Accounts accounts) {
        this.accounts = accounts;
        server.on("POST", "patron/email/auth/token", this::login);
        server.on("POST", "patron/email/auth/register", this::register);
        server.on("POST", "patron/email/auth/registerCode", this::resendRegisterCode);
        server.on("PUT", "patron/email/auth/verify", this::verifyRegistration);
        server.on("PUT", "patron/email/auth/password/reset", this::requestReset);
        server.on("PUT", "patron/email/auth/password/verify", this::verifyReset);
        server.on("PUT", "patron/email/auth/password/update", this::updatePassword);
    }

    private Reply login(Req req) {
        String username = req.param("email") != null ? req.param("email") : req.param("mobileNumber");
        Accounts.Account a = username == null ? null : accounts.find(username);
        if (a == null) return Reply.fail(Accounts.NOT_REGISTERED, "This account is not registered.");
        String sent = req.param("password");
        if (sent == null || !(sent.equalsIgnoreCase(a.passwordMd5) || Accounts.md5(sent).equals(a.passwordMd5))) {
            return Reply.fail(Accounts.INCORRECT_PASSWORD, "Incorrect password.");
        }
        return Reply.ok(accounts.logIn(a));
    }

    private Reply register(Req req) {
        String email = req.param("email");
        if (email == null || !email.contains("@")) return Reply.fail(12005, "Please enter a valid e-mail address.");
        if (accounts.find(email) != null) return Reply.fail(EMAIL_ALREADY_EXISTED, "This e-mail is already registered.");
        String country = req.param("countryCode") != null ? req.param("countryCode").toLowerCase() : "int";
        Pending p = new Pending(email, String.valueOf(req.param("password")).toLowerCase(), country);
        return Reply.ok(obj("token", send(registrations, p)));
    }

    private Reply resendRegisterCode(Req req) {
        for (Map.Entry<String, Pending> e : registrations.entrySet()) {
            if (e.getValue().email.equals(req.param("email"))) {
                registrations.remove(e.getKey());
                send(registrations, e.getValue());
                return Reply.ok(obj());
            }
        }
        return Reply.fail(Accounts.INVALID_TOKEN, "The verification has expired. Please start again.");
    }

    private Reply verifyRegistration(Req req) {
        Pending p = registrations.get(String.valueOf(req.param("token")));
        if (p == null) return Reply.fail(Accounts.INVALID_TOKEN, "The verification has expired. Please start again.");
        if (!p.code.equals(req.param("userCode"))) return Reply.fail(Accounts.INCORRECT_CODE, "Incorrect verification code.");
        registrations.remove(String.valueOf(req.param("token")));
        Accounts.Account a = accounts.open(p.email, "", 0, p.country);
        a.passwordMd5 = p.passwordMd5;
        return Reply.ok(obj());
    }

    private Reply requestReset(Req req) {
        String email = req.param("email");
        if (email == null || accounts.find(email) == null) {
            return Reply.fail(Accounts.NOT_REGISTERED, "This account is not registered.");
        }
        return Reply.ok(obj("token", send(resets, new Pending(email, null, null))));
    }

    private Reply verifyReset(Req req) {
        String token = String.valueOf(req.param("token"));
        Pending p = resets.get(token);
        if (p == null) return Reply.fail(Accounts.INVALID_TOKEN, "The verification has expired. Please start again.");
        if (!p.code.equals(req.param("userCode"))) return Reply.fail(Accounts.INCORRECT_CODE, "Incorrect verification code.");
        resets.remove(token);
        String resetToken = Accounts.md5("reset" + p.email + System.nanoTime());
        verifiedResets.put(resetToken, p.email);
        return Reply.ok(obj("token", resetToken));
    }

    private Reply updatePassword(Req req) {
        String email = verifiedResets.remove(String.valueOf(req.param("token")));
        Accounts.Account a = email == null ? null : accounts.find(email);
        if (a == null) return Reply.fail(Accounts.INVALID_TOKEN, "The verification has expired. Please start again.");
        String password = String.valueOf(req.param("password"));
        a.passwordMd5 = password.length() == 32 ? password.toLowerCase() : Accounts.md5(password);
        return Reply.ok(obj());
    }

    /** The code last "e-mailed" to the address for a password reset, as its owner would read it. */
    public String lastResetCode(String email) {
        String code = null;
        for (Pending p : resets.values()) if (p.email.equals(email)) code = p.code;
        return code;
    }

    /** "Sends" a new code to the pending e-mail (the server's log line is the mail) and returns its token. */
    private String send(Map<String, Pending> pending, Pending p) {
        p.code = String.format("%06d", RANDOM.nextInt(1_000_000));
        String token = Accounts.md5(p.email + System.nanoTime());
        pending.put(token, p);
        System.out.println("stub-server: e-mail code for " + p.email + " is " + p.code);
        return token;
    }
}
