/*
 * Lists payment providers, each bound to a final integer code that getCode returns. Codes do not
 * follow declaration order, so a provider's code and its ordinal() are different numbers.
 */
package app.deposit2;

/**
 * Payment provider enum
 */
public enum PaymentProvider {

    MPESA(10),
    PAYSTACK(20),
    FLUTTERWAVE(30),
    HUBTEL(40),
    QUICKTELLER(50),
    MTN_ZM(70),
    AIRTEL_ZM(80),
    TIGO(90),
    VODACOM(100),
    AIRTEL_TZ(110),
    MASTERCARD_GH(120),
    GTB_GH(140),
    AIRTEL_UG(150),
    MTN_UG(160),
    ASTRO_PAY(200),
    JETON(210),
    LUQA_PAY(220),
    MUCHBETTER(230),
    SIMULATOR(900),
    SPORTY_BILLER(1000),
    /**
     * OTHER has code 0 even though it is declared after SPORTY_BILLER at 1000.
     */
    OTHER(0),
    CRYPTO(1100),
    PIX(240)
    ;

    private final int code;
    PaymentProvider(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
