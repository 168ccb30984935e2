/*
 * A LinearLayoutCompat that inflates the common toast layout and attaches it as its own child. It
 * keeps the generated view binding in binding so callers can reach the toast's views. Its
 * styleable attributes are obtained and recycled without being read.
 */
package com.velravio.commons.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgCommonToastLayoutBinding

class SgCommonToastContainer  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayoutCompat(context.applicationContext, attrs){
    var binding : SgCommonToastLayoutBinding?
    init {
        binding = SgCommonToastLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.SgCommonToastContainer)
            a.recycle()
        }
    }
}
