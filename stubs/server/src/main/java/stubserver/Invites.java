// The backend stand-in's invite (referral) codes (PatronApi patron/account/inviteCode): a new
// account may enter, once, the code of another account, which is that account's user id.
package stubserver;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

final class Invites {
    static final int INVALID_INVITE_CODE = 11530;

    private final Accounts accounts;
    /** The code each account entered, by its user id. */
    private final Map<String, String> entered = new HashMap<>();

    Invites(StubServer server, Accounts accounts) {
        this.accounts = accounts;
        server.on("POST", "patron/account/inviteCode", this::submit);
    }

    private Reply submit(Req req) {
        Accounts.Account a = accounts.user(req);
        if (a == null) return Reply.status(401, "not logged in");
        if (entered.containsKey(a.userId)) {
            return refuse("You have already used a referral code.");
        }
        String code = String.valueOf(req.param("inviteCode")).trim();
        Accounts.Account inviter = accounts.findById(code);
        if (inviter == null || inviter == a) {
            return refuse("This referral code is not valid.");
        }
        entered.put(a.userId, code);
        return Reply.ok(StubServer.obj("inviteCode", code));
    }

    /** A refusal whose data is an empty object: the success page reads it as BaseResponse<JsonObject>, which a null data fails. */
    private static Reply refuse(String message) {
        return Reply.raw(StubServer.obj("bizCode", INVALID_INVITE_CODE, "message", message, "data", StubServer.obj()));
    }
}
