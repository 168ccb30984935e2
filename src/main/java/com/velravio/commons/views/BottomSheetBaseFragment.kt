package com.velravio.commons.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.lang.reflect.ParameterizedType

/**
 * A games bottom sheet: its view comes from getViewBinding, and it holds its own view model (the
 * class of the first type argument), as [BaseFragment] does for a page.
 */
abstract class BottomSheetBaseFragment<VM : ViewModel, VB : ViewBinding> : BottomSheetDialogFragment() {
    lateinit var binding: VB
    var viewModel: VM? = null

    abstract fun getViewBinding(): VB

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var type: Class<*> = javaClass
        while (type.genericSuperclass !is ParameterizedType || (type.genericSuperclass as ParameterizedType).rawType != BottomSheetBaseFragment::class.java) {
            type = type.superclass
        }
        val vmClass = (type.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        viewModel = ViewModelProvider(this)[vmClass]
        binding = getViewBinding()
        return binding.root
    }
}
