// The backend stand-in's account calls of the international site (IntlAccountApi, patron/email/auth/*):
// log in by e-mail or by phone and calling code, register an e-mail with a code "sent by e-mail", and
// reset a password by e-mail. Accounts are the ones Accounts holds, keyed by the e-mail or the phone.
// For the sign-up it also serves the site's countries (each with its currencies and languages), the
// country it locates the caller in, the KYC fields a country asks for and the check of a CPF number.
package stubserver;

import static stubserver.StubServer.obj;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
        /** The CPF a Brazilian registration gave (KYC field R0013), or null. */
        String cpf;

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
    /** The site's countries by code: {name, currencies [code, name, default], languages [code, lcid, name, default], phone code, mandatory KYC fields}. */
    private final Map<String, Object[]> countries = new LinkedHashMap<>();
    /** CPF numbers of opened accounts: one account each. */
    private final Set<String> usedCpfs = new HashSet<>();
    /** The country the caller's address is located in. */
    private String ipCountry = "BR";

    IntlAccounts(StubServer server, Accounts accounts) {
        this.accounts = accounts;
        server.on("POST", "patron/email/auth/token", this::login);
        server.on("POST", "patron/email/auth/register", this::register);
        server.on("POST", "patron/email/auth/registerCode", this::resendRegisterCode);
        server.on("PUT", "patron/email/auth/verify", this::verifyRegistration);
        server.on("PUT", "patron/email/auth/password/reset", this::requestReset);
        server.on("PUT", "patron/email/auth/password/verify", this::verifyReset);
        server.on("PUT", "patron/email/auth/password/update", this::updatePassword);
        server.on("GET", "patron/country/listSupportCountry", req -> Reply.ok(countryList()));
        server.on("GET", "patron/locations/ipLocation", req -> Reply.ok(ipCountry));
        server.on("GET", "patron/email/auth/kycFields", this::kycFields);
        server.on("GET", "patron/kyc/cpf/validate", req -> Reply.ok(cpfCheck(req.param("cpf"))));
        addCountry("BR", "Brazil", "55", new String[][] {{"BRL", "Brazilian Real"}, {"USD", "US Dollar"}},
                new String[][] {{"pt", "pt", "Portuguese"}, {"en", "en", "English"}}, "R0013");
        addCountry("MX", "Mexico", "52", new String[][] {{"MXN", "Mexican Peso"}, {"USD", "US Dollar"}},
                new String[][] {{"es", "es", "Spanish"}, {"en", "en", "English"}});
    }

    // ---------------------------------------------------------------- for tests and the main()

    /** Adds a country of the site: its first currency and language are its defaults. */
    public void addCountry(String code, String name, String phoneCode, String[][] currencies, String[][] languages,
                           String... mandatoryKyc) {
        countries.put(code, new Object[] {name, currencies, languages, phoneCode, mandatoryKyc});
    }

    /** Where the stand-in locates the caller's address from now on. */
    public void locateCallerIn(String countryCode) {
        ipCountry = countryCode;
    }

    // ---------------------------------------------------------------- sign-up

    private List<Object> countryList() {
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Object[]> e : countries.entrySet()) {
            Object[] c = e.getValue();
            List<Object> currencies = new ArrayList<>();
            String[][] cs = (String[][]) c[1];
            for (int i = 0; i < cs.length; i++) {
                currencies.add(obj("code", cs[i][0], "name", cs[i][1], "icon", "", "type", "FIAT", "isDefault", i == 0, "displayOrder", i));
            }
            List<Object> languages = new ArrayList<>();
            String[][] ls = (String[][]) c[2];
            for (int i = 0; i < ls.length; i++) {
                languages.add(obj("code", ls[i][0], "lcid", ls[i][1], "name", ls[i][2], "icon", "", "defaultValue", i == 0));
            }
            out.add(obj("countryCode", e.getKey(), "countryName", c[0], "countryIcon", "",
                    "defaultValue", false, "currencyVOList", currencies, "languageVOList", languages, "phoneCountryCode", c[3]));
        }
        return out;
    }

    private Reply kycFields(Req req) {
        Object[] c = countries.get(String.valueOf(req.param("countryCode")));
        if (c == null) return Reply.fail(Accounts.NOT_REGISTERED, "This country is not served.");
        List<Object> out = new ArrayList<>();
        for (String id : (String[]) c[4]) out.add(obj("requirementId", id, "isMandatory", true));
        return Reply.ok(out);
    }

    /** A CPF is valid when its two check digits fit its first nine and no account holds it yet. */
    private Map<String, Object> cpfCheck(String cpf) {
        if (!cpfDigitsValid(cpf)) return obj("status", "INVALID", "message", "This CPF number is not valid.");
        if (usedCpfs.contains(cpf)) return obj("status", "INVALID", "message", "This CPF number is already used.");
        return obj("status", "VALID", "message", null);
    }

    static boolean cpfDigitsValid(String cpf) {
        if (cpf == null || !cpf.matches("\\d{11}") || cpf.chars().distinct().count() == 1) return false;
        for (int n = 9; n <= 10; n++) {
            int sum = 0;
            for (int i = 0; i < n; i++) sum += (cpf.charAt(i) - '0') * (n + 1 - i);
            int check = sum * 10 % 11 % 10;
            if (check != cpf.charAt(n) - '0') return false;
        }
        return true;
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
        Object[] site = countries.get(country.toUpperCase());
        String cpf = null;
        for (int i = 0; req.param("kycFields[" + i + "].requirementId") != null; i++) {
            if ("R0013".equals(req.param("kycFields[" + i + "].requirementId"))) cpf = req.param("kycFields[" + i + "].data.cpf");
        }
        if (site != null && java.util.Arrays.asList((String[]) site[4]).contains("R0013")
                && !"VALID".equals(cpfCheck(cpf).get("status"))) {
            return Reply.fail(15100, "The CPF number is not valid or already used.");
        }
        Pending p = new Pending(email, String.valueOf(req.param("password")).toLowerCase(), country);
        p.cpf = cpf;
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
        // The account logs in with its country's calling code, the site's for the country picked.
        Object[] site = countries.get(p.country.toUpperCase());
        if (site != null) a.info.put("phoneCountryCode", (String) site[3]);
        if (p.cpf != null) usedCpfs.add(p.cpf);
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

    /** The code last "e-mailed" to the address for its registration, as its owner would read it. */
    public String lastRegisterCode(String email) {
        String code = null;
        for (Pending p : registrations.values()) if (p.email.equals(email)) code = p.code;
        return code;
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
