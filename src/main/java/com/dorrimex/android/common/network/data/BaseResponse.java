/*
 * Models the envelope of a server reply: a business code, a message, an item total and a typed
 * payload, with BizCode listing the numeric codes that callers compare bizCode against.
 * isSuccessful checks the code against BizCode.SUCCESS, and hasData adds a null check on the
 * payload. Many BizCode names share a value, so comparing against one name also matches every
 * other name with that number.
 */
package com.dorrimex.android.common.network.data;

public class BaseResponse<T> {
    /**
     * If it is never assigned, it keeps Java's default 0, which is not SUCCESS, so such a reply
     * counts as failed.
     */
    public int bizCode;
    public String message;
    public int total;
    /**
     * hasData is the check here that pairs a success code with a non-null value.
     */
    public T data;

    /**
     * bizCode 10000 with null data gives false, and bizCode 19999 with data set also gives false;
     * only a success code plus non-null data gives true.
     */
    public boolean hasData() {
        return isSuccessful() && data != null;
    }

    /**
     * Compares against the single value 10000; every other code, including 0, counts as a failure.
     */
    public boolean isSuccessful() {
        return bizCode == BizCode.SUCCESS;
    }

    @Override
    public String toString() {
        // data is printed through its own toString, so a large payload yields a long string.
        return "BaseResponse{" +
                "bizCode=" + bizCode +
                ", message='" + message + '\'' +
                ", total=" + total +
                ", data=" + data +
                '}';
    }

    /**
     * Fields of an interface are implicitly public static final, so the explicit modifiers further
     * down change nothing. All of them are compile-time constants usable as switch labels, but two
     * names with the same value can't both label cases in one switch.
     */
    public interface BizCode {
        /**
         * INVALID and INVALID_CODE are both 19000, so either name matches the same replies.
         */
        int INVALID = 19000;
        int INVALID_CODE = 19000;
        int MM_UNAVAILABLE = 19003;
        /**
         * Only this code makes isSuccessful true.
         */
        int SUCCESS = 10000;
        /**
         * 19999 is also REFER_CODE_ERROR and WITHDRAW_CRYPTO_TRANSACTION_DOES_NOT_EXIST, so a
         * 19999 reply alone can't tell these cases apart.
         */
        int ERROR = 19999;
        int REFER_CODE_ERROR = 19999;
        /**
         * 19003 is shared by MM_UNAVAILABLE, CONNECTION_FAILED and NEED_SAME_ACCOUNT_AND_CARD.
         */
        int CONNECTION_FAILED = 19003;
        int DIFFERENT_CARD_BO_LIMIT = 19004;
        int NEED_SAME_ACCOUNT_AND_CARD = 19003;
        int STATUS_HAS_CHANGED = 19002;

        // rate limit error codes
        int API_RATE_LIMIT = 19411;
        int OTP_CAPTCHA_FAILED = 19412;
        int API_DUPLICATE_REQUEST_BLOCKER = 19413;
        /**
         * Same value as API_RATE_LIMIT, 19411.
         */
        int TOO_MANY_REQUESTS = 19411;

        /**
         * Three names share 11000.
         */
        int INCORRECT_PHONE_NUMBER_OR_CODE_EXPIRED = 11000;
        int PHONE_FORMAT_ERROR = 11000;
        int TRADING_COMMON_FAILURE = 11000;

        int TELEGRAM_PHONE_NOT_FOUND = 11003;

        int TELEGRAM_RATE_LIMIT = 11004;

        // nickname update
        int NICKNAME_OVER_MAX_LENGTH = 11012; //nick name exceed length
        /**
         * The nickname codes are 11011 to 11013, declared out of numeric order.
         */
        int NICKNAME_NOT_MATCH_FORMAT = 11013;
        int NICKNAME_WAS_TAKEN = 11011;

