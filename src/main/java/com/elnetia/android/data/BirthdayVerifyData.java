package com.elnetia.android.data;

/**
 * Body of the birthday verification: the birthday entered and the verification token.
 */
public class BirthdayVerifyData {
    public String birthday;
    public String token;

    public BirthdayVerifyData(String birthday, String token) {
        this.birthday = birthday;
        this.token = token;
    }
}
