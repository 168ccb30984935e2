/*
 * Turns a registration result from an intent, a JSON body or an OTP completion into a
 * RegistrationData, then uses registrationStatus to decide whether to bind the account, open the
 * KYC page or show the success screen. processRegistration holds the status switch. bindAccount
 * stores the tokens through AccountHelper and fires the registration-complete tracking event.
 * showRegistrationSuccess opens AccRegistrationSuccessActivity and sends the report events. The
 * completeRegistration* methods skip the switch and finish registration whenever the credentials
 * are present.
 */
package com.elnetia.android.account;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.util.ActivityNavigator;
import app.util.AppsFlyerEvents;
import app.util.JsonUtils;
import app.util.ServiceLocator;
import app.util.SharedPrefs;

import logging.Logger;

import com.google.gson.JsonObject;
import com.elnetia.android.App;
import com.elnetia.android.activity.AccRegistrationSuccessActivity;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.auth.BaseAccountAuthenticatorActivity;
import com.elnetia.android.data.OTPCompleteResult;

import app.notification2.PushTokenManager;

public class AccRegistrationHelper {

    /**
     * Carries one registration attempt between screens as a Parcelable. The parse methods fill
     * only the tokens, userId, KYC token and status, so mobile, logEventName, isFacebook and
     * preRegistered keep their defaults unless a caller sets them.
     */
    public static class RegistrationData implements Parcelable {
        public String accessToken;
        public String refreshToken;
        public String userId;
        /**
         * 0 counts as absent, because hasUserCertStatus treats any nonzero value as present.
         */
        public int userCertStatus;
        public String mobile;
        public String registrationKYCToken;
        /**
         * Chooses the branch in processRegistration. Only 10, 20 and 30 are handled; any other
         * value, including the default 0, ends in ERROR.
         */
        public int registrationStatus;
        /**
         * Optional extra report event; showRegistrationSuccess sends it only when it is not empty.
         */
        public String logEventName;
        /**
         * Passed to the tracking call in bindAccount.
         */
        public boolean isFacebook;
        /** The account was pre-registered before its code (the OTP screen sets it). */
        public boolean preRegistered;

        public RegistrationData() {
        }

        /**
         * True only for a non-null, non-empty registrationKYCToken.
         */
        public boolean hasKycToken() {
            return !TextUtils.isEmpty(registrationKYCToken);
        }

        /**
         * All three values must be non-empty. A single missing token is enough to block binding in
         * processRegistration and in every completeRegistration* method.
         */
        public boolean hasCredentials() {
            return !TextUtils.isEmpty(accessToken)
                    && !TextUtils.isEmpty(refreshToken)
                    && !TextUtils.isEmpty(userId);
        }

        public boolean hasUserCertStatus() {
            return userCertStatus != 0;
        }

        @Override
        public String toString() {
            return "RegistrationData{" +
                    "accessToken='" + accessToken + '\'' +
                    ", refreshToken='" + refreshToken + '\'' +
                    ", userId='" + userId + '\'' +
                    ", userCertStatus=" + userCertStatus +
                    ", mobile='" + mobile + '\'' +
                    ", registrationKYCToken='" + registrationKYCToken + '\'' +
                    ", registrationStatus=" + registrationStatus +
                    ", logEventName='" + logEventName + '\'' +
                    ", isFacebook=" + isFacebook +
                    '}';
        }

        // < [parcelable] >

        public static final Creator<RegistrationData> CREATOR = new Creator<RegistrationData>() {
            @Override
            public RegistrationData createFromParcel(Parcel in) {
                return new RegistrationData(in);
            }

            @Override
            public RegistrationData[] newArray(int size) {
                return new RegistrationData[size];
            }
        };

