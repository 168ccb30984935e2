/*
 * Exposes FragmentDepositAstropayBinding.bind as a (View) -> binding function object of arity one.
 * This lets the deposit screen's binding be created from its root view wherever such a function is
 * expected.
 */
package com.elnetia.android.brimetix.astropay

import android.view.View
import com.elnetia.android.databinding.FragmentDepositAstropayBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to [FragmentDepositAstropayBinding.bind].
 */
internal object ViewBindingFactory : FunctionReferenceImpl(
    1,
    FragmentDepositAstropayBinding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lcom/elnetia/android/databinding/FragmentDepositAstropayBinding;",
    0,
), (View) -> FragmentDepositAstropayBinding {

    /**
     * bind inflates nothing; it looks up the layout's views under the given root.
     */
    override fun invoke(view: View): FragmentDepositAstropayBinding =
        FragmentDepositAstropayBinding.bind(view)
}
