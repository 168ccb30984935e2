package account.verify

/**
 * The action a captcha guards; code is what the captcha config request sends as "action".
 */
enum class CaptchaType(val code: String) {
    INITIAL("initial"),
    ADDITION_CAPTCHA("addition_captcha"),
    REGISTER("register"),
    INT_REGISTER("int_register"),
    RESET_PASSWORD("reset_password"),
    INT_RESET_PASSWORD("int_reset_password"),
    WITHDRAW("withdraw"),
    DEACTIVATE("deactivate"),
    REACTIVATE("reactivate"),
    RESET_PIN("reset_pin"),
    TRANSFER_ENABLE("transfer_enable"),
    TWO_FA_LOGIN("two_fa_login"),
}
