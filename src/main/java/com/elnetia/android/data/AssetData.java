/*
 * Holds payment assets (mobile-money entries, bank accounts, cards and USSD accounts) and moves
 * them between Android components as a Parcelable. Each nested bean writes its fields in a fixed
 * order and reads them back in that same order through its protected Parcel constructor, which its
 * CREATOR calls. Only the cards and accounts lists travel in the outer parcel, so a receiver finds
 * mobileMoneys and ussds null even though MobileBean can be parcelled on its own.
 */
package com.elnetia.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AssetData implements Parcelable {

    /**
     * Not written to the parcel, so after a round trip through CREATOR this list is null.
     */
    public List<MobileBean> mobileMoneys;

    public List<AccountsBean> accounts;
    public List<CardsBean> cards;
    /**
     * Reuses AccountsBean for USSD entries; like mobileMoneys, it is dropped when the outer object
     * is parcelled.
     */
    public List<AccountsBean> ussds;

    public AssetData() {
    }

    /**
     * Parcelable needs this to rebuild instances; it hands the parcel to the protected
     * constructor.
     */
    public static final Creator<AssetData> CREATOR = new Creator<AssetData>() {
        @Override
        public AssetData createFromParcel(Parcel source) {
            return new AssetData(source);
        }

        @Override
        public AssetData[] newArray(int size) {
            return new AssetData[size];
        }
    };

    // Only cards and accounts are parcelled.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Cards go first and accounts second, and the Parcel constructor must read them in this
        // same order, because a Parcel is a flat sequence with no field names.
        dest.writeTypedList(this.cards);
        dest.writeTypedList(accounts);
    }

    protected AssetData(Parcel in) {
        // createTypedArrayList gives back null where a null list was written, so cards and
        // accounts can arrive null as well as empty.
        this.cards = in.createTypedArrayList(CardsBean.CREATOR);
        accounts = in.createTypedArrayList(AccountsBean.CREATOR);
    }

    public static class MobileBean implements Parcelable{

        public int id;
        public String name;
        public String phoneNo;
        public String channel;

        public MobileBean() {
        }

        /**
         * Reads phoneNo before name, matching writeToParcel rather than the order the fields are
         * declared in; both methods must change together.
         */
        protected MobileBean(Parcel in) {
            id = in.readInt();
            phoneNo = in.readString();
            name = in.readString();
            channel = in.readString();
        }

        public static final Creator<MobileBean> CREATOR = new Creator<MobileBean>() {
            @Override
            public MobileBean createFromParcel(Parcel in) {
                return new MobileBean(in);
            }

            @Override
            public MobileBean[] newArray(int size) {
                return new MobileBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.phoneNo);
            dest.writeString(this.name);
            dest.writeString(this.channel);
        }
    }

    public static class CardsBean implements Parcelable {

        public int id;
        public String cardNumber;
        public String cardType;
        public String cardCvv;
        public String bankCode;
        public String bankIconUrl;
        public String cardExpDate;
        public String bankName;
        public String cardBrandIconUrl;
        public String cardBrand;
        public int selectedId;
        /** The account's default card, offered first. */
        public boolean isDefault;

        public CardsBean() {
        }

        /** Past the month of its expiry date (MM/YY). */
        public boolean isExpired() {
            // A null date, or any text not of the form two digits, slash, two digits, is treated
            // as not expired rather than parsed.
            if (cardExpDate == null || !cardExpDate.matches("\\d{2}/\\d{2}")) return false;
            java.util.Calendar now = java.util.Calendar.getInstance();
            int month = Integer.parseInt(cardExpDate.substring(0, 2));
            // Two-digit years are placed in the 2000s, so "09/27" becomes month 9 of 2027.
            int year = 2000 + Integer.parseInt(cardExpDate.substring(3));
            // Calendar.MONTH counts from zero, hence the +1. A card stays valid through its own
            // expiry month: for "07/25", July 2025 gives 7 < 7, false, while August 2025 gives 7 <
            // 8, true.
            return year < now.get(java.util.Calendar.YEAR)
                    || year == now.get(java.util.Calendar.YEAR) && month < now.get(java.util.Calendar.MONTH) + 1;
        }

        public static final Creator<CardsBean> CREATOR = new Creator<CardsBean>() {
            @Override
            public CardsBean createFromParcel(Parcel source) {
                return new CardsBean(source);
            }

            @Override
            public CardsBean[] newArray(int size) {
                return new CardsBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.cardNumber);
            dest.writeString(this.cardType);
            dest.writeString(this.cardCvv);
            dest.writeString(this.bankCode);
            dest.writeString(this.bankIconUrl);
            dest.writeString(this.cardExpDate);
            dest.writeString(this.bankName);
            dest.writeString(this.cardBrandIconUrl);
            dest.writeString(this.cardBrand);
            dest.writeInt(this.selectedId);
            // The boolean travels as one byte, 1 or 0, and the constructor turns any non-zero byte
            // back into true.
            dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
        }

        /**
         * Reads the twelve values in exactly the order writeToParcel writes them. A new field must
         * go into both methods at the same position, or every later value shifts.
         */
        protected CardsBean(Parcel in) {
            this.id = in.readInt();
            this.cardNumber = in.readString();
            this.cardType = in.readString();
            this.cardCvv = in.readString();
            this.bankCode = in.readString();
            this.bankIconUrl = in.readString();
            this.cardExpDate = in.readString();
            this.bankName = in.readString();
            this.cardBrandIconUrl = in.readString();
            this.cardBrand = in.readString();
            this.selectedId = in.readInt();
            this.isDefault = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Serves both the accounts and the ussds lists of AssetData.
     */
    public static class AccountsBean implements Parcelable {

        public int id;
        public String accountName;
        public String accountNumber;
        public String bankCode;
        public String bankName;
        public String bankIconUrl;
        public String phoneNo;
        public int selectedId;

        public AccountsBean() {
        }

        public static final Creator<AccountsBean> CREATOR = new Creator<AccountsBean>() {
            @Override
            public AccountsBean createFromParcel(Parcel source) {
                return new AccountsBean(source);
            }

            @Override
            public AccountsBean[] newArray(int size) {
                return new AccountsBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.accountName);
            dest.writeString(this.accountNumber);
            dest.writeString(this.bankCode);
            // bankIconUrl is written before bankName, unlike the field order, and the constructor
            // reads them in this order too.
            dest.writeString(this.bankIconUrl);
            dest.writeString(this.bankName);
            dest.writeString(this.phoneNo);
            dest.writeInt(this.selectedId);
        }

        protected AccountsBean(Parcel in) {
            this.id = in.readInt();
            this.accountName = in.readString();
            this.accountNumber = in.readString();
            this.bankCode = in.readString();
            this.bankIconUrl = in.readString();
            this.bankName = in.readString();
            this.phoneNo = in.readString();
            this.selectedId = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }


    /**
     * Zero tells Parcelable that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
