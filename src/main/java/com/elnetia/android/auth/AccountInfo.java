package com.elnetia.android.auth;

/**
 * The signed-in user's profile as patron/account/info returns it.
 */
public class AccountInfo {
    public String userId;
    public String phone;
    public String nickname;
    /** Whether the nickname is one the user chose (the name of a personal page), not the one given at sign-up. */
    public boolean nickNameVerified;
    public String avatar;
    public String firstName;
    public String lastName;
    public String email;
    public String birthday;
    /** The NIN the account has verified, null before. */
    public String nin;
    public String state;
    public String area;
    public boolean editableFirstName;
    public boolean editableLastName;
    public boolean editableBirthday;
    /** Whether the CPF screen opens with its explanation dialog. */
    public boolean cpfDialogVisibleOnCreate;
    /** Whether the account's CPF check met an exception, and why. */
    public boolean cpfHasException;
    public String cpfDialogHasExceptionReason;
    /** The deposit coupon the account holds, null when it has none. */
    public Coupon coupon;

    public static class Coupon {
        public String couponId;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getState() {
        return state;
    }

    public String getArea() {
        return area;
    }

    public boolean getEditableFirstName() {
        return editableFirstName;
    }

    public boolean getEditableLastName() {
        return editableLastName;
    }

    public boolean getEditableBirthday() {
        return editableBirthday;
    }
}
