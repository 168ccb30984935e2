package com.elnetia.android.data;

/**
 * Whether an action needs a captcha, from which provider, with which site key, and the uuid every
 * following call sends back.
 */
public class CaptchaConfigInfo {
    public boolean enable;
    public int providerId;
    public String siteKey;
    public String captchaUuid;
}
