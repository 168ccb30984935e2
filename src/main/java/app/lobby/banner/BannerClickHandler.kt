/*
 * Dispatches a banner click by link type: a category selects its tab, a game launches only when a
 * connection is present, and a deep link containing "game" requests that game by name from the
 * view model. Returns null when the field its type needs is missing, otherwise Unit.
 */
package app.lobby.banner

import android.widget.Toast
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.utils.Utility
import com.velravio.lobby.remote.models.BannerDetailResponse
import com.velravio.lobby.views.activity.LobbyActivity
import com.velravio.sglibrary.R

class BannerClickHandler(val activity: LobbyActivity) : (BannerDetailResponse, Int) -> Any? {

    override fun invoke(response: BannerDetailResponse, index: Int) : Any? {
        // A null link type or any unlisted type ends with Unit and does nothing.
        when (response.linkType ?: return Unit) {
            "CATEGORY" -> {
                val response = response.category ?: return null
                val tabIndex = activity.categories.indexOf(response)
                activity.binding?.sgTabLayout?.apply {
                    selectTab(getTabAt(tabIndex))
                }
                activity.sendCarouseClickEvent(index.toString(), response.name ?: "")
            }

            "GAME" -> {

                val response = response.game ?: return null
                val check = Utility.checkConnection(activity)
                if (check) {
                    activity.launcher.launchGame(response, activity, null, index, "")
                    activity.sendCarouseClickEvent(index.toString(), response.name ?: "")
                } else {
                    Toast.makeText(activity, CMSUpdate.findValue(activity.getString(R.string.no_internet_cms),activity.getString(R.string.no_internet)), Toast.LENGTH_SHORT).show()
                }
            }

            "DEEP_LINK_URL" -> {
                val link = response.linkValue ?: return null
                if (link.contains("game")) {
                    // For "app?game=Big%20Win", the part after the first "=" is "Big%20Win",
                    // giving "Big Win". With no "=", it returns null.
                    val slug = link.split("=").getOrNull(1)?.replace("%20", " ") ?: return null

                    activity.viewModel.getGameByName(slug)
                    // The event carries the raw part without the "%20" replacement.
                    activity.sendCarouseClickEvent(index.toString(), link.split("=")[1])
                }
            }

        }
        return Unit
    }

}
