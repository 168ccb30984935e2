// The backend stand-in for this project: what the app asks at its start (the Google-Play/geo gate,
// the common config queries, CMS keys, the Android version info), answered from settings kept in
// memory, and the captcha switch per action (msg/captcha/config/info); the pictures of the avatar gallery
// the config default_avatars lists (static/avatar/{path}).
package stubserver;

import static stubserver.StubServer.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import javax.imageio.ImageIO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class Configs {
    private final StubServer server;
    /** Config values by "appId/namespace/configKey"; a key never set answers configValue null. */
    private final Map<String, String> values = new HashMap<>();
    private final Map<String, String> cms = new HashMap<>();
    private final Set<String> googlePlayUnavailable = new HashSet<>();
    private String latestVersion;
    private String minimumVersion;
    private String versionDesc = "";
    /** Captcha settings by action ("initial", "login", ...): {enable, providerId, siteKey}. */
    private final Map<String, Object[]> captcha = new HashMap<>();

    Configs(StubServer server) {
        this.server = server;
        server.on("GET", "patron/locations/androidGooglePlayAvailable",
                req -> Reply.ok(obj("available", !googlePlayUnavailable.contains(req.country))));
        server.on("POST", "common/config/query", req -> Reply.ok(query(req)));
        // The v2 query (international site) wraps the same list in commonConfigDtos.
        server.on("POST", "common/config/v2/query", req -> Reply.ok(obj("commonConfigDtos", query(req))));
        server.on("POST", "cms/getKeys", this::cmsKeys);
        server.on("GET", "common/config/versionInfo/android", this::versionInfo);
        server.on("GET", "common/config/apk/android/{version}", this::apk);
        server.on("GET", "msg/captcha/config/info", this::captchaInfo);
        server.on("GET", "static/avatar/{path}", this::avatar);
    }

    // ---------------------------------------------------------------- for tests and the main()

    public void set(String appId, String namespace, String configKey, String value) {
        synchronized (server) {
            values.put(appId + "/" + namespace + "/" + configKey, value);
        }
    }

    /** The value set for the key, or null. */
    String value(String appId, String namespace, String configKey) {
        return values.get(appId + "/" + namespace + "/" + configKey);
    }

    public void setCms(String key, String value) {
        synchronized (server) {
            cms.put(key, value);
        }
    }

    public void setGooglePlayAvailable(String country, boolean available) {
        synchronized (server) {
            if (available) googlePlayUnavailable.remove(country); else googlePlayUnavailable.add(country);
        }
    }

    /** Publishes a newer app version; below minimum the update is required. Null: none. */
    public void publishVersion(String latest, String minimum, String desc) {
        synchronized (server) {
            latestVersion = latest;
            minimumVersion = minimum;
            versionDesc = desc;
        }
    }

    /** Turns the captcha for an action on (with its provider and site key) or off. */
    public void setCaptcha(String action, boolean enable, int providerId, String siteKey) {
        synchronized (server) {
            captcha.put(action, new Object[] {enable, providerId, siteKey});
        }
    }

    // ---------------------------------------------------------------- endpoints

    /**
     * Query action (and the phone/email it is for): whether it needs a captcha, from which
     * provider; a retry sends its captchaUuid back and keeps it, else a new one is issued.
     */
    private Reply captchaInfo(Req req) {
        Object[] c = captcha.getOrDefault(String.valueOf(req.param("action")), new Object[] {false, 0, null});
        String uuid = req.param("captchaUuid") != null ? req.param("captchaUuid") : UUID.randomUUID().toString();
        if (Boolean.TRUE.equals(c[0])) server.captcha.open(uuid);
        return Reply.ok(obj("enable", c[0], "providerId", c[1], "siteKey", c[2], "captchaUuid", uuid));
    }

    /**
     * From the host's root, where AvatarConfig puts avatar paths: an avatar of the gallery (a url of the
     * config default_avatars) as a PNG of one colour, taken from its path; any other path is not served.
     */
    private Reply avatar(Req req) {
        String path = req.param("path"), gallery = values.get("common/application/default_avatars");
        boolean listed = false;
        for (JsonElement a : gallery == null ? new com.google.gson.JsonArray() : JsonParser.parseString(gallery).getAsJsonArray()) {
            listed |= path.equals(str(a.getAsJsonObject(), "url"));
        }
        if (!listed) return Reply.status(404, "no such avatar");
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(new Color(path.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 96, 96);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Reply.raw(out.toByteArray());
    }

    /**
     * Body: [{appId, namespace, configKey, operId}]; answers each with its configValue, in order; common/config
     * phone_number_prefix, unless set, from the market's mobile-money operators, and pocket/application
     * deposit.range.free.threshold, unless set, from the market's.
     */
    private List<Object> query(Req req) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : req.json().getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            String appId = str(p, "appId"), namespace = str(p, "namespace"), key = str(p, "configKey");
            String value = values.get(appId + "/" + namespace + "/" + key);
            if (value == null && "common/config/phone_number_prefix".equals(appId + "/" + namespace + "/" + key)) {
                // The operators' prefixes of the signed-in account's market (as supportChannels reads it), else the site's.
                Accounts.Account a = server.accounts.user(req);
                value = server.payments.phonePrefixes(a != null ? a.country : req.country);
            }
            if (value == null && "pocket/application/deposit.range.free.threshold".equals(appId + "/" + namespace + "/" + key)) {
                // The free-deposit threshold of the signed-in account's market, else the site's.
                Accounts.Account a = server.accounts.user(req);
                value = server.payments.freeDepositThreshold(a != null ? a.country : req.country);
            }
            out.add(obj("appId", appId, "namespace", namespace, "configKey", key, "operId", str(p, "operId"),
                    "configValue", value));
        }
        return out;
    }

    /** Body: [{key, ...}]; answers a plain list of {key, value} (no BaseResponse envelope). */
    private Reply cmsKeys(Req req) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : req.json().getAsJsonArray()) {
            String key = str(e.getAsJsonObject(), "key");
            out.add(obj("key", key, "value", cms.get(key)));
        }
        return Reply.raw(out);
    }

    /**
     * Query appVersion: answers the newest version with updateType 0 (up to date), 1 (an update
     * is available) or 2 (the app is below the minimum version and must update).
     */
    private Reply versionInfo(Req req) {
        String current = req.param("appVersion");
        if (latestVersion == null || current == null || compare(current, latestVersion) >= 0) {
            return Reply.ok(obj("version", current, "desc", "", "updateType", 0));
        }
        boolean required = minimumVersion != null && compare(current, minimumVersion) < 0;
        return Reply.ok(obj("version", latestVersion, "desc", versionDesc, "updateType", required ? 2 : 1,
                "url", server.baseUrl() + "/api/" + req.country + "/common/config/apk/android/" + latestVersion));
    }

    /** The APK of a published version: a zip whose manifest entry names the version; 404 for any other. */
    private Reply apk(Req req) {
        String version = req.param("version");
        if (!version.equals(latestVersion)) return Reply.status(404, "no such version");
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"com.elnetia.android.gp\" android:versionName=\"" + version + "\"/>")
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return Reply.raw(out.toByteArray());
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
