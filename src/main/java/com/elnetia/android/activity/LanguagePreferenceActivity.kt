/*
 * Shows the language list and stores the tapped language's code through AccountHelper. The back
 * button closes the screen, and the home button routes to the HOME destination. The activity is
 * its own click listener for both the list and the two buttons, so onCreate wires them all to
 * itself.
 */
package com.elnetia.android.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.gp.R
import app.gift.navigation.Destination
import javax.inject.Inject
import app.inbox.ui.LanguageAdapter
import app.language.LanguagePreferences
import app.util.Router
import route.RouteFactory

class LanguagePreferenceActivity : LanguagePreferenceTalroTo(), LanguageAdapter.LanguageClickListener, View.OnClickListener {


    @Inject
    lateinit var languageUtil: LanguagePreferences
    override fun onLanguageClicked(position: Int) {
        // Out-of-range positions are ignored: with three codes, position 3 fails the 0 until 3
        // check and no language is set.
        languageUtil.getLanguageCodes().takeIf { position in 0 until it.size }?.let {
            AccountHelper.getInstance().setLanguage(it[position])
        }
    }

    override fun onClick(v: View?) {

        // A null view yields a null id, which matches no branch, so nothing happens.
        when (v?.id) {
            R.id.back_icon -> finish()
            com.appsflyer.R.id.home -> Router.getInstance().navigate(RouteFactory.create(Destination.HOME))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_preference)
        requireViewById<ImageButton>(R.id.back_icon).setOnClickListener(this)
        requireViewById<ImageButton>(com.appsflyer.R.id.home).setOnClickListener(this)
        requireViewById<RecyclerView>(R.id.language_list).adapter = LanguageAdapter(this, this, languageUtil)
    }
}