        /**
         * Reads the fields in exactly the order writeToParcel writes them. Adding or moving a
         * field means changing both methods together; otherwise every later field is read from the
         * wrong position. Each boolean travels as one byte, and any nonzero byte reads as true.
         */
        protected RegistrationData(Parcel in) {
            accessToken = in.readString();
            refreshToken = in.readString();
            userId = in.readString();
            userCertStatus = in.readInt();
            mobile = in.readString();
            registrationKYCToken = in.readString();
            registrationStatus = in.readInt();
            logEventName = in.readString();
            isFacebook = in.readByte() != 0;
            preRegistered = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order must match the constructor that reads the parcel.
            dest.writeString(accessToken);
            dest.writeString(refreshToken);
            dest.writeString(userId);
            dest.writeInt(userCertStatus);
            dest.writeString(mobile);
            dest.writeString(registrationKYCToken);
            dest.writeInt(registrationStatus);
            dest.writeString(logEventName);
            dest.writeByte((byte) (isFacebook ? 1 : 0));
            dest.writeByte((byte) (preRegistered ? 1 : 0));
        }

    }

    /**
     * Outcome of processRegistration. SHOW_REGISTRATION_KYC_PAGE is returned for status 20 with a
     * KYC token, or for status 10 after binding. SUCCESS is returned for status 30 after binding
     * and opening the success screen. ERROR covers everything else.
     */
    public enum ProcessResult {
        SHOW_REGISTRATION_KYC_PAGE,
        SUCCESS,
        ERROR
    }

    // < [public] >

    public static RegistrationData parseRegistrationFromIntent(Intent intent) {
        // Returns null for a null intent. The KYC token comes from the "simpleToken" extra. A
        // missing registrationStatus extra becomes 0, which processRegistration treats as ERROR.
        RegistrationData data = null;
        if (intent != null) {
            data = new RegistrationData();
            data.accessToken = intent.getStringExtra("accessToken");
            data.refreshToken = intent.getStringExtra("refreshToken");
            data.userId = intent.getStringExtra("userId");
            data.registrationKYCToken = intent.getStringExtra("simpleToken");
            data.registrationStatus = intent.getIntExtra("registrationStatus", 0);
        }
        return data;
    }

    /**
     * Same field mapping as the intent parser, applied to a JSON body, and null when the body is
     * null. completeRegistrationFromJson and OtpPollingService.fetchRegistrationData both use it.
     */
    public static RegistrationData parseRegistrationFromJson(JsonObject data) {
        RegistrationData obj = null;
        if (data != null) {
            obj = new RegistrationData();
            obj.accessToken = JsonUtils.getString(data, "accessToken");
            obj.refreshToken = JsonUtils.getString(data, "refreshToken");
            obj.userId = JsonUtils.getString(data, "userId");
            obj.registrationKYCToken = JsonUtils.getString(data, "simpleToken");
            obj.registrationStatus = JsonUtils.getInt(data, "registrationStatus");
        }
        return obj;
    }

    /** The registration OtpVerifyResultActivity hands back in its result (null when it has none). */
    public static RegistrationData fromIntent(android.content.Intent intent) {
        // Reads the Parcelable stored under "registration_data". The intent itself must not be
        // null.
        return intent.getParcelableExtra("registration_data");
    }

    /**
     * Same field mapping from an OTPCompleteResult; null input gives null.
     */
    public static RegistrationData parseRegistrationFromOtpResult(OTPCompleteResult data) {
        RegistrationData obj = null;
        if (data != null) {
            obj = new RegistrationData();
            obj.accessToken = data.getAccessToken();
            obj.refreshToken = data.getRefreshToken();
            obj.userId = data.getUserId();
            obj.registrationKYCToken = data.getSimpleToken();
            obj.registrationStatus = data.getRegistrationStatus();
        }
        return obj;
    }