        // REGISTER & LOGIN
        int ERROR_PASSWORD_FORMAT = 10110;
        /**
         * Register and login codes are not one numeric block: ERROR_PASSWORD_FORMAT is 10110,
         * OTP_ON_GOING is 18003, and most of the others fall between 11600 and 11623.
         */
        int REFER_CODE_USED = 11670;
        int REFER_CODE_WRONG = 11671;
        int USER_ALREADY_BIND_EMAIL_ADDRESS = 12000;
        int INVALID_EMAIL_ADDRESS = 12005;
        int INCORRECT_PASSWORD = 11603;
        int PHONE_ALREADY_BOUNDED_TO_CURRENT_ACC = 11604;
        int PASSWORD_SHOULD_BE_DIFFERENT = 11612;
        int PASSWORD_CAN_NOT_BE_THE_SAME = 11609;
        int PHONE_ALREADY_REGISTERED_IN_COM = 11611;
        int PASSWORD_EXPIRED = 11623;
        int OTP_ON_GOING = 18003;
        /**
         * Same value, 11612, as PASSWORD_SHOULD_BE_DIFFERENT above.
         */
        public static final int EMAIL_ALREADY_REGISTER = 11612;
        public static final int EMAIL_NOT_VERIFIED = 11613;
        public static final int EMAIL_ALREADY_REGISTER_GLOBAL = 11614;
        public static final int REACHED_PHONE_NUMBER_LIMIT = 11617;
        public static final int MULTI_PHONE_DISABLED = 11616;
        public static final int SKIP_PHONE_VERIFICATION = 11610;
        /**
         * 11600 is also CODE_11600 further down.
         */
        public static final int PHONE_ALREADY_REGISTERED_TO_ANOTHER_ACC = 11600;
        public static final int THIRD_PARTY_ACCOUNT_LOGIN_FAILED = 11607;
        public static final int PHONE_NOT_FOUND = 11608;
        public static final int NAME_CONFIRM_NOT_VERIFIED = 11618;
        public static final int NAME_UNVERIFIABLE = 11619;
        public static final int NAME_MISMATCHED = 11620;

        // verify
        public static final int VERIFY_CODE_INVALID = 21001;
        public static final int VERIFY_CODE_FORMAT_ERROR = 21002;
        public static final int VERIFY_CODE_EXPIRED = 12004;
        public static final int VERIFY_LINK_SENT_FAILED = 12002;
        public static final int VERIFY_LINK_SENT_EXCEED = 12003;

        public static final int VERIFY_ERROR = 11800;
        /**
         * INVALID_TOKEN and SESSION_TIMEOUT are both 11810.
         */
        public static final int INVALID_TOKEN = 11810;
        public static final int SESSION_TIMEOUT = 11810;
        public static final int OTP_EXPIRED = 11812;

        public static final int NO_CALL = 11801;

        /**
         * The codes from 11700 to 11745 below are not contiguous, and 11703 and 11705 have only
         * numeric names.
         */
        public static final int INCORRECT_CODE_1 = 11700;
        public static final int CODE_EXPIRED = 11701;
        public static final int INCORRECT_CODE_2 = 11702;
        public static final int CODE_11703 = 11703;
        public static final int CODE_11705 = 11705;
        public static final int CODE_11600 = 11600;
        public static final int LINE_BUSY = 11706;
        public static final int RATE_LIMIT_OTP = 11707;
        /**
         * 12711 is distinct from RATE_LIMIT_OTP 11707 and API_RATE_LIMIT 19411, so each needs its
         * own comparison.
         */
        public static final int RATE_LIMIT = 12711;
        public static final int INCORRECT_OTP_CODE = 11711;
        public static final int INCORRECT_PHONE_NUMBER_KE = 11001;
        public static final int WITHDRAW_PIN_OTP_LIMITS_IN_A_HOUR = 11708;
        public static final int WITHDRAW_PIN_OTP_DAILY_LIMIT_EXCEEDED = 11709;
        public static final int WITHDRAW_PIN_OTP_INCORRECT_CODE = 11710;
        /**
         * OTP_CODE_EXCEED and OTP_REACH_LIMIT are both 11733.
         */
        public static final int OTP_CODE_EXCEED = 11733;
        public static final int OTP_REACH_LIMIT = 11733;
        public static final int VOICE_OTP_EXPIRED = 11743;
        public static final int INCORRECT_VOICE_OTP = 11741;
        public static final int VOICE_OTP_EXCEED = 11745;
        /**
         * NUMBER_SUBMITTED and NOT_REGISTERED are both 11601.
         */
        public static final int NUMBER_SUBMITTED = 11601;
        public static final int NOT_REGISTERED = 11601;
        /**
         * There are three distinct frozen-account codes: 61300 here, ACCOUNT_FROZEN 11602 and
         * BIO_AUTH_ACCOUNT_FROZEN 16008; matching one does not match the others.
         */
        public static final int ACCOUNT_FROZEN_2 = 61300;

