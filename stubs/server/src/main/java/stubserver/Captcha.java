// The backend stand-in for this project: the in-house captcha. msg/captcha/quiz draws a
// new picture of four random digits (a PNG data url) under a new key; msg/captcha/quiz/verification
// checks the answer typed for a key (each picture takes one answer) and, when it is right, issues a
// one-use captcha token. The captcha config (Configs) opens a captcha round for each captchaUuid it
// hands out for an action whose captcha is on; a call guarded by such a round passes only with a
// token this class issued (its captcha-uuid and captcha-token headers), and the token is spent.
package stubserver;

import static stubserver.StubServer.obj;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class Captcha {
    static final int WRONG_ANSWER = 12023, CAPTCHA_REQUIRED = 12024;
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The segments (a..g) each digit lights, as a seven-segment display draws it. */
    private static final String[] SEGMENTS = {"abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc", "abcdefg", "abcdfg"};

    private final StubServer server;
    /** Answers of the pictures not yet answered, by key. */
    private final Map<String, String> answers = new HashMap<>();
    private String lastKey;
    /** Captcha rounds (captchaUuid) whose call needs a token. */
    private final Set<String> rounds = new HashSet<>();
    private final Set<String> tokens = new HashSet<>();

    Captcha(StubServer server) {
        this.server = server;
        server.on("POST", "msg/captcha/quiz", this::quiz);
        server.on("POST", "msg/captcha/quiz/verification", this::verify);
    }

    /** The answer of the picture drawn last (what a user reads off it), or null once it is answered. */
    public String shownAnswer() {
        synchronized (server) {
            return answers.get(lastKey);
        }
    }

    /** A captcha round is opened for this uuid: the call it guards needs a token. */
    void open(String captchaUuid) {
        synchronized (server) {
            rounds.add(captchaUuid);
        }
    }

    /** Whether the call may go on: its round (if any) brings a token issued here, which is spent. */
    boolean passes(Req req) {
        synchronized (server) {
            String uuid = req.header("captcha-uuid");
            if (uuid == null || !rounds.contains(uuid)) return true;
            if (!tokens.remove(String.valueOf(req.header("captcha-token")))) return false;
            rounds.remove(uuid);
            return true;
        }
    }

    /** Body {siteKey}: a new picture. */
    private Reply quiz(Req req) {
        String answer = String.format("%04d", RANDOM.nextInt(10_000));
        String key = UUID.randomUUID().toString();
        synchronized (server) {
            answers.put(key, answer);
            lastKey = key;
        }
        return Reply.ok(obj("key", key, "image", "data:image/png;base64," + draw(answer)));
    }

    /** Body {imageKey, answer}: the right answer gets a token; a picture takes one answer. */
    private Reply verify(Req req) {
        String key = Configs.str(req.jsonObject(), "imageKey");
        synchronized (server) {
            String answer = answers.remove(key);
            if (answer == null || !answer.equals(Configs.str(req.jsonObject(), "answer"))) {
                return Reply.fail(WRONG_ANSWER, "The answer is wrong, please try again.");
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            return Reply.ok(obj("token", token));
        }
    }

    /** The digits in seven segments, dark on light, as a PNG in Base64. */
    private static String draw(String digits) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(24 * digits.length() + 8, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x1B1E25));
        for (int i = 0; i < digits.length(); i++) {
            int x = 8 + 24 * i, y = 6;
            for (char s : SEGMENTS[digits.charAt(i) - '0'].toCharArray()) {
                switch (s) {
                    case 'a': g.fillRect(x, y, 14, 3); break;
                    case 'b': g.fillRect(x + 12, y, 3, 14); break;
                    case 'c': g.fillRect(x + 12, y + 14, 3, 14); break;
                    case 'd': g.fillRect(x, y + 26, 14, 3); break;
                    case 'e': g.fillRect(x, y + 14, 3, 14); break;
                    case 'f': g.fillRect(x, y, 3, 14); break;
                    default: g.fillRect(x, y + 13, 14, 3); break;
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
