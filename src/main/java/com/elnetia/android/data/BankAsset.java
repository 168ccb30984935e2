/*
 * Bank list result with a total count and its entries, parcelled by writing the count and then the
 * list, and read back in that order.
 */
package com.elnetia.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BankAsset implements Parcelable{

    public static final Creator<BankAsset> CREATOR = new Creator<BankAsset>() {
        @Override
        public BankAsset createFromParcel(Parcel source) {
            return new BankAsset(source);
        }

        @Override
        public BankAsset[] newArray(int size) {
            return new BankAsset[size];
        }
    };

    public List<EntityListBean> entityList;
    public int totalNum;

    /**
     * Serializable rather than Parcelable, so writeList stores each entry through Java
     * serialization and readList needs this class's loader to rebuild it.
     */
    public static class EntityListBean implements Serializable {
        public String bankName;
        public String bankCode;
        public String selectedBank;
        public int supportAction;
        public int isActive;
        public String bankIconUrl;

    }

    public BankAsset() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalNum);
        dest.writeList(this.entityList);
    }

    protected BankAsset(Parcel in) {
        this.totalNum = in.readInt();
        // readList fills an existing list, so one is created first; entityList is therefore never
        // null after unparcelling.
        this.entityList = new ArrayList<>();
        in.readList(this.entityList, EntityListBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