    /**
     * Runs the activity's processAccountRegistration and folds its three results into an
     * ActivationResult: SUCCESS gives SuccessResult(true), the KYC page gives
     * SuccessResult(false), and ERROR gives the shared IdleResult instance.
     */
    private static ActivationResult toRegistrationOutcome(BaseAccountAuthenticatorActivity activity, RegistrationData data) {
        ProcessResult result = activity.processAccountRegistration(data);

        if (ProcessResult.SUCCESS == result) {
            return new ActivationResult.SuccessResult(true);
        } else if (ProcessResult.SHOW_REGISTRATION_KYC_PAGE == result) {
            return new ActivationResult.SuccessResult(false);
        } else {
            return ActivationResult.IdleResult.INSTANCE;
        }
    }

    public static ProcessResult processRegistration(BaseAccountAuthenticatorActivity activity, RegistrationData data) {
        // Logs null rather than 0 for a null object, so a missing object can be told apart from a
        // status of 0.
        Logger.tag("SB_ACCOUNT").log("processRegistration, registrationStatus: %s",
                data != null ? data.registrationStatus : null);

        if (data != null) {
            // Stored before the switch, so a status that ends in ERROR is still saved to
            // preferences.
            saveRegistrationStatusConfig(data.registrationStatus);

            switch (data.registrationStatus) {
                // Status 10 needs both credentials and a KYC token; the account is bound first,
                // then the KYC page is requested. Example: status 10 with all three credentials
                // but an empty simpleToken skips this branch and returns ERROR.
                case 10:
                    if (data.hasCredentials()
                            && data.hasKycToken()) {
                        bindAccount(activity, data);
                        return ProcessResult.SHOW_REGISTRATION_KYC_PAGE;
                    }
                    break;
                // Status 20 does not bind the account, so no credentials are required here.
                case 20:
                    // registration kyc token exists - show kyc page
                    if (data.hasKycToken()) {
                        return ProcessResult.SHOW_REGISTRATION_KYC_PAGE;
                    }
                    break;
                case 30: { // [register success]
                    // Status 30 needs only credentials and ignores the KYC token. Binding is
                    // requested before the success screen is started.
                    if (data.hasCredentials()) {
                        bindAccount(activity, data);
                        showRegistrationSuccess(activity, "register_success", data.logEventName);
                        return ProcessResult.SUCCESS;
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // Reached for null data, for an unlisted status, or for a listed status whose required
        // fields are missing.
        return ProcessResult.ERROR;
    }

    /**
     * Builds a RegistrationData from an OTP result, adding the caller's mobile and report event
     * with isFacebook set to false, and runs it through the activity's processing. A null result
     * or null activity returns IdleResult with no side effects.
     */
    public static ActivationResult registerWithOtpResult(BaseAccountAuthenticatorActivity activity,
                                                         OTPCompleteResult result, String mobile,
                                                         String logEventName) {
        if (result != null && activity != null) {
            AccRegistrationHelper.RegistrationData registrationData
                    = new AccRegistrationHelper.RegistrationData();
            registrationData.accessToken = result.getAccessToken();
            registrationData.refreshToken = result.getRefreshToken();
            registrationData.userId = result.getUserId();
            registrationData.registrationKYCToken = result.getSimpleToken();
            registrationData.registrationStatus = result.getRegistrationStatus();
            registrationData.mobile = mobile;
            registrationData.logEventName = logEventName;
            registrationData.isFacebook = false;
            return toRegistrationOutcome(activity, registrationData);
        }
        return ActivationResult.IdleResult.INSTANCE;
    }

    /**
     * Finishes registration from a JSON body whenever all three credentials are present, without
     * looking at registrationStatus. Returns false, with nothing saved or shown, when the body is
     * null or any credential is empty.
     */
    public static boolean completeRegistrationFromJson(BaseAccountAuthenticatorActivity activity,
                                                    JsonObject result, String mobile,
                                                    boolean trackRegistration, String logEventName) {
        boolean completed = false;
        RegistrationData data = parseRegistrationFromJson(result);
        if (data != null && data.hasCredentials()) {
            // Tracking is optional here and always passes false for the Facebook flag.
            // bindAccount, by contrast, always tracks.
            if (trackRegistration) {
                AppsFlyerEvents.trackRegistrationComplete(false);
            }
            AccountHelper.getInstance().setRegisterStatus(true);

            AccountHelper helper = AccountHelper.getInstance();
            // The mobile argument is what gets stored, because the JSON parser never fills
            // data.mobile.
            helper.saveToken(activity, mobile, data.accessToken, data.refreshToken, data.userId);

            showRegistrationSuccess(activity, "register_success", logEventName);
            completed = true;
        }
        return completed;
    }

    /**
     * Same flow as completeRegistrationFromJson, but the data comes from an OTPCompleteResult.
     */
    public static boolean completeRegistrationFromOtp(BaseAccountAuthenticatorActivity activity,
                                                       OTPCompleteResult result, String mobile,
                                                       boolean trackRegistration,
                                                       String logEventName) {
        boolean completed = false;
        RegistrationData data = parseRegistrationFromOtpResult(result);
        if (data != null && data.hasCredentials()) {
            if (trackRegistration) {
                AppsFlyerEvents.trackRegistrationComplete(false);
            }
            AccountHelper.getInstance().setRegisterStatus(true);

            AccountHelper helper = AccountHelper.getInstance();
            helper.saveToken(activity, mobile, data.accessToken, data.refreshToken, data.userId);

            showRegistrationSuccess(activity, "register_success", logEventName);
            completed = true;
        }
        return completed;
    }

    /**
     * Binds the account and shows success when credentials are present, again ignoring
     * registrationStatus; otherwise it does nothing and reports nothing. Unlike the
     * completeRegistrationFrom* variants, tracking always runs because bindAccount does it, and
     * the mobile and event name come from data.
     */
    public static void completeRegistration(BaseAccountAuthenticatorActivity activity, RegistrationData data) {
        if (data != null && data.hasCredentials()) {
            bindAccount(activity, data);
            showRegistrationSuccess(activity, "register_success", data.logEventName);
        }
    }

    public static void showRegistrationSuccess(BaseAccountAuthenticatorActivity activity,
                                               String signUpEventName,
                                               String logEventName) {
        // The success screen is started before the report calls, and logRegComplete is always
        // sent. Every caller in this class passes "register_success", so on these paths the
        // sign-up event, carrying the push device id, is always sent.
        ActivityNavigator.startActivity(activity, AccRegistrationSuccessActivity.class);

        ServiceLocator.getReportHelperService().logRegComplete();
        if (!TextUtils.isEmpty(signUpEventName)) {
            ServiceLocator.getReportHelperService().logSignUp(signUpEventName, PushTokenManager.deviceId());
        }

        if (!TextUtils.isEmpty(logEventName)) {
            ServiceLocator.getReportHelperService().logEvent(logEventName);
        }
    }

    // < [private] >

    private static void bindAccount(BaseAccountAuthenticatorActivity activity, RegistrationData data) {
        // Tracking, the register flag and the token save run on every bind. The save listener only
        // logs its result, so no caller's return value depends on it.
        AppsFlyerEvents.trackRegistrationComplete(data.isFacebook);
        AccountHelper.getInstance().setRegisterStatus(true);
        AccountHelper.getInstance().saveToken(activity, data.mobile, data.accessToken, data.refreshToken, data.userId, new AccountHelper.Listener() {
            @Override
            public void onTokenSaved(boolean success) {
                Logger.tag("SB_ACCOUNT").log("bind user: %b", success);
            }
        });
    }

    /**
     * Stored as a string in the "elnetia" preferences file; for example, status 30 is saved as
     * "30".
     */
    private static void saveRegistrationStatusConfig(int registrationStatus) {
        SharedPrefs.putString(App.getInstance(), "elnetia", "simple_kyc_register_status_config", String.valueOf(registrationStatus));
    }

}
