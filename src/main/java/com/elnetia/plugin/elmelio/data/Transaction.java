/*
 * Carries one payment transaction record as public fields and lets it travel between Android
 * components as a Parcel. Callers either fill a fresh object through the no-argument constructor
 * or rebuild one from a Parcel through CREATOR, which calls the protected Parcel constructor.
 * writeToParcel and that constructor share one fixed field order, so any field added, removed or
 * moved in one must be matched in the other.
 */
package com.elnetia.plugin.elmelio.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnetia.android.brimetix.data.DetailCryptoData;

public class Transaction implements Parcelable {

    public long createTime;
    public int bizType;
    public String bizTypeName;
    public int subBizType;
    public String tradeCode;
    public String payChTxId;
    public String orderId;
    public long amount;
    public int amountSign;
    public int payAction;
    public long feeAmount;
    public long initAmount;
    public int status;
    public long afterBal;
    public String currency;
    public int payChId;
    public int feeType;
    public long payFinishTime;
    public String tradeId;
    public String reason;
    public String counterpart;
    public String counterAuthority;
    public String counterFull;

    public String status_refine;
    public String payorName;
    public String amount_refine;
    public String createTime_refine;
    public String trade_refine;
    public String trade_offline;

    public boolean trade_partner;
    public boolean trade_rollback;

    public String goodsCode;
    public String goodsName;
    public String comment;

    public RollbackDetail rollbackDetail;

    public String auditStatus;

    public long commissionAmount;
    public String recipientPhoneCountryCode;
    public String recipientPhone;
    public String supporterPhoneCountryCode;
    public String supporterPhone;
    public String sessionId;

    public String linkText;
    public String counterIconUrl;

    public WHTax tax;

    public boolean showFixStatus;
    public DetailCryptoData crypto;
    public String statusReason;

    /**
     * Leaves every field at its Java default (zero, false or null) for the caller to fill in.
     */
    public Transaction() { }

    /**
     * Android looks up a public static field named CREATOR to rebuild Parcelable objects, so its
     * name and modifiers must stay as they are; newArray returns an array of nulls for the
     * framework to fill.
     */
    public static final Creator<Transaction> CREATOR = new Creator<Transaction>() {
        @Override
        public Transaction createFromParcel(Parcel in) {
            return new Transaction(in);
        }

        @Override
        public Transaction[] newArray(int size) {
            return new Transaction[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in the exact order the Parcel constructor reads them, because a Parcel
        // stores no field names and one mismatch shifts every later value into the wrong field.
        // Fields not written here, such as goodsCode, goodsName, comment, rollbackDetail,
        // auditStatus, commissionAmount, counterIconUrl and tax, come back at their defaults after
        // a round trip.
        dest.writeLong(createTime);
        dest.writeInt(bizType);
        dest.writeString(bizTypeName);
        dest.writeInt(subBizType);
        dest.writeString(tradeCode);
        dest.writeString(payChTxId);
        dest.writeString(orderId);
        dest.writeLong(amount);
        dest.writeInt(amountSign);
        dest.writeInt(payAction);
        dest.writeLong(feeAmount);
        dest.writeLong(initAmount);
        dest.writeInt(status);
        dest.writeLong(afterBal);
        dest.writeString(currency);
        dest.writeInt(payChId);
        dest.writeInt(feeType);
        dest.writeLong(payFinishTime);
        dest.writeString(tradeId);
        dest.writeString(reason);
        dest.writeString(counterpart);
        dest.writeString(counterAuthority);
        dest.writeString(counterFull);
        dest.writeString(status_refine);
        dest.writeString(payorName);
        dest.writeString(amount_refine);
        dest.writeString(createTime_refine);
        dest.writeString(trade_refine);
        dest.writeString(trade_offline);
        // Each boolean goes out as one byte, 1 for true and 0 for false, and the constructor
        // treats any nonzero byte as true.
        dest.writeByte(trade_partner ? (byte) 0x01 : 0x00);
        dest.writeByte(trade_rollback ? (byte) 0x01 : 0x00);
        dest.writeString(recipientPhoneCountryCode);
        dest.writeString(recipientPhone);
        dest.writeString(supporterPhoneCountryCode);
        dest.writeString(supporterPhone);
        dest.writeString(sessionId);
        dest.writeString(linkText);
        dest.writeByte(showFixStatus ? (byte) 0x01 : 0x00);
        // writeParcelable records the class name along with the data, so crypto must itself
        // implement Parcelable; the constructor passes DetailCryptoData's class loader so that
        // class can be found when reading.
        dest.writeParcelable(crypto, flags);
        dest.writeString(statusReason);
    }

    protected Transaction(Parcel in) {
        // Reads must match writeToParcel in both order and type; reading a long where an int was
        // written, for example, misaligns every field that follows.
        createTime = in.readLong();
        bizType = in.readInt();
        bizTypeName = in.readString();
        subBizType = in.readInt();
        tradeCode = in.readString();
        payChTxId = in.readString();
        orderId = in.readString();
        amount = in.readLong();
        amountSign = in.readInt();
        payAction = in.readInt();
        feeAmount = in.readLong();
        initAmount = in.readLong();
        status = in.readInt();
        afterBal = in.readLong();
        currency = in.readString();
        payChId = in.readInt();
        feeType = in.readInt();
        payFinishTime = in.readLong();
        tradeId = in.readString();
        reason = in.readString();
        counterpart = in.readString();
        counterAuthority = in.readString();
        counterFull = in.readString();
        status_refine = in.readString();
        payorName = in.readString();
        amount_refine = in.readString();
        createTime_refine = in.readString();
        trade_refine = in.readString();
        trade_offline = in.readString();
        trade_partner = in.readByte() != 0;
        trade_rollback = in.readByte() != 0;
        recipientPhoneCountryCode = in.readString();
        recipientPhone = in.readString();
        supporterPhoneCountryCode = in.readString();
        supporterPhone = in.readString();
        sessionId = in.readString();
        linkText = in.readString();
        showFixStatus = in.readByte() != 0;
        crypto = in.readParcelable(DetailCryptoData.class.getClassLoader());
        statusReason = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero states that the parcelled form holds no file descriptors.
        return 0;
    }

}
