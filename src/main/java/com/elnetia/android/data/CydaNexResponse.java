/*
 * Holds a trade as the payment API returns it and passes it between screens through a Parcel. The
 * outer class and its two nested classes, PayerInfo and PayMethodInfo, each write their own
 * fields. The outer writeToParcel embeds the nested objects with writeParcelable, and the Parcel
 * constructor restores them with their class loaders at the same position. Every reader mirrors
 * its writer field by field, so a field added to one side must be added to the other at the same
 * place.
 */
package com.elnetia.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnetia.android.brimetix.velrivio.data.PixQrInfo;

/**
 * A trade as the payment API answers a submit or status query: its id, status code, amount and
 * the counterparty (bank, network) shown on the result pages.
 */
public class CydaNexResponse implements Parcelable {

    public static final Creator<CydaNexResponse> CREATOR = new Creator<CydaNexResponse>() {
        @Override
        public CydaNexResponse createFromParcel(Parcel source) {
            return new CydaNexResponse(source);
        }

        @Override
        public CydaNexResponse[] newArray(int size) {
            return new CydaNexResponse[size];
        }
    };

    public String tradeId;
    public int status;
    /**
     * The amount arrives as text, unlike initAmount, which is a long.
     */
    public String amount;
    public String counterPart;
    public String counterAuthority;
    public String counterIconUrl;
    public String bankAccName;
    public String name;
    public String displayMsg;
    public String jumpUrl;
    public String message;
    public String orderStatus;
    public String id2;
    public PayerInfo payerInfo;
    public PayMethodInfo payMethodInfo;
    /** The Pix QR code of a Pix deposit. */
    public PixQrInfo pix;
    /** The amount first asked for, in the same units AmountFormatter reads. */
    public long initAmount;
    /** When the trade was accepted, in epoch milliseconds; zero or less when unset. */
    public long acceptTime;
    /** The payment gateway's answer as JSON (a Boleto's barcode, PDF link, CPF and deadline). */
    public String gatewayResponse;

    /**
     * Leaves every field at its default: null references and zeros.
     */
    public CydaNexResponse() {
    }

    /**
     * Reads back in writeToParcel's order: thirteen strings and ints, then three nested objects,
     * then two longs, and finally the gateway JSON.
     */
    protected CydaNexResponse(Parcel in) {
        tradeId = in.readString();
        status = in.readInt();
        amount = in.readString();
        counterPart = in.readString();
        counterAuthority = in.readString();
        counterIconUrl = in.readString();
        bankAccName = in.readString();
        name = in.readString();
        displayMsg = in.readString();
        jumpUrl = in.readString();
        message = in.readString();
        orderStatus = in.readString();
        id2 = in.readString();
        // Each nested object is looked up with its own class's loader; one that was written as
        // null comes back as null.
        payerInfo = in.readParcelable(PayerInfo.class.getClassLoader());
        payMethodInfo = in.readParcelable(PayMethodInfo.class.getClassLoader());
        pix = in.readParcelable(PixQrInfo.class.getClassLoader());
        initAmount = in.readLong();
        acceptTime = in.readLong();
        // The gateway answer stays a raw JSON string here; parsing it is left to whoever reads the
        // field.
        gatewayResponse = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tradeId);
        dest.writeInt(status);
        dest.writeString(amount);
        dest.writeString(counterPart);
        dest.writeString(counterAuthority);
        dest.writeString(counterIconUrl);
        dest.writeString(bankAccName);
        dest.writeString(name);
        dest.writeString(displayMsg);
        dest.writeString(jumpUrl);
        dest.writeString(message);
        dest.writeString(orderStatus);
        dest.writeString(id2);
        // The nested objects are given the same flags as the outer write.
        dest.writeParcelable(payerInfo, flags);
        dest.writeParcelable(payMethodInfo, flags);
        dest.writeParcelable(pix, flags);
        dest.writeLong(initAmount);
        dest.writeLong(acceptTime);
        dest.writeString(gatewayResponse);
    }

    /**
     * Zero: no file descriptors are among the contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /** Who pays, as the channel reports it. */
    public static class PayerInfo implements Parcelable {
        /**
         * PayerInfo has its own CREATOR because readParcelable on the outer side needs one to
         * rebuild the object.
         */
        public static final Creator<PayerInfo> CREATOR = new Creator<PayerInfo>() {
            @Override
            public PayerInfo createFromParcel(Parcel source) {
                return new PayerInfo(source);
            }

            @Override
            public PayerInfo[] newArray(int size) {
                return new PayerInfo[size];
            }
        };

        public String customerName;
        public String customerTaxNo;

        public PayerInfo() {
        }

        /**
         * Reads the name and then the tax number, the same order that writeToParcel uses.
         */
        protected PayerInfo(Parcel in) {
            customerName = in.readString();
            customerTaxNo = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(customerName);
            dest.writeString(customerTaxNo);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /** How to pay: amount as text, the QR code link and its raw code, and when it expires. */
    public static class PayMethodInfo implements Parcelable {
        /**
         * Lets the outer Parcel constructor rebuild PayMethodInfo through its class loader.
         */
        public static final Creator<PayMethodInfo> CREATOR = new Creator<PayMethodInfo>() {
            @Override
            public PayMethodInfo createFromParcel(Parcel source) {
                return new PayMethodInfo(source);
            }

            @Override
            public PayMethodInfo[] newArray(int size) {
                return new PayMethodInfo[size];
            }
        };

        /**
         * The amount and expiry are kept as the server's text, not parsed into numbers or dates.
         */
        public String payAmount;
        public String payQRCode;
        public String payCode;
        public String expiredDate;

        public PayMethodInfo() {
        }

        /**
         * Reads the four strings in the order they were written: amount, QR code link, code,
         * expiry.
         */
        protected PayMethodInfo(Parcel in) {
            payAmount = in.readString();
            payQRCode = in.readString();
            payCode = in.readString();
            expiredDate = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(payAmount);
            dest.writeString(payQRCode);
            dest.writeString(payCode);
            dest.writeString(expiredDate);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