        public static final int EMAIL_ALREADY_EXISTED = 12001;
        public static final int OTP_NEED_UPDATE_APP = 12010;
        public static final int OTP_CAPTCHA_NEED_VERIFY_AGAIN = 12020;

        public static final int PHONE_ERROR = 11002;
        /**
         * The four key-invalid codes run from 68101 to 68104, declared out of order.
         */
        public static final int PHONE_PIX_KEY_INVALID = 68102;
        public static final int EMAIL_PIX_KEY_INVALID = 68101;
        public static final int CPF_PIX_KEY_INVALID = 68103;
        public static final int EVP_PIX_KEY_INVALID = 68104;

        public static final int PIX_CPF_IS_ALREADY_USED = 15100;

        // transfer
        public static final int TRANSFER_OVER_PAYOR_LIMIT = 66112;
        /**
         * Transfer codes fall between 66111 and 66125, declared out of numeric order.
         */
        public static final int TRANSFER_OVER_PAYEE_LIMIT = 66111;
        public static final int TRANSFER_OVER_PAYEE_IN_GREY_LIST = 66114;
        public static final int TRANSFER_OVER_PAYEE_NOT_EXISTS = 66113;
        public static final int TRANSFER_OVER_MAX_AMOUNT = 66121;
        public static final int TRANSFER_UNDER_MIN_AMOUNT = 66122;
        public static final int TRANSFER_OVER_AVAILABLE_AMOUNT = 66125;
        public static final int TRANSFER_OVER_DAILY_IN_AMOUNT = 66124;
        public static final int TRANSFER_OVER_DAILY_OUT_AMOUNT = 66123;
        public static final int WITHDRAW_UPDATE_NAME = 66206;
        public static final int WITHDRAW_FAIL_DIFF_BANK = 66559;

        /**
         * These bet codes have four digits, below the five-digit range used elsewhere in the
         * interface.
         */
        public static final int CUTBET_DENIED = 4320;
        public static final int FLEXIBLE_BET_DENIED = 4310;
        public static final int SELECTION_CHANGED = 4510;

        /**
         * Cash-out codes are 32000 and 33001 to 33004, and the automatic cash-out codes continue
         * at 33008 to 33012.
         */
        public static final int CASHOUT_WRONG_AMOUNT = 32000;
        public static final int CASHOUT_SETTLED = 33001;
        public static final int CASHOUT_OUT_TIMES = 33002;
        public static final int CASHOUT_STAKE_ZERO = 33003;
        public static final int CASHOUT_CURRENT_ODDS = 33004;

        public static final int AUTO_CASHOUT_INVALID_USED_STAKE = 33008;
        public static final int AUTO_CASHOUT_NOT_ALLOW = 33009;
        public static final int AUTO_CASHOUT_EXISTS = 33010;
        public static final int AUTO_CASHOUT_INVALID_FULL_TRIGGER_AMOUNT = 33011;
        public static final int AUTO_CASHOUT_EQUAL_TO_CURRENT_OFFER = 33012;
        public static final int ODD_BOOST_INVALID = 4600;
        public static final int PLACE_BET_LIABILITY_CHECK_FAILED = 4801;

