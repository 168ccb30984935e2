// The backend stand-in's message service for one-time codes (MessageService2 msg/otps/*,
// by way of the OTP screens): the channels a code can go by, the OTP session of a phone, each code
// sent (kept by Accounts, which completes registrations and resets with it) and the check of a typed
// code. By reverse SMS the user sends the code to the stand-in's inbox number instead.
package stubserver;

import static stubserver.Configs.str;
import static stubserver.StubServer.obj;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class Otps {
    /** How many codes a phone may ask for. */
    static final int CODES_PER_PHONE = 5;
    static final int LIMIT_REACHED = 11709;
    /** The number a reverse SMS goes to. */
    static final String INBOX_NUMBER = "+234 700 000 0000";
    /** The check's answer while a reverse code has not come in yet. */
    static final int STILL_WAITING = 18003;

    private final StubServer server;
    private final List<String> channels = new ArrayList<>(List.of("sms", "voice", "reverse_sms"));
    private final Map<String, Integer> sent = new HashMap<>();
    /** Phones whose last code goes by reverse SMS, with that code, until their SMS reaches the inbox. */
    private final Map<String, String> awaitingSms = new HashMap<>();

    Otps(StubServer server) {
        this.server = server;
        server.on("GET", "msg/otps/channels", req -> Reply.ok(obj("availableOtpChannelIds", new ArrayList<>(channels))));
        server.on("POST", "msg/v1/otps/sessions", this::openSession);
        server.on("POST", "msg/v1/otps", this::send);
        server.on("POST", "msg/v1/otps/verification", this::verify);
    }

    /** Offers only these channels (ids sms, voice, reverse_sms), in this order. */
    public void offer(String... ids) {
        synchronized (server) {
            channels.clear();
            channels.addAll(List.of(ids));
        }
    }

    /** An SMS from fromPhone reaches the inbox number: the reverse code it carries is received. */
    public void receiveSms(String fromPhone, String text) {
        synchronized (server) {
            if (text.trim().equals(awaitingSms.get(fromPhone))) awaitingSms.remove(fromPhone);
        }
    }

    /** Whether the phone's reverse code has not come in yet. */
    boolean awaitsSms(String phone) {
        return awaitingSms.containsKey(phone);
    }

    private Reply openSession(Req req) {
        JsonObject body = req.jsonObject();
        String phone = str(body, "phone");
        if (phone == null || phone.isEmpty()) return Reply.fail(Accounts.INVALID_TOKEN, "No phone number.");
        return Reply.ok(obj("token", server.accounts.sendCode(phone, null)));
    }

    private Reply send(Req req) {
        if (!server.captcha.passes(req)) return Reply.fail(Captcha.CAPTCHA_REQUIRED, "Please complete the captcha.");
        JsonObject body = req.jsonObject();
        String phone = str(body, "phone");
        String channel = str(body, "channel");
        if (phone == null || !channels.contains(channel)) return Reply.fail(Accounts.INVALID_TOKEN, "This way is not offered.");
        int count = sent.merge(phone, 1, Integer::sum);
        if (count > CODES_PER_PHONE) return Reply.fail(LIMIT_REACHED, "You have asked for too many codes. Please try again later.");
        server.accounts.sendCode(phone, str(body, "token"));
        boolean reverse = "reverse_sms".equals(channel);
        if (reverse) awaitingSms.put(phone, server.accounts.lastOtp(phone));
        else awaitingSms.remove(phone);
        return Reply.ok(obj("code", reverse ? server.accounts.lastOtp(phone) : "",
                "providerPhone", reverse ? INBOX_NUMBER : "", "remaining", CODES_PER_PHONE - count,
                "createdAt", String.valueOf(System.currentTimeMillis())));
    }

    private Reply verify(Req req) {
        JsonObject body = req.jsonObject();
        String phone = str(body, "phone");
        String code = phone == null ? null : server.accounts.lastOtp(phone);
        if (code == null) return Reply.fail(Accounts.INVALID_TOKEN, "The verification has expired. Please start again.");
        if (awaitingSms.containsKey(phone)) return Reply.fail(STILL_WAITING, "Your SMS has not arrived yet.");
        if (!code.equals(str(body, "otpCode"))) return Reply.fail(Accounts.INCORRECT_CODE, "Incorrect verification code.");
        return Reply.ok(null);
    }
}
