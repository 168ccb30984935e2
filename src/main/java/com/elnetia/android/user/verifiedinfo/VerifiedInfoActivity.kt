/*
 * Lists a user's verified information, fetched with a token from the launching intent. onCreate
 * wires the back and home buttons, then stops at the "not verified yet" view when the token is
 * blank; otherwise it installs the adapter, observes the view model's Result state and starts the
 * first fetch. Tapping the loading view after an error fetches again with the same token.
 */
package com.elnetia.android.user.verifiedinfo

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.dorrimex.android.common.util.Result
import com.elnetia.extensions.visible
import app.binding.VerifiedInfoBinding
import app.gift.navigation.Destination
import route.RouteFactory
import app.util.ServiceLocator

class VerifiedInfoActivity : VerifiedInfoActivityBase() {

    private lateinit var binding: VerifiedInfoBinding
    private val viewModel by viewModels<VerifiedInfoViewModel>()

    private fun getVerifyToken(): String {
        // A missing extra becomes an empty string, which handleMissingToken treats as blank.
        return intent.getStringExtra("EXTRA_VERIFY_TOKEN").orEmpty()
    }

    // Without a token there is nothing to load, so the "not verified yet" state is shown
    private fun handleMissingToken(): Boolean {
        if (getVerifyToken().isBlank()) {
            binding.loading.hide()
            binding.groupNoVerifiedYet.visible()
            return true
        }
        return false
    }

    private fun observeState() {
        viewModel.state.observe(this) { state ->
            binding.loading.hide()
            when (state) {
                is Result.Failure -> binding.loading.showError()
                Result.Loading -> binding.loading.showLoading()
                is Result.Success -> {
                    if (state.data.isEmpty()) {
                        binding.emptyHint.visible()
                    } else {
                        (binding.recycler.adapter as? VerifiedInfoAdapter)?.submitList(state.data)
                        binding.recycler.visible()
                    }
                }
            }
        }
    }

    private fun bindClickListeners() {
        binding.commonTitleBar.backBtn.setOnClickListener(::onBackClicked)
        binding.homeImage.setOnClickListener(::onContactClicked)
    }

    /**
     * The unused View parameter lets this function be passed as a click-listener reference.
     */
    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onContactClicked(view: View) {
        ServiceLocator.getNavigator().navigate(RouteFactory.create(Destination.HOME))
    }

    private fun setupRecycler() {
        binding.loading.setOnClickListener(::onRetryClicked)
        binding.recycler.adapter = VerifiedInfoAdapter()
    }

    private fun onRetryClicked(view: View) {
        binding.loading.showLoading()
        viewModel.fetch(getVerifyToken())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VerifiedInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Listeners are bound before the token check so back and home still work on the "not
        // verified yet" screen.
        bindClickListeners()

        if (handleMissingToken()) {
            return
        }

        setupRecycler()
        observeState()
        viewModel.fetch(getVerifyToken())
    }

}
