package com.dorrimex.android.chat.data

import android.view.View
import androidx.databinding.ObservableInt

/** A chat row's text state: long text shows two lines and "see more", which opens the whole text. */
class ChatViewState {
    val seeMoreVisible = ObservableInt(View.GONE)
    val maxLine = ObservableInt(Int.MAX_VALUE)
    val onClickSeeMore = OnClickSeeMore()

    inner class OnClickSeeMore : View.OnClickListener {
        override fun onClick(v: View) {
            maxLine.set(Int.MAX_VALUE)
            seeMoreVisible.set(View.GONE)
        }
    }
}
