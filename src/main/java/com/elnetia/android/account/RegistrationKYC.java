package com.elnetia.android.account;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The registration KYC web page: its address for a source ("deposit", "withdraw") and the result
 * it hands back to the screen that opened it.
 */
public final class RegistrationKYC {

    private RegistrationKYC() {
    }

    /** The KYC page for source, on the same host as the app's API. */
    public static String getUrl(String source) {
        return System.getProperty("elnetia.api.base", "https://www.app.example")
                + "/m/kyc/registration?source=" + source;
    }

    /** The source a confirm-name reason code stands for: 2000 comes from deposits. */
    public static String fromSource(int reason) {
        return reason == 2000 ? "deposit" : "withdraw";
    }

    /** What the KYC page reported: success, with the registration data it carried, if any. */
    public static class Result implements Parcelable {
        public final String source;
        public final boolean success;
        /** The user passed the check; the same as success. */
        public final boolean passed;
        public final AccRegistrationHelper.RegistrationData registrationData;

        public Result(String source, boolean success, AccRegistrationHelper.RegistrationData registrationData) {
            this.source = source;
            this.success = success;
            this.passed = success;
            this.registrationData = registrationData;
        }

        protected Result(Parcel in) {
            this(in.readString(), in.readByte() != 0,
                    in.readParcelable(AccRegistrationHelper.RegistrationData.class.getClassLoader()));
        }

        public boolean hasRegistrationData() {
            return registrationData != null;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(source);
            dest.writeByte((byte) (success ? 1 : 0));
            dest.writeParcelable(registrationData, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return "Result{source='" + source + "', success=" + success + ", registrationData=" + registrationData + '}';
        }

        public static final Creator<Result> CREATOR = new Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel in) {
                return new Result(in);
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };
    }
}
