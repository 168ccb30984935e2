/*
 * A sign-up step where the user picks a country, a currency and a language, each through a search
 * field with its own popup list. Picks go to a ViewModel shared across the registration navigation
 * graph, which returns the option lists and the current selections. Three boolean flows record
 * whether each field is filled, and enableState is true only when all three are. Choosing a
 * country clears the currency and language flags and then re-reads both from the ViewModel. Next
 * resets the ViewModel and moves on to the email step.
 */
package com.elnetia.android.account.international.registration.country

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.navigation.fragment.findNavController
import com.elnetia.android.account.international.data.model.Country
import com.elnetia.android.account.international.data.model.Currency
import com.elnetia.android.account.international.data.model.DropdownData
import com.elnetia.android.account.international.data.model.Language
import com.elnetia.android.activity.BaseActivity2
import com.elnetia.android.activity.ChangeRegionActivity
import app.binding.RegionSelectorBinding
import com.elnetia.android.gp.R
import com.elnetia.extensions.viewBinding
import com.elnetia.android.activity.ChangeRegionTalroTo
import dropdown.DropdownAdapter
import dropdown.DropdownVisibilityListener
import dropdown.OnDropdownItemSelectedListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import app.util.ActivityNavigator

class INTSignUpCountryFragment : INTSignUpCountryHiltFragment(R.layout.int_sign_up_country_fragment) {

  private val binding by viewBinding(RegionSelectorBinding::bind)

  /**
   * ViewModel scoped to the registration navigation graph, shared by its destinations.
   */
  private val viewModel: INTSignUpCountryViewModel by run {
    val graphIntId = R.id.registration_graph
    // The back stack entry is looked up only on first access of the ViewModel, and both the store
    // and the Hilt factory read that same entry.
    val backStackEntry = lazy { findNavController().getBackStackEntry(graphIntId) }
    createViewModelLazy(
      viewModelClass = INTSignUpCountryViewModel::class,
      storeProducer = { backStackEntry.value.viewModelStore },
      factoryProducer = { HiltViewModelFactory(requireActivity(), backStackEntry.value) },
    )
  }

  private var loadingDialog: Dialog? = null

  /**
   * Only updateDropdown sets these flags to true; a country pick in the popup sets the other two
   * to false.
   */
  private val countrySelected = MutableStateFlow(false)
  private val currencySelected = MutableStateFlow(false)
  private val languageSelected = MutableStateFlow(false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupHeader()
    setupSearchViews()
    // Popup adapters must exist before loadInitialState, because updateDropdown finds them by
    // casting listView.adapter; without them the cast gives null and the lists stay empty.
    setupPopupLists()
    setupNextBtn()
    loadInitialState()
  }

  override fun getNextButton(): View = binding.nextButton

  /**
   * For example, country and currency true with language false gives false, which getNextButton's
   * owner can observe.
   */
  override fun enableState(): Flow<Boolean> =
    combine(countrySelected, currencySelected, languageSelected) { c, cu, l -> c && cu && l }

  override fun onDestroyView() {
    // Dismissing here keeps the dialog from outliving the fragment's view.
    loadingDialog?.dismiss()
    loadingDialog = null
    super.onDestroyView()
  }

  private fun loadInitialState() {
    // With no selected country, updateDropdown returns early and countrySelected stays false, but
    // currency and language are still read.
    updateDropdown(viewModel.getSelectedCountry(), countrySelected)
    updateDropdownLists()
  }

  private fun setupPopupLists() {
    val binding = binding
    val popups = listOf(binding.popupCountryList, binding.popupCurrencyList, binding.popupLanguageList)
    popups.forEach { popupList ->
      val adapter = DropdownAdapter()
      adapter.setOnDropdownItemSelectedListener(object : OnDropdownItemSelectedListener {
        override fun onDropdownItemSelected(item: DropdownData) {
          // Items not yet selected are applied, and so is any language item, even one already
          // chosen; an already selected country or currency item only clears its field's focus.
          if (!item.selected || popupList == binding.popupLanguageList) {
            val dropdownType = when {
              popupList == binding.popupCountryList -> {
                binding.searchCountry.updateData(item)
                // After clearing the two flags, updateDropdownLists sets each back to true only if
                // the ViewModel returns a selection for it.
                viewModel.selectCountry(item); currencySelected.value = false; languageSelected.value = false
                updateDropdownLists()
                INTSignUpCountryViewModel.DropdownType.TYPE_COUNTRY
              }
              popupList == binding.popupCurrencyList -> {
                binding.searchCurrency.updateData(item); viewModel.selectCurrency(item)
                INTSignUpCountryViewModel.DropdownType.TYPE_CURRENCY
              }
              popupList == binding.popupLanguageList -> {
                binding.searchLanguage.updateData(item); viewModel.selectLanguage(item)
                // disableKeepActivity runs only when validateLanguage returns true and the host is
                // a BaseActivity2; any other activity is skipped by the safe cast.
                if (viewModel.validateLanguage(item)) {
                  (requireActivity() as? BaseActivity2)?.disableKeepActivity()
                }
                INTSignUpCountryViewModel.DropdownType.TYPE_LANGUAGE
              }
              else -> return
            }
            // The tapped list is refilled with options from the ViewModel for the new item and
            // redrawn in full.
            adapter.submitList(viewModel.getOptions(item, dropdownType))
            adapter.notifyDataSetChanged()
          } else {
            when {
              popupList == binding.popupCountryList -> binding.searchCountry.clearFocus()
              popupList == binding.popupCurrencyList -> binding.searchCurrency.clearFocus()
              popupList == binding.popupLanguageList -> binding.searchLanguage.clearFocus()
            }
          }
        }
      })
      popupList.adapter = adapter
    }
  }

