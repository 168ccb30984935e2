package com.velravio.commons.views

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * A games screen's activity: its content is the view binding getViewBinding gives, kept in
 * binding while the activity lives.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {
    var binding: VB? = null

    abstract fun getViewBinding(): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getViewBinding()
        setContentView(binding!!.root)
    }
}
