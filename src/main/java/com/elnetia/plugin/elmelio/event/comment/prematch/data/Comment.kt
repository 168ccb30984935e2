/*
 * Comment list item with view type 3 carrying optional ads and comments data, parcelled as a
 * single int marker without its fields.
 */
package com.elnetia.plugin.elmelio.event.comment.prematch.data

import android.os.Parcel
import android.os.Parcelable
import com.elnetia.android.data.Ads
import comment.prematch.CommentItem

class Comment constructor() : CommentItem(), Parcelable {

  @JvmField
  var ads: Ads? = null
  @JvmField
  var commentsData: CommentsData? = null

  // view type of a comment item
  override fun getType(): Int = 3

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(1)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<Comment> {
    override fun createFromParcel(parcel: Parcel): Comment {
      // Consumes the marker written by writeToParcel so the parcel stays in step; ads and
      // commentsData come back null.
      parcel.readInt()
      return Comment()
    }

    override fun newArray(size: Int): Array<Comment?> {
      return arrayOfNulls(size)
    }
  }
}
