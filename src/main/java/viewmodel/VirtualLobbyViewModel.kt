package viewmodel

import androidx.lifecycle.ViewModel
import app.config.prefix.ConfigUtils
import com.elnetia.android.virtual.data.model.MainEntranceItem
import com.elnetia.plugin.elmelio.data.LobbyItem
import config.ConfigLoader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The virtual lobby's game entrances: the virtual sports lobby's games of the common config
 * (`virtual_lobby`, as ConfigLoader reads them), each its name, picture and link; none when the
 * config fails.
 */
class VirtualLobbyViewModel : ViewModel() {
    private val entrancesData = MutableStateFlow<List<MainEntranceItem>>(emptyList())
    val entrances: StateFlow<List<MainEntranceItem>> = entrancesData

    init {
        ConfigLoader.load(object : ConfigUtils.Callback<List<LobbyItem>> {
            override fun onSuccess(data: List<LobbyItem>) {
                entrancesData.value = data.map {
                    MainEntranceItem(itemName = it.name, entranceName = it.name, imgUrl = it.imageUrl, redirectUrl = it.action, enable = true)
                }
            }

            override fun onFailure() {
                entrancesData.value = emptyList()
            }
        })
    }
}
