/*
 * Defines four navigation destinations under one sealed route type, and each destination carries
 * one nullable Parcelable Data argument. Each destination has an argument key, a NavType, a
 * toBundle helper and fromSavedState, and all of them use the same key. The NavType puts Data into
 * a Bundle and reads it back as a Parcelable, and it builds Data from URI-encoded JSON through
 * Gson when the argument arrives as a string. Each Data class writes its fields to a Parcel in a
 * fixed order, and its CREATOR reads them back in that same order, so the two must always be
 * edited together.
 */
package com.elnetia.android.social.domain

import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.google.gson.Gson
import com.elnetia.android.social.domain.entity.SocialMineType
import network.NetworkType
import usertype.SocialUserType as UserType
import vt.NavRoute

/**
 * Every destination returns the same name, "Social", from this default.
 */
sealed interface SocialRouter : NavRoute {
    override val name: String
        get() = "Social"

    companion object {
        /**
         * Each key belongs to exactly one destination and is passed to its navArgument, toBundle
         * and fromSavedState. A value stored by one of these is therefore found by the others, and
         * changing a key in one place only would leave reads returning null.
         */
        private const val personalSocialArg = "arg_personal_social_data"

        private const val socialNetworkArg = "arg_social_network_data"

        private const val socialEntryArg = "arg_social_entry_data"

        private const val mySocialCreationArg = "arg_my_social_creation_data"
    }

    data object SocialNetwork : SocialRouter {
        /**
         * The argument is declared nullable to match isNullableAllowed = true on the NavType, so
         * navigating without a value is accepted.
         */
        override val navType: List<NamedNavArgument>
            get() = listOf(
                navArgument(socialNetworkArg) {
                    type = SocialNetworkNavType()
                    nullable = true
                },
            )

        /**
         * Stores data as a Parcelable under this route's key; the NavType's get or fromSavedState
         * can read the Bundle back.
         */
        fun toBundle(data: Data) = bundleOf(socialNetworkArg to data)

        // Returns null when the argument is missing or cannot be read.
        fun fromSavedState(savedStateHandle: SavedStateHandle): Data? =
            runCatching { savedStateHandle.get<Data>(socialNetworkArg) }.getOrNull()

        /**
         * Moves Data in and out of a Bundle as a Parcelable, and parseValue handles arguments
         * given as text.
         */
        class SocialNetworkNavType : NavType<Data?>(isNullableAllowed = true) {
            override fun get(bundle: Bundle, key: String): Data? {
                return bundle.getParcelable(key)
            }

            // The text is URI-decoded before parsing, so %7B becomes { and the JSON reaches Gson
            // intact; malformed JSON makes Gson throw rather than return null.
            override fun parseValue(value: String): Data {
                return Gson().fromJson<Data>(
                    Uri.decode(value),
                    Data::class.java,
                )
            }

            override fun put(bundle: Bundle, key: String, value: Data?) {
                bundle.putParcelable(key, value)
            }
        }

        /**
         * The parcel layout is username, countryCode, mineType in SocialMineType's own format,
         * then networkType as its enum name.
         */
        @Keep
        data class Data(
            val username: String,
            val countryCode: String,
            val mineType: SocialMineType,
            val networkType: NetworkType,
        ) : Parcelable {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Data> =
                    object : Parcelable.Creator<Data> {
                        // Reads happen in exactly the write order. The two strings are asserted
                        // non-null, so a parcel holding null there throws, and an unknown
                        // networkType name makes valueOf throw IllegalArgumentException.
                        override fun createFromParcel(parcel: Parcel): Data =
                            Data(
                                parcel.readString()!!,
                                parcel.readString()!!,
                                SocialMineType.CREATOR.createFromParcel(parcel),
                                NetworkType.valueOf(parcel.readString()!!),
                            )

                        override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
                    }

                /**
                 * The placeholder uses SocialMineType.INVALID and NetworkType.FOLLOWER, and empty
                 * hands out this same instance on every access.
                 */
                private val EMPTY = Data(
                    username = "",
                    countryCode = "",
                    mineType = SocialMineType.INVALID,
                    networkType = NetworkType.FOLLOWER,
                )

                val empty: Data
                    get() = EMPTY
            }

