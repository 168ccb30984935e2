/*
 * Holds one page of a goods' drawn rounds with its paging Extra. Each round is a HistoryData that
 * can be put in a Parcel: writeToParcel writes it, and CREATOR rebuilds it through the Parcel
 * constructor, reading the fields in the same order.
 */
package com.elnetia.plugin.yyg.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** One page of the drawn rounds of a goods. */
public class History {
	public List<HistoryData> entityList;
	public Extra extra;

	public static class HistoryData implements Parcelable {
		public String roundId;
		public String roundNo;
		public String winner;
		public String winnerNumber;
		public int boughtAmount;
		public long boughtFee;
		public long publishedTime;

		public HistoryData() {
		}

		/**
		 * Reads in exactly the order writeToParcel writes: four strings, then an int, then two
		 * longs. A field added to one side but not the other shifts every later read onto the
		 * wrong bytes.
		 */
		protected HistoryData(Parcel in) {
			roundId = in.readString();
			roundNo = in.readString();
			winner = in.readString();
			winnerNumber = in.readString();
			boughtAmount = in.readInt();
			boughtFee = in.readLong();
			publishedTime = in.readLong();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(roundId);
			dest.writeString(roundNo);
			dest.writeString(winner);
			dest.writeString(winnerNumber);
			dest.writeInt(boughtAmount);
			dest.writeLong(boughtFee);
			dest.writeLong(publishedTime);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		public static final Creator<HistoryData> CREATOR = new Creator<HistoryData>() {
			@Override
			public HistoryData createFromParcel(Parcel in) {
				return new HistoryData(in);
			}

			@Override
			public HistoryData[] newArray(int size) {
				return new HistoryData[size];
			}
		};
	}
}
