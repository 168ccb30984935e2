/*
 * Backend error that carries a payload; isEmptyData is always false.
 */
package com.dorrimex.android.common.network.data

class SprDataThrowable(override val bizCode: Int, override val errMsg: String, val data:Any?) : SprThrowable(bizCode, errMsg, false)