            /**
             * Returning 0 declares that the parcel contains no file descriptors.
             */
            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.apply {
                    writeString(username)
                    writeString(countryCode)
                    // mineType writes itself inline here, and createFromParcel reads it at the
                    // same position through SocialMineType.CREATOR.
                    mineType.writeToParcel(this, flags)
                    // The enum is stored by name, so reordering NetworkType constants does not
                    // affect old parcels, but renaming one makes the read fail.
                    writeString(networkType.name)
                }
            }
        }
    }

    data object SocialEntry : SocialRouter {
        override val navType: List<NamedNavArgument>
            get() = listOf(
                navArgument(socialEntryArg) {
                    type = SocialEntryNavType()
                    nullable = true
                },
            )

        /**
         * The result is read back by SocialEntryNavType.get or fromSavedState under
         * socialEntryArg.
         */
        fun toBundle(data: Data) = bundleOf(socialEntryArg to data)

        /**
         * runCatching turns any exception thrown by get into null, so a failed read looks the same
         * as a missing argument.
         */
        fun fromSavedState(savedStateHandle: SavedStateHandle): Data? =
            runCatching { savedStateHandle.get<Data>(socialEntryArg) }.getOrNull()

        class SocialEntryNavType : NavType<Data?>(isNullableAllowed = true) {
            override fun get(bundle: Bundle, key: String): Data? {
                return bundle.getParcelable(key)
            }

            override fun parseValue(value: String): Data {
                return Gson().fromJson<Data>(
                    Uri.decode(value),
                    Data::class.java,
                )
            }

            override fun put(bundle: Bundle, key: String, value: Data?) {
                bundle.putParcelable(key, value)
            }
        }

        /**
         * Every field has a default, so Data() holds the same values as empty. The booleans travel
         * through the parcel as ints, 1 for true and 0 for false.
         */
        @Keep
        data class Data(
            val username: String = "",
            val isCreation: Boolean = false,
            val bookingCode: String? = null,
            val isCodeLive: Boolean = false,
            val previewCode: Boolean = false,
        ) : Parcelable {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Data> =
                    object : Parcelable.Creator<Data> {
                        // bookingCode is read with a nullable readString, so a null value survives
                        // the round trip, while a null username throws here.
                        override fun createFromParcel(parcel: Parcel): Data =
                            Data(
                                parcel.readString()!!,
                                parcel.readInt() != 0,
                                parcel.readString(),
                                parcel.readInt() != 0,
                                parcel.readInt() != 0,
                            )

                        override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
                    }

                /**
                 * The placeholder spells out the same values the constructor defaults give.
                 */
                private val EMPTY = Data("", false, null, false, false)

                val empty: Data
                    get() = EMPTY
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.apply {
                    writeString(username)
                    writeInt(if (isCreation) 1 else 0)
                    writeString(bookingCode)
                    writeInt(if (isCodeLive) 1 else 0)
                    writeInt(if (previewCode) 1 else 0)
                }
            }
        }
    }

    data object MySocialCreation : SocialRouter {
        override val navType: List<NamedNavArgument>
            get() = listOf(
                navArgument(mySocialCreationArg) {
                    type = MySocialCreationNavType()
                    nullable = true
                },
            )

        /**
         * The result is read back by MySocialCreationNavType.get or fromSavedState under
         * mySocialCreationArg.
         */
        fun toBundle(data: Data) = bundleOf(mySocialCreationArg to data)

        // Returns null when the argument is missing or cannot be read.
        fun fromSavedState(savedStateHandle: SavedStateHandle): Data? =
            runCatching { savedStateHandle.get<Data>(mySocialCreationArg) }.getOrNull()

        class MySocialCreationNavType : NavType<Data?>(isNullableAllowed = true) {
            override fun get(bundle: Bundle, key: String): Data? {
                return bundle.getParcelable(key)
            }

            override fun parseValue(value: String): Data {
                return Gson().fromJson<Data>(
                    Uri.decode(value),
                    Data::class.java,
                )
            }

            override fun put(bundle: Bundle, key: String, value: Data?) {
                bundle.putParcelable(key, value)
            }
        }

        /**
         * countryCode is the only required non-null string here, and username and toFollow may be
         * null.
         */
        @Keep
        data class Data(
            val username: String?,
            val countryCode: String,
            val toFollow: String? = null,
        ) : Parcelable {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Data> =
                    object : Parcelable.Creator<Data> {
                        // The order is username, countryCode, toFollow, matching writeToParcel,
                        // and only countryCode is asserted non-null.
                        override fun createFromParcel(parcel: Parcel): Data =
                            Data(
                                parcel.readString(),
                                parcel.readString()!!,
                                parcel.readString(),
                            )

                        override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
                    }

                /**
                 * toFollow keeps its default of null in the placeholder.
                 */
                private val EMPTY = Data(
                    username = null,
                    countryCode = "",
                )

                val empty: Data
                    get() = EMPTY
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.apply {
                    writeString(username)
                    writeString(countryCode)
                    writeString(toFollow)
                }
            }
        }
    }

    data object PersonalSocial : SocialRouter {
        override val navType: List<NamedNavArgument>
            get() = listOf(
                navArgument(personalSocialArg) {
                    type = PersonalSocialNavType()
                    nullable = true
                },
            )

        /**
         * The result is read back by PersonalSocialNavType.get or fromSavedState under
         * personalSocialArg.
         */
        fun toBundle(data: Data) = bundleOf(personalSocialArg to data)

        /**
         * Any exception thrown by get becomes null here, just like a missing key.
         */
        fun fromSavedState(savedStateHandle: SavedStateHandle): Data? =
            runCatching { savedStateHandle.get<Data>(personalSocialArg) }.getOrNull()

        class PersonalSocialNavType : NavType<Data?>(isNullableAllowed = true) {
            override fun get(bundle: Bundle, key: String): Data? {
                return bundle.getParcelable(key)
            }

            override fun parseValue(value: String): Data {
                return Gson().fromJson<Data>(
                    Uri.decode(value),
                    Data::class.java,
                )
            }

            override fun put(bundle: Bundle, key: String, value: Data?) {
                bundle.putParcelable(key, value)
            }
        }

        /**
         * countryCode, currentCountryCode and region have no defaults, so every caller must supply
         * them, and all other fields fall back to their defaults.
         */
        @Keep
        data class Data(
            val username: String,
            val fromCreation: Boolean = false,
            val mineType: SocialMineType = SocialMineType.NOT_MINE,
            val bookingCode: String? = null,
            val isCodeLive: Boolean = false,
            val previewCode: Boolean = false,
            val countryCode: String,
            val currentCountryCode: String,
            val region: String,
            val avatarUrl: String? = null,
            val followers: Int = 0,
            val followings: Int = 0,
            val isFollowed: Boolean = false,
            val userType: UserType = UserType.NORMAL,
        ) : Parcelable {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Data> =
                    object : Parcelable.Creator<Data> {
                        // The reads mirror writeToParcel one for one. If followers and followings
                        // were swapped on one side only, a profile with 10 followers and 3
                        // followings would silently come back with the two counts swapped. If a
                        // string read and an int read were swapped, every later field would be
                        // misread.
                        override fun createFromParcel(parcel: Parcel): Data =
                            Data(
                                parcel.readString()!!,
                                parcel.readInt() != 0,
                                SocialMineType.CREATOR.createFromParcel(parcel),
                                parcel.readString(),
                                parcel.readInt() != 0,
                                parcel.readInt() != 0,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString(),
                                parcel.readInt(),
                                parcel.readInt(),
                                parcel.readInt() != 0,
                                UserType.valueOf(parcel.readString()!!),
                            )

                        override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
                    }

                /**
                 * The three required strings are filled with "", and the rest take their defaults:
                 * mineType NOT_MINE, followers 0, followings 0 and userType NORMAL.
                 */
                private val EMPTY =
                    Data(
                        username = "",
                        currentCountryCode = "",
                        countryCode = "",
                        region = "",
                    )

                val empty: Data
                    get() = EMPTY
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.apply {
                    writeString(username)
                    writeInt(if (fromCreation) 1 else 0)
                    // mineType is written at the same position where createFromParcel calls
                    // SocialMineType.CREATOR, between fromCreation and bookingCode.
                    mineType.writeToParcel(this, flags)
                    writeString(bookingCode)
                    writeInt(if (isCodeLive) 1 else 0)
                    writeInt(if (previewCode) 1 else 0)
                    writeString(countryCode)
                    writeString(currentCountryCode)
                    writeString(region)
                    writeString(avatarUrl)
                    // The counts are written as raw ints and read back unchanged with readInt.
                    writeInt(followers)
                    writeInt(followings)
                    writeInt(if (isFollowed) 1 else 0)
                    // userType is stored by its enum name and restored with valueOf, so an unknown
                    // name throws when the parcel is read.
                    writeString(userType.name)
                }
            }
        }
    }
}
