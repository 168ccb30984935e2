/*
 * Lets the user choose a username to create a personal social page. The field lowercases text as
 * it is typed, passes each edit to the view model, and the submit button sends the current text.
 * The view model's state flow then drives the screen: Editing updates enablement, Failure offers a
 * retry dialog, Success opens the new page, ApiError shows an error dialog, and any other state
 * shows loading. onCreateView must run first, because it inflates the binding and caches the nav
 * controller that the later setup uses.
 */
package com.elnetia.android.social.presentation.creation

import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.dorrimex.android.common.network.data.SprThrowable
import com.elnetia.android.common.dialog.GenericDialogFragment
import com.elnetia.android.gp.R
import com.elnetia.android.social.domain.SocialRouter
import dagger.hilt.android.AndroidEntryPoint
import sh.FragmentMySocialCreationBinding
import java.util.Locale
import di.Injectable
import oq.MySocialCreationViewModel
import rs.launchWith
import rs.onClick
import rs.runSafely
import pq.confirmDialog
import pq.generalErrorDialog
import pq.specialErrorDialog
import wt.navigateBack
import wt.navigateTo
import com.elnetia.android.social.domain.entity.SocialMineType
import mq.SubmitState

@AndroidEntryPoint
class MySocialCreationFragment : Hilt_MySocialCreationFragment(), Injectable {
    /**
     * Assigned in onCreateView, so any access before that throws.
     */
    private lateinit var _binding: FragmentMySocialCreationBinding
    private val binding get() = _binding
    private val viewModel: MySocialCreationViewModel by viewModels()
    private lateinit var navController: NavController

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentMySocialCreationBinding.inflate(inflater, container, false)
        navController = findNavController()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
        observeViewModel()
    }

    private fun setupViews() = with(binding) {
        ivBack.onClick { navController.navigateBack(activity) }

        // += builds a new array that keeps any existing filters, such as those from the layout,
        // and appends this one.
        etUsername.filters += LowerCaseInputFilter()

        etUsername.addTextChangedListener(afterTextChanged = {
            viewModel.onUsernameChanged(it.toString())
        })

        // Sends the field's current text, not the last text held in state.
        btnSubmit.onClick { viewModel.submit(etUsername.text.toString()) }
    }

    /**
     * The scope passed belongs to the view lifecycle, which is cancelled when the view is
     * destroyed, so collection does not outlive the binding.
     */
    private fun observeViewModel() = binding.launchWith(viewLifecycleOwner.lifecycleScope) {
        // Built once, before collection starts, from the view model's bounds; for example, bounds
        // 3 and 20 fill the placeholders with "3" and "20".
        tvHint.text = getString(
            R.string.personal_page__vmust_be_between_num1_and_num2_characters,
            viewModel.minLength().toString(),
            viewModel.maxLength().toString(),
        )

        viewModel.uiState().collect { state ->
            when (state) {
                is SubmitState.Editing -> {
                    // setText fires the text watcher, which calls onUsernameChanged again.
                    // Comparing first stops an echoed state from re-setting identical text and
                    // resetting the cursor.
                    if (state.text != etUsername.text.toString()) {
                        etUsername.setText(state.text)
                    }

                    otPrefix.isEnabled = state.hintEnabled
                    tvHint.isEnabled = state.hintEnabled
                    otId.isEnabled = state.errorEnabled
                    tvError.isEnabled = state.errorEnabled
                    // Editing always clears loading, so returning to editing after a submit leaves
                    // the button governed only by submitEnabled.
                    btnSubmit.isLoading = false
                    btnSubmit.isEnabled = state.submitEnabled
                }

                is SubmitState.Failure -> {
                    // The confirm action reuses the failed state's socialType and socialId and
                    // shows loading until the next state arrives.
                    activity.runSafely { activity ->
                        GenericDialogFragment.show(
                            activity.supportFragmentManager,
                            dialogCreator = confirmDialog(
                                state.socialType,
                                positive = {
                                    btnSubmit.isLoading = true
                                    viewModel.retrySubmit(state.socialType, state.socialId)
                                }
                            )
                        )
                    }
                }

                is SubmitState.Success -> {
                    btnSubmit.isLoading = false
                    // The created page opens under its new name.
                    navController.navigateTo(
                        SocialRouter.PersonalSocial,
                        SocialRouter.PersonalSocial.toBundle(
                            SocialRouter.PersonalSocial.Data.empty.copy(
                                username = state.socialId,
                                fromCreation = true,
                                mineType = SocialMineType.MINE,
                            )
                        )
                    )
                }

                is SubmitState.ApiError -> {
                    btnSubmit.isLoading = false
                    // Only an SprThrowable with bizCode 11011 selects the special dialog; every
                    // other throwable gets the general one.
                    val specialError = state.throwable.let { it is SprThrowable && it.bizCode == 11011 }
                    activity.runSafely { activity ->
                        GenericDialogFragment.show(
                            activity.supportFragmentManager,
                            dialogCreator = if (specialError) {
                                specialErrorDialog()
                            } else {
                                generalErrorDialog()
                            },
                        )
                    }
                }

                else -> {
                    // Any state not matched above is treated as in progress.
                    btnSubmit.isLoading = true
                }
            }
        }
    }

    /**
     * Replaces the whole inserted text with its lowercase form and ignores start and end, so
     * typing "Ab" gives "ab". Locale.ROOT keeps the mapping independent of device language; for
     * example, "I" becomes "i" even under a Turkish locale.
     */
    private class LowerCaseInputFilter : InputFilter.AllCaps() {
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int,
        ) = source.toString().lowercase(Locale.ROOT)
    }
}
