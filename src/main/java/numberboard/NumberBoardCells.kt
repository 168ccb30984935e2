package numberboard

import android.widget.TextView
import com.velravio.spin2win.model.local.LocalGameDetailsEntity

/** Puts the cell's own label (its number or bet title) on the board's text view for it. */
fun LocalGameDetailsEntity.forCurrectPostion(view: TextView) {
    view.text = localizedTitle ?: value?.toString() ?: ""
}
