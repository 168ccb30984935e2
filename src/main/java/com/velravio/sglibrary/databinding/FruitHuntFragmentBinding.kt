/*
 * Binds the game screen: a DrawerLayout root holding the stage, results, knife, toolbar and gift
 * box sections, plus the blurred background, wallet, add-money and stake texts, the chip list, the
 * navigation view and the hamburger menu. Each section's view is found with need and passed to
 * that section's own bind. One call to bind therefore builds the whole tree of bindings, and a
 * missing id in any section fails the whole call.
 */
package com.velravio.sglibrary.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.navigation.NavigationView
import com.velravio.commons.components.SGHamburgerMenu
import com.velravio.sglibrary.R

/** Binds R.layout.fruit_hunt_fragment: the game's stage, knife, results, toolbar, wallet, stake and side menu. */
class FruitHuntFragmentBinding(
    private val rootView: DrawerLayout,
    val drawerLayout: DrawerLayout,
    val container: ConstraintLayout,
    val fhcBase: FhContainerBaseBinding,
    val fhcResults: FhContainerResultsBinding,
    val fhcKnife: FhContainerKnifeBinding,
    val fhcToolbar: FhContainerToolbarBinding,
    val fhcBetFbg: FhContainerBetFbgBinding,
    val blurBg: View,
    val walletTextView: TextView,
    val tvAddMoney: TextView,
    val tvStake: TextView,
    val rvChips: RecyclerView,
    val navigationView: NavigationView,
    val hamburgerMenu: SGHamburgerMenu
) : ViewBinding {
    override fun getRoot(): DrawerLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FruitHuntFragmentBinding {
            val root = inflater.inflate(R.layout.fruit_hunt_fragment, parent, false)
            // A null parent with attachToParent true is skipped rather than failing, and the root
            // is returned unattached; the Java bindings instead call addView on the parent
            // directly.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): FruitHuntFragmentBinding = FruitHuntFragmentBinding(
            root as DrawerLayout, root, root.need(R.id.container),
            FhContainerBaseBinding.bind(root.need(R.id.fhcBase)),
            FhContainerResultsBinding.bind(root.need(R.id.fhcResults)),
            FhContainerKnifeBinding.bind(root.need(R.id.fhcKnife)),
            FhContainerToolbarBinding.bind(root.need(R.id.fhcToolbar)),
            FhContainerBetFbgBinding.bind(root.need(R.id.fhcBetFbg)),
            root.need(R.id.blurBg), root.need(R.id.walletTextView), root.need(R.id.tvAddMoney), root.need(R.id.tvStake), root.need(R.id.rvChips),
            root.need(R.id.navigationView), root.need(R.id.hamburger_menu)
        )
    }
}
