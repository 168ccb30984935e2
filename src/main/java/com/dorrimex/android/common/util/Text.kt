/*
 * Describes user-facing text without resolving it: empty, a string resource, a formatted resource
 * with arguments, a plural resource with a quantity, a join of other texts, or a constant string.
 * Each subtype writes its fields to a Parcel in a fixed order, and its CREATOR reads them back in
 * that same order. Nested texts and arguments are written with writeParcelable, which records the
 * concrete class, so readParcelable can pick the matching CREATOR and any subtype survives a round
 * trip. The companion factories build resource, formatted and constant values.
 */
package com.dorrimex.android.common.util

import android.os.Parcel
import android.os.Parcelable

sealed class Text : Parcelable {
    object Empty : Text() {
        @JvmField
        val CREATOR: Parcelable.Creator<Empty> = object : Parcelable.Creator<Empty> {
            // The marker int is read and discarded so the parcel position moves past what
            // writeToParcel wrote, and the single Empty instance is returned.
            override fun createFromParcel(source: Parcel) = source.readInt().let { Empty }

            override fun newArray(size: Int) = arrayOfNulls<Empty>(size)
        }

        override fun describeContents() = 0

        // The object has no state; a marker value is written in its place.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    data class Resource(val stringResId: Int) : Text() {
        /**
         * Naming the companion CREATOR makes Kotlin emit it as a static field called CREATOR,
         * which satisfies the Parcelable lookup.
         */
        companion object CREATOR : Parcelable.Creator<Resource> {
            override fun createFromParcel(source: Parcel) = Resource(source.readInt())

            override fun newArray(size: Int) = arrayOfNulls<Resource>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(stringResId)
        }
    }

    data class Formatted(val stringResId: Int, val args: List<Arg>) : Text() {
        sealed class Arg : Parcelable {
            data class IntArg(val arg: Int) : Arg() {
                companion object CREATOR : Parcelable.Creator<IntArg> {
                    override fun createFromParcel(source: Parcel) = IntArg(source.readInt())

                    override fun newArray(size: Int) = arrayOfNulls<IntArg>(size)
                }

                override fun describeContents() = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(arg)
                }
            }

            data class StringArg(val arg: String) : Arg() {
                companion object CREATOR : Parcelable.Creator<StringArg> {
                    /**
                     * The non-null assertion throws if the parcel holds a null string at this
                     * position; writeToParcel always writes the non-null arg.
                     */
                    override fun createFromParcel(source: Parcel) = StringArg(source.readString()!!)

                    override fun newArray(size: Int) = arrayOfNulls<StringArg>(size)
                }

                override fun describeContents() = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeString(arg)
                }
            }

            data class TextArg(val arg: Text) : Arg() {
                companion object CREATOR : Parcelable.Creator<TextArg> {
                    /**
                     * The nested Text is read with this class's loader, and its concrete class
                     * comes from the name that writeParcelable stored.
                     */
                    override fun createFromParcel(source: Parcel) =
                        TextArg(source.readParcelable(TextArg::class.java.classLoader)!!)

                    override fun newArray(size: Int) = arrayOfNulls<TextArg>(size)
                }

                override fun describeContents() = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeParcelable(arg, flags)
                }
            }

            companion object {
                /**
                 * Only int and string arguments have factories here; a TextArg is built with its
                 * constructor.
                 */
                fun intArg(arg: Int) = IntArg(arg)

                fun stringArg(arg: String) = StringArg(arg)
            }
        }

        companion object CREATOR : Parcelable.Creator<Formatted> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): Formatted {
                // The reads follow the write order: resource id, argument count, then each
                // argument. For formatted(id, intArg(3), stringArg("x")), the parcel holds id, 2,
                // an IntArg, then a StringArg.
                val stringResId = source.readInt()
                val size = source.readInt()
                // readParcelable returns nullable values, so the list is cast to List<Arg> with
                // the warning suppressed; the cast itself is unchecked.
                val args = List(size) { source.readParcelable<Arg>(Formatted::class.java.classLoader) } as List<Arg>
                return Formatted(stringResId, args)
            }

            override fun newArray(size: Int) = arrayOfNulls<Formatted>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(stringResId)
            dest.writeInt(args.size)
            args.forEach { dest.writeParcelable(it, flags) }
        }
    }

    data class Join(val texts: List<Text>, val separator: String) : Text() {
        companion object CREATOR : Parcelable.Creator<Join> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): Join {
                // The separator is read last because writeToParcel writes it after the count and
                // all the texts.
                val size = source.readInt()
                val texts = List(size) { source.readParcelable<Text>(Join::class.java.classLoader) } as List<Text>
                val separator = source.readString()!!
                return Join(texts, separator)
            }

            override fun newArray(size: Int) = arrayOfNulls<Join>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(texts.size)
            texts.forEach { dest.writeParcelable(it, flags) }
            dest.writeString(separator)
        }
    }

    data class Plural(val pluralsResId: Int, val quantity: Int) : Text() {
        companion object CREATOR : Parcelable.Creator<Plural> {
            /**
             * Kotlin evaluates arguments left to right, so the first readInt gives pluralsResId
             * and the second gives quantity, matching the write order.
             */
            override fun createFromParcel(source: Parcel) = Plural(source.readInt(), source.readInt())

            override fun newArray(size: Int) = arrayOfNulls<Plural>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(pluralsResId)
            dest.writeInt(quantity)
        }
    }

    data class Constant(val text: String) : Text() {
        companion object CREATOR : Parcelable.Creator<Constant> {
            override fun createFromParcel(source: Parcel) = Constant(source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<Constant>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(text)
        }
    }

    companion object {
        fun resource(stringResId: Int) = Resource(stringResId)

        /**
         * The vararg array is copied into a List, so Formatted holds a list rather than the
         * caller's array.
         */
        fun formatted(stringResId: Int, vararg args: Formatted.Arg) = Formatted(stringResId, args.toList())

        fun constant(text: String) = Constant(text)
    }
}
