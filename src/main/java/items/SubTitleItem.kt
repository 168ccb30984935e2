package items

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorrimex.android.common.util.Text
import com.elnetia.android.gp.R

/** A subtitle under a method's row of the "others" deposit page (level 1); expanded, it shows its content rows. */
class SubTitleItem(val title: Text) : AbstractExpandableItem<DirectBankItem>(), MultiItemEntity {

    override fun getLevel(): Int = 1

    override fun getItemType(): Int = R.layout.others_sub_title
}
