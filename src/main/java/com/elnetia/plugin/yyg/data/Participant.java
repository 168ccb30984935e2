/*
 * Holds one page of a round's participants with its paging Extra. Each ParticipantData is
 * Parcelable: writeToParcel writes it, and CREATOR rebuilds it through the Parcel constructor.
 */
package com.elnetia.plugin.yyg.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** One page of the participants of a round. */
public class Participant {
	public List<ParticipantData> entityList;
	public Extra extra;

	public static class ParticipantData implements Parcelable {
		public String userId;
		public String userName;
		public int boughtAmount;
		public long boughtFee;
		public long createTime;

		public ParticipantData() {
		}

		/**
		 * Must mirror writeToParcel field for field: userId, userName, boughtAmount, boughtFee,
		 * createTime. Any change in order or type makes every later read take the wrong bytes.
		 */
		protected ParticipantData(Parcel in) {
			userId = in.readString();
			userName = in.readString();
			boughtAmount = in.readInt();
			boughtFee = in.readLong();
			createTime = in.readLong();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(userId);
			dest.writeString(userName);
			dest.writeInt(boughtAmount);
			dest.writeLong(boughtFee);
			dest.writeLong(createTime);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Android finds this field by name when it unparcels, so it stays public, static and named
		 * CREATOR.
		 */
		public static final Creator<ParticipantData> CREATOR = new Creator<ParticipantData>() {
			@Override
			public ParticipantData createFromParcel(Parcel in) {
				return new ParticipantData(in);
			}

			@Override
			public ParticipantData[] newArray(int size) {
				return new ParticipantData[size];
			}
		};
	}
}
