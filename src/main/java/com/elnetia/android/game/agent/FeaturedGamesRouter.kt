/*
 * Layout that inflates the featured games view and forwards its shown state and open-game events
 * into its own LiveData. Callers request content with loadGames, passing a country and a language.
 * They must also call observeState before gamesShown or openGame receive any values. Forwarding
 * uses postValue, so values reach observers on the main thread.
 */
package com.elnetia.android.game.agent

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import databinding.FeaturedGamesBinding

class FeaturedGamesRouter(
    context: Context,
    attributeSet: AttributeSet?
) : LinearLayout(context, attributeSet) {

    /**
     * Backing fields exposed through gamesShown and openGame. The getters return these
     * MutableLiveData objects directly.
     */
    private val isShown_ = MutableLiveData<Boolean>()
    private val openGame_ = MutableLiveData<String>()

    fun loadGames(countryCodeName: String, languageCode: String) {
        binding.featuredGamesView.getGames(countryCodeName = countryCodeName, languageCode = languageCode)
    }

    fun observeState() {
        // shownState values arrive as Any? and are cast to Boolean? before being re-posted.
        binding.featuredGamesView.shownState.observeForever(
            FunctionObserver { isShown ->
                gamesShown.postValue(isShown as Boolean?)
            }
        )

        binding.featuredGamesView.openGame.observeForever(
            FunctionObserver { openGame ->
                this.openGame.postValue(openGame as String?)
            }
        )
    }

    val gamesShown
        get() = isShown_

    val openGame
        get() = openGame_

    var binding: FeaturedGamesBinding

    /**
     * Inflates the binding and attaches it to this layout. binding is assigned here at
     * construction, before loadGames or observeState can use it.
     */
    init {
        binding = FeaturedGamesBinding.inflate(
            LayoutInflater.from(context),
            this,
            true,
        )
    }
}
