/*
 * Builds the web-view URLs and carries the state for the account deactivate and reactivate flows.
 * A Data instance is passed between the web and OTP screens as a Parcelable. Each step rewrites
 * its status string and fills in phone, OTP and reason fields. Data serializes those fields to
 * JSON for requests. ReactivateResult holds the server reply and, when it has credentials, stores
 * a login session through AccountHelper.
 */
package com.elnetia.android.account

import android.os.Parcelable
import android.text.TextUtils
import com.elnetia.android.auth.AccountHelper
import app.country.CountryManager
import java.net.URLEncoder
import kotlinx.parcelize.Parcelize
import logging.Logger
import app.torsavik.retrofit.RetrofitProvider2
import org.json.JSONObject

class AccountActivation {

    companion object {

        fun getSelectUrl(): String {
            return RetrofitProvider2.getWebUrl("/wv/deactivate_reactivate/select?flow=deactivate_reactivate")
        }

        /**
         * If the last access token is null or empty, it is sent as an empty accessToken parameter.
         * Otherwise it is URL-encoded, so a token such as a b+c is sent as a+b%2Bc.
         */
        fun getDeactivateUrl(): String {
            val accessToken = AccountHelper.getInstance().lastAccessToken.let {
                if (TextUtils.isEmpty(it)) "" else URLEncoder.encode(it, "utf-8")
            }
            return RetrofitProvider2.getWebUrl("/wv/deactivate_reactivate/select?flow=deactivate&accessToken=$accessToken")
        }

        /**
         * All three values are URL-encoded with UTF-8 before they go into the reset query string.
         * The parameter order in the URL is phone, reasonId, token.
         */
        fun getResetUrl(phone: String?, token: String?, reasonId: String?): String {
            return RetrofitProvider2.getWebUrl(
                    "${"/wv/deactivate_reactivate/reset?" +
                        "phone=${URLEncoder.encode(phone, "utf-8")}" +
                        "&reasonId=${URLEncoder.encode(reasonId, "utf-8")}"}" +
                    "&token=${URLEncoder.encode(token, "utf-8")}"
            )
        }
    }

    /**
     * Status drives the flow: each screen reads it to pick its next step and writes a new value
     * before returning. Defaults are evaluated at construction time, so phoneCountryCode takes the
     * current calling code when the object is created, not when it is read.
     */
    @Parcelize
    data class Data(
            var status: String, // CLOSE, DEACTIVATE_SELECT_DONE, DEACTIVATE_OTP_DONE,
            // REACTIVATE_SELECT_DONE, REACTIVATE_OTP_DONE
            var phoneCountryCode: String? = CountryManager.getCallingCodeDigits(),
            var phoneNumber: String? = "",
            var otpToken: String? = "",
            var otpCode: String? = "",
            var reasonId: String? = "",
            var reactivateToken: String? = "",
            var reactivateResult: ReactivateResult? = null
    ) : Parcelable {

        /**
         * Same payload as toOtpJson plus the reason key. With org.json, a null field removes its
         * key, so null values are left out of the JSON rather than written as null.
         */
        fun toFullJson(): String {
            return JSONObject().apply {
                put("token", otpToken)
                put("phone", phoneNumber)
                put("phoneCountryCode", phoneCountryCode)
                put("code", otpCode)
                put("reason", reasonId)
            }.toString()
        }

        fun toOtpJson(): String {
            return JSONObject().apply {
                put("token", otpToken)
                put("phone", phoneNumber)
                put("phoneCountryCode", phoneCountryCode)
                put("code", otpCode)
            }.toString()
        }

        companion object {

            /**
             * Only the status is set. Every other field keeps its default, including the calling
             * code looked up at that moment.
             */
            fun create(status: String): Data {
                return Data(status)
            }
        }
    }

    /**
     * The userCert default is read from AccountHelper when the object is constructed. A value
     * restored from a Parcel keeps the stored userCert instead.
     */
    @Parcelize
    data class ReactivateResult(

            val bizCode: Int,
            var message: String? = "",

            var accessToken: String? = "",
            var refreshToken: String? = "",
            var userId: String? = "",
            var userCert: Int? = AccountHelper.getInstance().userCertStatus

    ) : Parcelable {

        private fun logLoginStatus(status: Boolean) {
            Logger.tag("SB_ACCOUNT").log("login user: %b", status)
        }

        /**
         * A null or blank mobile number makes this a no-op, even when tokens are present.
         */
        fun saveAccountSession(mobileNumber: String?) {
            if (mobileNumber.isNullOrBlank()) {
                return
            }

            val registrationData = AccRegistrationHelper.RegistrationData().apply {
                mobile = mobileNumber
                accessToken = this@ReactivateResult.accessToken
                refreshToken = this@ReactivateResult.refreshToken
                userId = this@ReactivateResult.userId
            }

            // The registered flag, tokens and cert status are saved only when the registration
            // data reports credentials. Otherwise nothing is written. logLoginStatus is handed to
            // saveToken as the callback that logs the login outcome.
            if (registrationData.hasCredentials()) {
                AccountHelper.getInstance().setRegisterStatus(true)
                AccountHelper.getInstance().saveToken(null,
                    registrationData.mobile,
                    registrationData.accessToken,
                    registrationData.refreshToken,
                    registrationData.userId,
                    ::logLoginStatus)
                userCert?.let {
                    AccountHelper.getInstance().saveUserCertStatus(it)
                }
            }
        }

        companion object {

            fun create(bizCode: Int): ReactivateResult {
                return ReactivateResult(bizCode)
            }
        }
    }
}
