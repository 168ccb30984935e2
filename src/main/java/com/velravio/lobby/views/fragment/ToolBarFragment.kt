/*
 * Provides the lobby toolbar fragment's view by inflating its generated binding, and adds no
 * behaviour beyond what BaseFragment supplies.
 */
package com.velravio.lobby.views.fragment

import com.velravio.commons.views.BaseFragment
import com.velravio.lobby.viewmodels.LobbyViewModel
import com.velravio.sglibrary.databinding.SgFragmentLobbyToolbarBinding

class ToolBarFragment : BaseFragment<LobbyViewModel, SgFragmentLobbyToolbarBinding>() {
    override fun getViewBinding(): SgFragmentLobbyToolbarBinding {
        val binding = SgFragmentLobbyToolbarBinding.inflate(layoutInflater)
        return binding
    }
}
