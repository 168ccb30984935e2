/*
 * A list row that shows a header item's name in a single text view; layout and view binding come
 * through the BindingItem hooks, and binding only copies the name.
 */
package sports.events.ui

import adapter.BindingItem
import android.view.View
import app.binding.SportsEventCountriesBinding
import com.elnetia.android.gp.R
import items.HeaderItem

class CountryNameItem(private val item: HeaderItem) : BindingItem<SportsEventCountriesBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.spr_sports_event_countries_name
    }

    override fun bindViewBinding(viewBinding: SportsEventCountriesBinding, position: Int) {
        viewBinding.sportsEventCountriesText.text = item.name
    }

    override fun createBinding(view: View): SportsEventCountriesBinding {
        return SportsEventCountriesBinding.bind(view)
    }
}
