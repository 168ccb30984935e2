/*
 * Defines four singleton callback kinds for custom alert dialogs, adding a hyperlink-in-message
 * case to positive, negative and cancel. Each is Parcelable with the same scheme: writeToParcel
 * stores one int marker, and the matching creator reads and discards it and returns the existing
 * object. No fields are written, so an unparcelled value is always the same instance as the one
 * sent. The static CREATOR field, exposed through @JvmField, is what the Parcelable contract
 * requires.
 */
package com.dorrimex.android.common.uievent

import android.os.Parcel
import android.os.Parcelable

/**
 * Used to specify the callback for alert dialogs which usually
 * have positive, negative, and cancel callbacks.
 */
sealed interface CustomAlertDialogCallbackType {

  /**
   * Callback after clicking positive button.
   */
  object Positive: CustomAlertDialogCallbackType, Parcelable {
    object PositiveCreator: Parcelable.Creator<Positive> {
      /**
       * newArray only allocates an array of nulls of the requested size; it is used when arrays of
       * this type are unparcelled.
       */
      override fun newArray(size: Int): Array<Positive?> = arrayOfNulls(size)

      override fun createFromParcel(parcel: Parcel): Positive {
        // The marker is read to advance past the bytes written below; its value is ignored.
        parcel.readInt()
        return Positive
      }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
      // The same marker value is used by every case, so the parcel contents do not tell the cases
      // apart; the CREATOR chosen on reading does.
      out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Positive> = PositiveCreator
  }

  /**
   * Callback after clicking negative button.
   */
  object Negative: CustomAlertDialogCallbackType, Parcelable {
    object NegativeCreator : Parcelable.Creator<Negative> {
      override fun newArray(size: Int): Array<Negative?> = arrayOfNulls(size)

      override fun createFromParcel(parcel: Parcel): Negative {
        // Reading the marker here keeps any later values in the parcel aligned.
        parcel.readInt()
        return Negative
      }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Negative> = NegativeCreator
  }

  /**
   * Callback after clicking the hyperlink in the message body.
   */
  object HyperlinkInMessage: CustomAlertDialogCallbackType, Parcelable {
    object HyperlinkInMessageCreator : Parcelable.Creator<HyperlinkInMessage> {
      override fun newArray(size: Int): Array<HyperlinkInMessage?> = arrayOfNulls(size)

      override fun createFromParcel(parcel: Parcel): HyperlinkInMessage {
        // A hyperlink click carries no link data; only the singleton comes back.
        parcel.readInt()
        return HyperlinkInMessage
      }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeInt(1)
    }

    /**
     * Callers that unparcel this type reach it through this static field.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<HyperlinkInMessage> = HyperlinkInMessageCreator
  }
  /**
   * Callback after the dialog is cancelled.
   */
  object Cancel: CustomAlertDialogCallbackType, Parcelable {
    object CancelCreator: Parcelable.Creator<Cancel> {
      override fun newArray(size: Int): Array<Cancel?> = arrayOfNulls(size)

      override fun createFromParcel(parcel: Parcel): Cancel {
        parcel.readInt()
        // Like the other cases, this discards the marker and returns the shared object.
        return Cancel
      }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
      // One int is written even though the creator needs no data, so reads and writes stay the
      // same size.
      out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Cancel> = CancelCreator
  }
}
