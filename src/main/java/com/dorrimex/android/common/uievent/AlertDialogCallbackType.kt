/*
 * Defines three singleton callback kinds for alert dialogs, each Parcelable so it can travel in a
 * Bundle or Intent. Each object writes a single int marker, and its creator reads and discards
 * that int and returns the same object. Unparcelling therefore never makes a new instance, and
 * callers can compare results by identity or in a when over the sealed type.
 */
package com.dorrimex.android.common.uievent

import android.os.Parcel
import android.os.Parcelable

/**
 * Used to specify the callback for alert dialogs which usually
 * have positive, negative, and cancel callbacks.
 */
sealed interface AlertDialogCallbackType {

  /**
   * Callback after clicking positive button.
   */
  object Positive: AlertDialogCallbackType, Parcelable {
    object PositiveCreator: Parcelable.Creator<Positive> {
      override fun newArray(size: Int): Array<Positive?> = arrayOfNulls(size)

      override fun createFromParcel(parcel: Parcel): Positive {
        // The int is read only to keep the parcel position in step with writeToParcel; its value
        // is not checked.
        parcel.readInt()
        return Positive
      }
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
      // Writes a fixed marker so the object takes up space in the parcel that the creator then
      // consumes.
      out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Positive> = PositiveCreator
  }

  /**
   * Callback after clicking negative button.
   */
  object Negative: AlertDialogCallbackType, Parcelable {
    object NegativeCreator : Parcelable.Creator<Negative> {
      override fun newArray(size: Int): Array<Negative?> = arrayOfNulls(size)

      override fun createFromParcel(parcel: Parcel): Negative {
        // As with Positive, the marker is consumed and the singleton returned.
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
   * Callback after the dialog is cancelled.
   */
  object Cancel: AlertDialogCallbackType, Parcelable {
    object CancelCreator: Parcelable.Creator<Cancel> {
      override fun newArray(size: Int): Array<Cancel?> = arrayOfNulls(size)

      override fun createFromParcel(parcel: Parcel): Cancel {
        // Cancel is unparcelled the same way, so no state besides the marker is kept.
        parcel.readInt()
        return Cancel
      }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Cancel> = CancelCreator
  }
}
