// The backend stand-in for this project: identity checks (part P02). It keeps a register of BVN
// records (BVN -> date of birth and name, as the bank verification service would hold them) and,
// per account, what has been verified. patron/dob/verify checks the BVN and date of birth the app
// sends against the register: a match verifies the account's BVN and date of birth (result 101),
// anything else fails (result 109); patron/dob/status tells whether the caller has passed.
package stubserver;

import static stubserver.StubServer.obj;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class Verify {
    static final int VERIFIED = 101, FAILED = 109;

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
    /** userId -> the BVN the account verified with. */
    private final Map<String, String> verifiedBvn = new HashMap<>();
    /** userId -> failed attempts. */
    private final Map<String, Integer> failures = new HashMap<>();

    Verify(StubServer server) {
        this.server = server;
        server.on("POST", "patron/dob/verify", this::verifyDob);
        server.on("POST", "patron/dob/status", this::dobStatus);
    }

    /** Adds a BVN record (birthday as yyyy-MM-dd) to the register. */
    public BvnRecord registerBvn(String bvn, String birthday, String firstName, String lastName) {
        synchronized (server) {
            BvnRecord r = new BvnRecord(bvn, birthday, firstName, lastName);
            bvns.put(bvn, r);
            return r;
        }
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
}
