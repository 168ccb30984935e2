package items

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorrimex.android.common.util.Text
import com.elnetia.android.gp.R

/**
 * A method's row of the "others" deposit page (level 0): its name and icon; expanded, it shows the
 * "how to pay" subtitle, which holds how to pay with it.
 */
class PaymentMethodItem(title: String, val iconUrl: Any, description: String) :
    AbstractExpandableItem<SubTitleItem>(), MultiItemEntity {

    val title: Text = Text.constant(title)

    init {
        addSubItem(SubTitleItem(Text.resource(R.string.p05_others_how_to_pay)).apply { addSubItem(DirectBankItem(description)) })
    }

    override fun getLevel(): Int = 0

    override fun getItemType(): Int = R.layout.others_title
}
