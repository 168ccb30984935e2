// The backend stand-in's change of the primary phone number (the profile's phone row):
// patron/primaryPhone/verifyIdentity checks the signed-in user's withdrawal PIN if it has one (melvaRio,
// Base64 as the app sends PINs), else its password (its MD5, as the app sends it) and hands out a token; patron/primaryPhone/update takes the new number with that token
// (a number another account logs in with is refused) and hands out the token of the change; the
// code goes to the new number by the message service's OTP session (Otps); patron/primaryPhone/
// verifyOtp checks that code and its OTP token, and the new number becomes the account's phone and the
// one it logs in with.
package stubserver;

import static stubserver.Configs.str;
import static stubserver.StubServer.obj;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class PrimaryPhone {
    private final StubServer server;
    /** The identity tokens handed out, by the user id they were given to. */
    private final Map<String, String> identityTokens = new HashMap<>();
    /** The changes waiting for the new number's code: token -> {user id, new phone}. */
    private final Map<String, String[]> changes = new HashMap<>();

    PrimaryPhone(StubServer server) {
        this.server = server;
        server.on("POST", "patron/primaryPhone/verifyIdentity", this::verifyIdentity);
        server.on("POST", "patron/primaryPhone/update", this::update);
        server.on("POST", "patron/primaryPhone/verifyOtp", this::verifyOtp);
    }

    private Reply verifyIdentity(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        JsonObject body = req.jsonObject();
        if (server.pin.pin(user) != null) {
            if (!server.pin.matches(user, str(body, "melvaRio"))) return Reply.fail(Pin.INCORRECT_PIN, "Incorrect PIN.");
        } else {
            String password = str(body, "password");
            if (password == null || !password.equalsIgnoreCase(user.passwordMd5)) {
                return Reply.fail(Accounts.INCORRECT_PASSWORD, "Incorrect password.");
            }
        }
        String token = Accounts.md5("identity" + user.userId + System.nanoTime());
        identityTokens.put(token, user.userId);
        return Reply.ok(obj("token", token, "validTime", ""));
    }

    private Reply update(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        JsonObject body = req.jsonObject();
        if (!user.userId.equals(identityTokens.remove(String.valueOf(str(body, "token"))))) {
            return Reply.fail(Accounts.INVALID_TOKEN, "The verification has expired. Please start again.");
        }
        String phone = str(body, "phone");
        if (phone == null || phone.isEmpty()) return Reply.fail(11000, "Enter the new phone number.");
        if (server.accounts.find(phone) != null) {
            return Reply.fail(Accounts.PHONE_ALREADY_REGISTERED, "This number is registered to another account.");
        }
        String token = Accounts.md5("change" + user.userId + phone + System.nanoTime());
        changes.put(token, new String[] {user.userId, phone});
        return Reply.ok(obj("depositPhone", false, "token", token, "validTime", ""));
    }

    private Reply verifyOtp(Req req) {
        Accounts.Account user = server.accounts.user(req);
        if (user == null) return Reply.status(401, "not logged in");
        JsonObject body = req.jsonObject();
        String[] change = changes.get(String.valueOf(str(body, "token")));
        if (change == null || !change[0].equals(user.userId)) {
            return Reply.fail(Accounts.INVALID_TOKEN, "The verification has expired. Please start again.");
        }
        String phone = change[1];
        String code = server.accounts.lastOtp(phone);
        if (code == null || !String.valueOf(str(body, "otpToken")).equals(server.accounts.lastOtpToken(phone))) {
            return Reply.fail(Accounts.INVALID_TOKEN, "The verification has expired. Please start again.");
        }
        if (!code.equals(str(body, "otpCode"))) return Reply.fail(Accounts.INCORRECT_CODE, "Incorrect verification code.");
        changes.remove(String.valueOf(str(body, "token")));
        server.accounts.useOtp(phone);
        server.accounts.changePhone(user, phone);
        return Reply.ok(obj("token", "", "validTime", ""));
    }
}