  private fun setupNextBtn() {
    binding.nextButton.setButtonText(R.string.register_login_int__next)
    // lastClickTime lives in the listener's closure, so it starts at zero for each new view.
    var lastClickTime = 0L
    binding.nextButton.setOnClickListener {
      // Ignore clicks that follow the previous one within 350 ms.
      val now = System.currentTimeMillis()
      // For example, clicks at 1000 and 1200 ms: the second gives 200, below 350, and is dropped;
      // since lastClickTime stays 1000, a click at 1400 gives 400 and goes through.
      if (now - lastClickTime < 350L) return@setOnClickListener
      lastClickTime = now
      // The ViewModel is reset before moving to the email step.
      viewModel.reset()
      findNavController().navigate(R.id.to_int_sign_up_email_fragment)
    }
  }

  private fun setupSearchViews() {
    binding.apply {
      // Each field's visibility callback shows or hides only its own popup list.
      searchCountry.setupDefaultDropdown(R.string.register_login_int__select_your_country, object : DropdownVisibilityListener {
        override fun onVisibilityChanged(isVisible: Boolean) { popupCountryList.isVisible = isVisible }
      })
      searchCurrency.setupDefaultDropdown(R.string.register_login_int__select_your_currency, object : DropdownVisibilityListener {
        override fun onVisibilityChanged(isVisible: Boolean) { popupCurrencyList.isVisible = isVisible }
      })
      searchLanguage.setupDefaultDropdown(R.string.register_login_int__select_your_language, object : DropdownVisibilityListener {
        override fun onVisibilityChanged(isVisible: Boolean) { popupLanguageList.isVisible = isVisible }
      })
    }
  }

  private fun setupHeader() {
    binding.apply {
      val activity = requireActivity()
      closeButton.setOnClickListener {
        // Focus is cleared on all three fields before the activity finishes.
        clearSearchFocus()
        activity.finish()
      }
      toLoginText.setOnClickListener {
        findNavController().navigate(R.id.to_int_login_fragment)
      }
      // The header shows the current region's name and icon; tapping it opens ChangeRegionActivity
      // with a null second argument.
      val currentCountry = ChangeRegionTalroTo.getRegionName(requireContext())
      changeRegionText.text = currentCountry.name
      val drawableStart: Drawable? = AppCompatResources.getDrawable(
        requireContext(),
        currentCountry.icon
      )
      val drawableEnd: Drawable? = AppCompatResources.getDrawable(
        requireContext(),
        R.drawable.spr_ic_arrow_drop_down_green_24dp
      )
      // The region icon goes on the left and the drop-down arrow on the right; a null drawable
      // leaves that side empty.
      changeRegionText.setCompoundDrawablesWithIntrinsicBounds(drawableStart,
        null,
        drawableEnd,
        null
      )

      changeRegionText.setOnClickListener {
        ActivityNavigator.startActivity(
          requireContext(),
          ChangeRegionActivity.createIntent(requireContext(), null),
        )
      }
    }
  }

  private fun updateDropdownLists() {
    binding.apply {
      // A null selection leaves its flag as it is, since updateDropdown returns early.
      val selectedCurrency = viewModel.getSelectedCurrency()
      val selectedLanguage = viewModel.getSelectedLanguage()

      updateDropdown(selectedCurrency, currencySelected)
      updateDropdown(selectedLanguage, languageSelected)
    }
  }

  /**
   * The data's runtime type chooses the search field, popup list and dropdown type; the field is
   * filled, the list's options replaced and the given flag set true, while null or any other type
   * returns with nothing changed.
   */
  private fun updateDropdown(type: DropdownData?, flow: MutableStateFlow<Boolean>) {
    if (type == null) return

    val binding = binding
    val (view, listView, dropdownType) = when (type) {
      is Country -> Triple(
        binding.searchCountry,
        binding.popupCountryList,
        INTSignUpCountryViewModel.DropdownType.TYPE_COUNTRY,
      )
      is Currency -> Triple(
        binding.searchCurrency,
        binding.popupCurrencyList,
        INTSignUpCountryViewModel.DropdownType.TYPE_CURRENCY,
      )
      is Language -> Triple(
        binding.searchLanguage,
        binding.popupLanguageList,
        INTSignUpCountryViewModel.DropdownType.TYPE_LANGUAGE,
      )
      else -> return
    }
    view.updateData(type)
    (listView.adapter as? DropdownAdapter)?.run {
      submitList(viewModel.getOptions(type, dropdownType))
      notifyDataSetChanged()
    }
    flow.value = true
  }

  /**
   * Called from the close button before the activity finishes.
   */
  private fun clearSearchFocus() = binding.run {
    searchCountry.clearFocus()
    searchCurrency.clearFocus()
    searchLanguage.clearFocus()
  }
}
