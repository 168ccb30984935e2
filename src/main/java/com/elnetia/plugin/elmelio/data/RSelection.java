/*
 * Holds one selection of an order as seven strings and lets Android pass it between components as
 * a Parcel: writeToParcel writes the fields in a fixed order, and the protected constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.elnetia.plugin.elmelio.data;

import android.os.Parcel;
import android.os.Parcelable;

/** One selection of an order: the event (teams or, for an outright, the tournament) and the pick. */
public class RSelection implements Parcelable {
    public String eventId;
    public String home;
    public String away;
    public String tournamentName;
    public String marketDesc;
    public String outcomeDesc;
    public String odds;

    public RSelection() {
    }

    /**
     * Reads must follow writeToParcel's order exactly; since every field is a string, swapping two
     * lines would silently put values into the wrong fields.
     */
    protected RSelection(Parcel in) {
        eventId = in.readString();
        home = in.readString();
        away = in.readString();
        tournamentName = in.readString();
        marketDesc = in.readString();
        outcomeDesc = in.readString();
        odds = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventId);
        dest.writeString(home);
        dest.writeString(away);
        dest.writeString(tournamentName);
        dest.writeString(marketDesc);
        dest.writeString(outcomeDesc);
        dest.writeString(odds);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * RTicket rebuilds its selections list through this CREATOR.
     */
    public static final Creator<RSelection> CREATOR = new Creator<RSelection>() {
        @Override
        public RSelection createFromParcel(Parcel in) {
            return new RSelection(in);
        }

        @Override
        public RSelection[] newArray(int size) {
            return new RSelection[size];
        }
    };
}
