package broadcast

import com.elnetia.plugin.elmelio.data.Info

/**
 * One group of the home page's broadcast lines, with its load state: 1 loaded (with the lines of
 * the group), 2 failed, 3 loading.
 */
class BroadcastInfoGroup @JvmOverloads constructor(
    @JvmField val status: Int,
    @JvmField val infos: List<Info>? = null,
)
