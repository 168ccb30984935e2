/*
 * One info page: an image URL and its HTML text blocks.
 */
package jalnorex

import kotlinx.collections.immutable.ImmutableList

data class JalnoRexInfoPage(
  val imgUrl: String,
  val htmlInfoList: ImmutableList<String>
)
