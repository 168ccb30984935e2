/*
 * Wraps the outcome of an OTP network call as a Parcelable result: Success with data, Failed as
 * either an API error with a code or another error with a cause string, or NoResult. fromResults
 * turns a network Results into one of these, and each subtype supplies its own write and CREATOR.
 * Every Failed carries errorText, so a caller can show a message without checking which failure it
 * got.
 */
package com.dorrimex.android.platform.features.newotp.util

import android.os.Parcel
import android.os.Parcelable
import com.dorrimex.android.common.network.data.Results
import com.dorrimex.android.common.network.data.SprThrowable
import com.dorrimex.android.common.uitext.UiText
import errors.toCauseString
import resources.Strings
import uitext.toUiText

/**
 * The out variance lets subtypes declared with Nothing, such as NoResult and the Failed cases,
 * stand in for an OTPResult of any T.
 */
sealed interface OTPResult<out T : Parcelable> : Parcelable {

    data class Success<T : Parcelable>(val data: T) : OTPResult<T> {
        override fun describeContents(): Int = 0

        /**
         * writeParcelable stores data's class name with its fields, so the creator can rebuild
         * whatever Parcelable type data had.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeParcelable(data, flags)

        /**
         * The type argument is not known when reading, so the creator yields Success<*> and
         * callers must cast to the type they expect.
         */
        class SuccessCreator : Parcelable.Creator<Success<*>> {
            override fun createFromParcel(parcel: Parcel): Success<*> = Success(
                checkNotNull(
                    parcel.readParcelable(Success::class.java.classLoader)
                )
            )

            override fun newArray(size: Int): Array<Success<*>?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Success<*>> = SuccessCreator()
        }
    }

    /**
     * Both failure kinds implement errorText, so UI code can read the message from any Failed
     * value.
     */
    sealed interface Failed<out T : Parcelable> : OTPResult<T> {

        val errorText: UiText

        data class APIError(
            val errorCode: Int,
            override val errorText: UiText
        ) : Failed<Nothing> {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(errorCode)
                dest.writeParcelable(errorText, flags)
            }

            class ApiErrorCreator : Parcelable.Creator<APIError> {
                override fun createFromParcel(parcel: Parcel): APIError = APIError(
                    parcel.readInt(),
                    checkNotNull(parcel.readParcelable(APIError::class.java.classLoader))
                )

                override fun newArray(size: Int): Array<APIError?> = arrayOfNulls(size)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<APIError> = ApiErrorCreator()
            }
        }

        data class OtherError(
            val cause: String,
            override val errorText: UiText
        ) : Failed<Nothing> {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(cause)
                dest.writeParcelable(errorText, flags)
            }

            class OtherErrorCreator : Parcelable.Creator<OtherError> {
                override fun createFromParcel(parcel: Parcel): OtherError = OtherError(
                    checkNotNull(parcel.readString()),
                    checkNotNull(parcel.readParcelable(OtherError::class.java.classLoader))
                )

                override fun newArray(size: Int): Array<OtherError?> = arrayOfNulls(size)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<OtherError> = OtherErrorCreator()
            }
        }
    }

    object NoResult : OTPResult<Nothing> {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)

        class NoResultCreator : Parcelable.Creator<NoResult> {
            override fun createFromParcel(parcel: Parcel): NoResult {
                parcel.readInt()
                return NoResult
            }

            override fun newArray(size: Int): Array<NoResult?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<NoResult> = NoResultCreator()
    }

    /**
     * The when in fromResults has no else branch, so adding a Results subtype makes it fail to
     * compile until that case is mapped.
     */
    companion object {

        // Maps a network result to an OTP result; a loading state maps to null.
        fun <T : Parcelable> fromResults(
            results: Results<T>
        ): OTPResult<T>? =
            when (results) {
                is Results.Success -> Success(results.data)
                is Results.Failure -> with(results.throwable) {
                    // SprThrowable failures keep bizCode as errorCode and the result's own
                    // errorText; any other throwable keeps its cause string and the result's
                    // own errorText.
                    if (this is SprThrowable) {
                        // Inside with, this is the throwable, and the is check smart-casts it, so
                        // bizCode is read straight from the SprThrowable.
                        Failed.APIError(
                            errorCode = bizCode,
                            errorText = results.errorText
                        )
                    } else {
                        Failed.OtherError(
                            cause = this.toCauseString(),
                            errorText = results.errorText
                        )
                    }
                }

                is Results.Loading -> null
            }
    }
}
