/*
 * Supplies fixed resources to BelvaDorOptionActivity's getters: text_type2_primary serves as title
 * and item colour and appears twice in the market-item data, alongside a type2 background, a
 * divider drawable and theme type "1". No state is kept.
 */
package com.elnetia.plugin.elmelio.belvador;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.belvador.data.MarketItemResourceData;

/**
 * Dark variant that supplies type2 colours and drawables to BelvaDorOptionActivity.
 */
public final class DarkQuickMenuOptionActivity extends BelvaDorOptionActivity {

    @Override
    public int getBackgroundColorRes() {
        return R.color.background_type2_primary;
    }

    @Override
    public int getTitleColorRes() {
        return R.color.text_type2_primary;
    }

    @Override
    public String getThemeType() {
        return "1";
    }

    @Override
    public MarketItemResourceData getMarketItemResourceData() {
        // A new instance is built on every call, and its first and third arguments are the same
        // colour.
        return new MarketItemResourceData(R.color.text_type2_primary, R.drawable.spr_quick_market_select_color, R.color.text_type2_primary);
    }

    @Override
    public int getItemColorRes() {
        return R.color.text_type2_primary;
    }

    @Override
    public int getDividerRes() {
        return R.drawable.quick_market_menu_line_divider;
    }

}
