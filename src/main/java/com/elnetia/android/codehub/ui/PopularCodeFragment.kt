/*
 * The Code Hub's popular tab: it loads the popular codes into its own CodeHubViewModel and shows
 * them with CodeList, loading a picked code through a BookingViewModel scoped to this fragment.
 */
package com.elnetia.android.codehub.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import booking.BookingViewModel
import codehubmodel.CodeHubTab
import com.elnetia.android.social.presentation.SocialNetworkDialogHelper.createComposeView

/** The Code Hub's POPULAR_CODES tab: its codes, each to load onto the bet slip. */
class PopularCodeFragment : Fragment() {
    private val viewModel: CodeHubViewModel by viewModels()
    private val booking: BookingViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs on each view creation, so coming back to the tab fetches the codes again.
        viewModel.load(CodeHubTab.POPULAR_CODES)
        return createComposeView(requireContext()) { CodeList(viewModel) { loadCode(booking, it) } }
    }
}
