/*
 * Generic reply envelope holding a business code, a message, a total and a payload of type T, with
 * BizCode naming the codes the app knows. Callers check isSuccessful, which accepts only 10000, or
 * hasData, which also needs a non-null payload, before reading data. Several BizCode names share
 * one number, so code that compares bizCode cannot tell those names apart.
 */
package com.elnetia.android.data;

public class BaseResponse<T> {
    /**
     * Compared with BizCode values. If a reply leaves it unset it stays 0, which no BizCode uses,
     * so the response counts as failed.
     */
    public int bizCode;
    public String message;
    /**
     * Nothing here reads total beyond toString.
     */
    public int total;
    /**
     * Payload of type T; it can be null even when the code is a success, which is the case hasData
     * guards against.
     */
    public T data;

    /**
     * Interface fields are implicitly public static final ints, so these are compile-time
     * constants copied into the code that uses them and usable as switch labels. A switch may list
     * each number only once, though, so names sharing a value cannot appear as separate cases.
     */
    public interface BizCode {
        /**
         * The only value isSuccessful accepts; every other code, listed here or not, counts as
         * failure.
         */
        int SUCCESS                                         = 10000;
        int NOT_REGISTERED                                  = 11601;
        int INCORRECT_PASSWORD                              = 11603;
        int PHONE_FORMAT_ERROR                              = 11000;
        int RATE_LIMIT_OTP                                  = 11707;
        int ODD_BOOST_INVALID                               = 4600;
        int ACCOUNT_FROZEN                                  = 11602;
        int INVALID                                         = 19000;
        int REFER_CODE_ERROR                                = 19999;
        int REFER_CODE_USED                                 = 11670;
        int REFER_CODE_WRONG                                = 11671;
        int VERIFY_LINK_SENT_EXCEED                         = 12003;
        int VERIFY_LINK_SENT_FAILED                         = 12002;
        int VERIFY_CODE_EXPIRED                             = 12004;
        int USER_ALREADY_BIND_EMAIL_ADDRESS                 = 12000;
        int EMAIL_ALREADY_EXISTED                           = 12001;
        int INVALID_EMAIL_ADDRESS                           = 12005;
        int OTP_NEED_UPDATE_APP                             = 12010;
        int OTP_CAPTCHA_NEED_VERIFY_AGAIN                   = 12020;
        int INVALID_TOKEN                                   = 11810;
        int TOO_MANY_REQUESTS                               = 19411;
        int TRANSFER_OVER_DAILY_IN_AMOUNT                   = 66124;
        int TRANSFER_OVER_DAILY_OUT_AMOUNT                  = 66123;
        int WITHDRAW_FAIL_WITH_TITLE                        = 66126;
        int CONNECTION_FAILED                               = 19003;
        /**
         * MM_UNAVAILABLE, CONNECTION_FAILED and NEED_SAME_ACCOUNT_AND_CARD are all 19003, so an
         * equality check against any one of them is also true for the other two.
         */
        int MM_UNAVAILABLE                                  = 19003;
        int NEED_SAME_ACCOUNT_AND_CARD                      = 19003;
        /**
         * Same value as PHONE_FORMAT_ERROR, 11000, so the two names are interchangeable in any
         * comparison.
         */
        int INCORRECT_PHONE_NUMBER_OR_CODE_EXPIRED          = 11000;
        int OTP_ON_GOING                                    = 18003;
        int INCORRECT_CODE_2                                = 11702;
        int PHONE_ALREADY_REGISTERED_IN_COM                 = 11611;
        int SKIP_PHONE_VERIFICATION                         = 11610;
        /**
         * Equal to TOO_MANY_REQUESTS (19411), while API_DUPLICATE_REQUEST_BLOCKER is a separate
         * code, 19413.
         */
        int API_RATE_LIMIT                                  = 19411;
        int API_DUPLICATE_REQUEST_BLOCKER                   = 19413;
        int TRANSFER_OVER_PAYEE_LIMIT                       = 66111;
        int MANUAL_WITHDRAWAL                               = 62200;
        int TRANSFER_OVER_MAX_AMOUNT                        = 66121;
        int TRANSFER_OVER_AVAILABLE_AMOUNT                  = 66125;
        int OVER_BANK_DAILY_LIMIT                           = 62100;
        int INCORRECT_VOICE_OTP                             = 11741;
        int VOICE_OTP_EXPIRED                               = 11743;
        int VOICE_OTP_EXCEED                                = 11745;
        int INCORRECT_CODE_1                                = 11700;
        int ERROR_PASSWORD_FORMAT                           = 10110;
        int BALANCE_NOT_ENOUGH                              = 61100;
        int INCORRECT_PHONE_NUMBER_KE                       = 11001;
        int CODE_EXPIRED                                    = 11701;
        int WITHDRAW_FAIL_NOT_CONFIRM_NAME                  = 66557;
        int WITHDRAW_FAIL_NOT_DEPOSIT                       = 66558;
        int WITHDRAW_FAIL_DIFF_BANK                         = 66559;
        int PHONE_PIX_KEY_INVALID                           = 68102;
        int CPF_PIX_KEY_INVALID                             = 68103;
        int EMAIL_PIX_KEY_INVALID                           = 68101;
        int EVP_PIX_KEY_INVALID                             = 68104;
        int PIX_CPF_IS_ALREADY_USED                         = 15100;
        int ACCOUNT_FROZEN_2                                = 61300;
        int NEED_TWO_FA_VERIFY                              = 12400;
        int TWO_FA_SEND_CODE_LIMIT_EXCEEDED                 = 12403;
        int TWO_FA_CODE_IS_INCORRECT                        = 12404;
        int TWO_FA_RATE_LIMIT_EXCEEDED                      = 12405;
        int REDIRECT_TO_PAYSTACK                            = 65005;
        int GIFT_GRAB_EVENT_HAS_NOT_STARTED                 = 78001;
        int GIFT_GRAB_FAILED_GRAB                           = 78002;
        int GIFT_GRAB_DUPLICATE_GRAB                        = 78006;
        int GIFT_GRAB_SETTINGS_NOT_FOUNT                    = 78004;
        int CODE_11705                                      = 11705;
        int OTP_CODE_EXCEED                                 = 11733;
        int OTP_EXPIRED                                     = 11812;
        int BANK_ASSET_NO_EXIST                             = 65001;
        int PASSWORD_CAN_NOT_BE_THE_SAME                    = 11609;
        int CASHOUT_SETTLED                                 = 33001;
        int CASHOUT_OUT_TIMES                               = 33002;
        int CASHOUT_STAKE_ZERO                              = 33003;
        int CASHOUT_CURRENT_ODDS                            = 33004;
        int AUTO_CASHOUT_INVALID_USED_STAKE                 = 33008;
        int AUTO_CASHOUT_NOT_ALLOW                          = 33009;
        int AUTO_CASHOUT_EXISTS                             = 33010;
        int AUTO_CASHOUT_INVALID_FULL_TRIGGER_AMOUNT        = 33011;
        int AUTO_CASHOUT_EQUAL_TO_CURRENT_OFFER             = 33012;
        int CASHOUT_WRONG_AMOUNT                            = 32000;
        int DIFFERENT_CARD_BO_LIMIT                         = 19004;
        int DONE_FIRST_DEPOSIT_AND_NO_CONFIRM_NAME          = 66127;
        int INVALID_GH_CVV_AND_DATE                         = 66501;
        int INVALID_GH_CARD_NUMBER                          = 66502;
        int CRYPTO_WALLET_ADDRESS_ERROR                     = 77401;
        int CRYPTO_WALLET_NAME_ERROR                        = 77402;
        /**
         * Shares 19999 with REFER_CODE_ERROR, so a check for one is a check for both.
         */
        int WITHDRAW_CRYPTO_TRANSACTION_DOES_NOT_EXIST      = 19999;
        int WITHDRAW_FAIL_NO_USERNAME                       = 77101;
        int INCORRECT_OTP_CODE                              = 11711;
        int TRANSFER_OVER_PAYOR_LIMIT                       = 66112;
        int TRANSFER_DISABLED                               = 66100;
        int TRANSFER_OVER_PAYEE_NOT_EXISTS                  = 66113;
        int TRANSFER_OVER_PAYEE_IN_GREY_LIST                = 66114;
        int TRANSFER_UNDER_MIN_AMOUNT                       = 66122;
        int SELECTION_CHANGED                               = 4510;
        /**
         * Same number as OTP_CODE_EXCEED, 11733, so either name matches such a reply.
         */
        int OTP_REACH_LIMIT                                 = 11733;
        int WITHDRAW_OVER_USER_TIER_LIMIT                   = 66201;
        int WITHDRAW_MAX_TIER_OR_LIFETIME_LIMIT             = 66204;
        int WITHDRAW_OVER_USER_TIER_LIMIT_FOR_PERIOD        = 66203;
        int WITHDRAW_OVER_USER_TIER_LIMIT_MUST_WAIT         = 66205;
        int WITHDRAW_PIN_OTP_LIMITS_IN_A_HOUR               = 11708;
        int WITHDRAW_PIN_OTP_DAILY_LIMIT_EXCEEDED           = 11709;
        int WITHDRAW_PIN_OTP_INCORRECT_CODE                 = 11710;
        int LINE_BUSY                                       = 11706;
        int NO_TICKET_AVAILABLE                             = 74106;
        int LUCKY_WHEEL_NOT_AVAILABLE                       = 74107;
        int OTP_CAPTCHA_FAILED                              = 19412;
        int EMAIL_ALREADY_REGISTER                          = 11612;
        int EMAIL_ALREADY_REGISTER_GLOBAL                   = 11614;
        int EMAIL_NOT_VERIFIED                              = 11613;
        int NICKNAME_WAS_TAKEN                              = 11011;
        int NICKNAME_OVER_MAX_LENGTH                        = 11012;
        int NICKNAME_NOT_MATCH_FORMAT                       = 11013;
        /**
         * Same code as INVALID_TOKEN, 11810.
         */
        int SESSION_TIMEOUT                                 = 11810;
        int VERIFY_ERROR                                    = 11800;
        int NO_CALL                                         = 11801;
        int CODE_11600                                      = 11600;
        int CODE_11703                                      = 11703;
        /**
         * Same code as INVALID, 19000.
         */
        int INVALID_CODE                                    = 19000;
        int SPORTY_BANK_REACH_ACCOUNT_LIMIT                 = 76100;
        int PHONE_NOT_FOUND                                 = 11608;
        int THIRD_PARTY_ACCOUNT_LOGIN_FAILED                = 11607;
        int STATUS_HAS_CHANGED                              = 19002;
        int SPORTY_BANK_WITHDRAW_FAIL                       = 76101;
        int SPORTY_BANK_INVALID_BVN                         = 76103;
        int SPORTY_BANK_BVN_ALREADY_USED                    = 76104;
    }


    /**
     * Needs both a success code and a non-null payload: bizCode 10000 with null data gives false,
     * and so does bizCode 12004 with data present.
     */
    public boolean hasData() {
        return isSuccessful() && data != null;
    }

    /**
     * Exact match on 10000; no range of codes counts as success.
     */
    public boolean isSuccessful() {
        return bizCode == BizCode.SUCCESS;
    }

    /**
     * Prints all four fields. A null message shows as message='null', and data is rendered by its
     * own toString, so a large payload makes a long string.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BaseResponse{");
        sb.append("bizCode=").append(bizCode);
        sb.append(", message='").append(message).append('\'');
        sb.append(", total=").append(total);
        sb.append(", data=").append(data);
        sb.append('}');
        return sb.toString();
    }
}
