// The backend stand-in's password reset by phone (PatronApi patron/phone/reset-password/*): a reset
// session for a registered phone, its OTP code checked against the code Accounts last sent to that
// phone, then the new password, which logs the account in.
package stubserver;

import static stubserver.Configs.str;
import static stubserver.StubServer.obj;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

final class PhoneReset {
    private final Accounts accounts;
    /** Reset sessions by their token: the phone they were opened for. */
    private final Map<String, String> sessions = new HashMap<>();
    /** Verified resets by their token: the phone whose password may be set. */
    private final Map<String, String> verified = new HashMap<>();

    PhoneReset(StubServer server, Accounts accounts) {
        this.accounts = accounts;
        server.on("POST", "patron/phone/reset-password/otp-session", this::createSession);
        server.on("POST", "patron/phone/reset-password/otp-verification", this::verify);
        server.on("POST", "patron/phone/reset-password", this::reset);
    }

    private Reply createSession(Req req) {
        JsonObject body = req.jsonObject();
        String phone = str(body, "phone");
        if (accounts.find(phone) == null) return Reply.fail(Accounts.NOT_REGISTERED, "This account is not registered.");
        String token = Accounts.md5(phone + System.nanoTime());
        sessions.put(token, phone);
        return Reply.ok(obj("token", token));
    }

    private Reply verify(Req req) {
        JsonObject body = req.jsonObject();
        String phone = str(body, "phone");
        String otpToken = str(body, "otpToken");
        // The reset session's token, or the token the OTP code went out with.
        boolean known = phone != null && otpToken != null
                && (phone.equals(sessions.get(otpToken)) || otpToken.equals(accounts.lastOtpToken(phone)));
        if (!known) {
            return Reply.fail(Accounts.INVALID_TOKEN, "The verification has expired. Please start again.");
        }
        String code = accounts.lastOtp(phone);
        if (code == null || !code.equals(str(body, "otpCode"))) {
            return Reply.fail(Accounts.INCORRECT_CODE, "Incorrect verification code.");
        }
        accounts.useOtp(phone);
        sessions.values().remove(phone);
        String token = Accounts.md5("reset" + phone + System.nanoTime());
        verified.put(token, phone);
        return Reply.ok(obj("token", token));
    }

    private Reply reset(Req req) {
        String phone = verified.remove(String.valueOf(req.param("token")));
        Accounts.Account a = phone == null ? null : accounts.find(phone);
        if (a == null) return Reply.fail(Accounts.INVALID_TOKEN, "The verification has expired. Please start again.");
        String password = req.param("password");
        a.passwordMd5 = password.length() == 32 ? password.toLowerCase() : Accounts.md5(password);
        return Reply.ok(accounts.logIn(a));
    }
}
