package jobs

import android.widget.ImageView
import com.velravio.fruithunt.views.FruitHuntFragment
import kotlinx.coroutines.CoroutineScope

/**
 * What follows a knife that cut no fruit: the knife is set back for the next throw (the built
 * fragment does the same when its knife flight ends on a miss). [fruitView] is the fruit that was
 * cut, none on a miss.
 */
class KnifeMissJob(
    private val fragment: FruitHuntFragment,
    private val fruitView: ImageView?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.resetKnifeMode()
    }
}