        public static final int OVER_BANK_DAILY_LIMIT = 62100;
        public static final int MANUAL_WITHDRAWAL = 62200;
        public static final int WITHDRAW_MAX_TIER_OR_LIFETIME_LIMIT = 66204;
        public static final int WITHDRAW_FAIL_WITH_TITLE = 66126;
        public static final int WITHDRAW_OVER_USER_TIER_LIMIT = 66201;
        public static final int WITHDRAW_OVER_USER_TIER_LIMIT_FOR_PERIOD = 66203;
        public static final int WITHDRAW_OVER_USER_TIER_LIMIT_MUST_WAIT = 66205;
        public static final int INVALID_GH_CVV_AND_DATE = 66501;
        public static final int INVALID_GH_CARD_NUMBER = 66502;
        public static final int WITHDRAW_FAIL_NO_USERNAME = 77101;
        public static final int WITHDRAW_FAIL_NOT_DEPOSIT = 66558;
        public static final int WITHDRAW_FAIL_NOT_CONFIRM_NAME = 66557;
        public static final int DONE_FIRST_DEPOSIT_AND_NO_CONFIRM_NAME = 66127;

        public static final int TRANSFER_DISABLED = 66100;
        public static final int BALANCE_NOT_ENOUGH = 61100;

        public static final int REDIRECT_TO_PAYSTACK = 65005;
        public static final int DEPOSIT_CARD_INSUFFICIENT_FUND = 65009;

        public static final int BANK_ASSET_NO_EXIST = 65001;

        public static final int CRYPTO_WALLET_ADDRESS_ERROR = 77401;
        public static final int CRYPTO_WALLET_NAME_ERROR = 77402;

        public static final int WITHDRAW_CRYPTO_TRANSACTION_DOES_NOT_EXIST = 19999;
        /**
         * The gift-grab codes are 78001, 78002, 78004 and 78006; 78003 and 78005 have no name
         * here.
         */
        public static final int GIFT_GRAB_EVENT_HAS_NOT_STARTED = 78001;
        public static final int GIFT_GRAB_DUPLICATE_GRAB = 78006;
        public static final int GIFT_GRAB_FAILED_GRAB = 78002;
        public static final int GIFT_GRAB_SETTINGS_NOT_FOUNT = 78004;
        public static final int OVER_DAILY_GIFT_REDEEM_LIMIT = 73300;
        public static final int ACCOUNT_FROZEN = 11602;
        public static final int HUBTEL_API_FAIL = 12203;
        public static final int LUCKY_WHEEL_NOT_AVAILABLE = 74107;
        public static final int NO_TICKET_AVAILABLE = 74106;
        public static final int SOCIAL_SHARE_CHECK_LIMIT = 4756;
        public static final int SPORTY_BANK_REACH_ACCOUNT_LIMIT = 76100;
        public static final int SPORTY_BANK_WITHDRAW_FAIL = 76101;
        public static final int SPORTY_BANK_INVALID_BVN = 76103;
        public static final int SPORTY_BANK_BVN_ALREADY_USED = 76104;

        public static final int SOCIAL_FOLLOWING_LIMIT_EXCEEDED = 17001;
        public static final int SOCIAL_ALREADY_FOLLOWED = 17002;
        public static final int TWO_FA_RATE_LIMIT_EXCEEDED = 12405;
        /**
         * Two-factor codes span 12400 to 12405, and 12401 and 12402 have no name here.
         */
        public static final int NEED_TWO_FA_VERIFY = 12400;
        public static final int TWO_FA_SEND_CODE_LIMIT_EXCEEDED = 12403;
        public static final int TWO_FA_CODE_IS_INCORRECT = 12404;

        //biometrics auth
        public static final int BIO_AUTH_REGISTER_FAIL_DUPLICATE_DEVICE = 16002; // biometric is already enabled on this device
        /**
         * The biometric codes run from 16002 to 16008 without gaps.
         */
        public static final int BIO_AUTH_NOT_EXIST = 16003;  // biometric not enabled
        public static final int BIO_AUTH_INCORRECT_CREDENTIAL = 16004;
        public static final int BIO_AUTH_EXCEEDS_PREREGISTER_LIMIT = 16005; // biometric preregister limit reached
        public static final int BIO_AUTH_REGISTER_OTP_ERROR = 16006;
        public static final int BIO_AUTH_LOGIN_NOT_ALLOWED = 16007;
        public static final int BIO_AUTH_ACCOUNT_FROZEN = 16008; // account frozen, login with biometric auth not allowed
    }
}
