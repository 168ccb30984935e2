package com.elnetia.android.data

/**
 * The captcha uuid and token a business call sends in its headers; token is null without a captcha.
 */
data class CaptchaHeader(val uuid: String?, val token: String?)
