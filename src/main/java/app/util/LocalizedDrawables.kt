/*
 * Picks a language-specific drawable resource for each icon and loads it through DrawableLoader,
 * passing on the loader's nullable result. Every method reads the language through
 * Language2.getCurrent at call time and caches nothing, so the icons follow the account's current
 * language. Some icons have a variant for only one language and use the default resource for the
 * rest. Others list all three languages, so adding a Language2 constant forces those when
 * expressions to be updated.
 */
package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import app.res.DrawableLoader
import app.util.Language2.Companion.getCurrent
import app.util.Language2.ENG
import app.util.Language2.PT_BR
import app.util.Language2.SW
import com.elnetia.android.gp.R
import com.elnetia.extensions.setTintFromColorRes

object LocalizedDrawables {

    /**
     * Only PT_BR has its own share icon, so ENG and SW use the same default resource.
     */
    fun getShareIcon(context: Context): Drawable? {
        val icon = when (getCurrent()) {
            PT_BR -> R.drawable.ic_bet_share_pt_br
            else -> R.drawable.ic_bet_share
        }

        return DrawableLoader.getDrawable(context, icon)
    }

    /**
     * This when has no else branch, so a new Language2 value stops compiling here until a resource
     * is chosen for it.
     */
    fun getLiveBoostIcon(context: Context): Drawable? {
        val icon = when(getCurrent()) {
            ENG -> R.drawable.spr_live_boost
            SW -> R.drawable.spr_live_boost_sw
            PT_BR -> R.drawable.spr_live_boost_pt_br
        }

        return DrawableLoader.getDrawable(context, icon)
    }

    fun getLiveScoreHideIcon(context: Context): Drawable? {
        val icon = when(getCurrent()) {
            PT_BR -> R.drawable.iwqk_live_score_hide_pt_br
            else -> R.drawable.iwqk_live_score_hide
        }

        return DrawableLoader.getDrawable(context, icon)
    }

    fun getLiveScoreViewIcon(context: Context): Drawable? {
        val icon = when(getCurrent()) {
            PT_BR -> R.drawable.iwqk_live_score_view_pt_br
            else -> R.drawable.iwqk_live_score_view
        }

        return DrawableLoader.getDrawable(context, icon)
    }

    fun getInstructIcon(context: Context): Drawable? {
        val icon = when(getCurrent()) {
            PT_BR -> R.drawable.spr_instruct_pt_br
            else -> R.drawable.spr_instruct
        }

        return DrawableLoader.getDrawable(context, icon)
    }

    fun getNewIcon(context: Context): Drawable? {
        val icon = when(getCurrent()) {
            PT_BR -> R.drawable.ic_new_pt_br
            else -> R.drawable.ic_new
        }

        return DrawableLoader.getDrawable(context, icon)
    }

    fun getOddsBoostIcon(context: Context): Drawable? {
        val icon = when(getCurrent()) {
            ENG -> R.drawable.spr_odds_boost
            SW -> R.drawable.spr_odds_boost_sw
            PT_BR -> R.drawable.spr_odds_boost_pt_br
        }

        return DrawableLoader.getDrawable(context, icon)
    }

    fun getOneBetCutIcon(context: Context): Drawable? {
        val icon = when(getCurrent()) {
            PT_BR -> R.drawable.one_bet_cut_pt_br
            else -> R.drawable.one_bet_cut
        }

        // The tint is applied only when a drawable was loaded, and a null result is returned
        // unchanged.
        return DrawableLoader.getDrawable(context, icon)?.apply {
            setTintFromColorRes(context, R.color.brand_secondary)
        }
    }

    fun getSportSimLabelIcon(context: Context): Drawable? {
        val icon = when(getCurrent()) {
            ENG -> R.drawable.spr_sport_sim_label
            SW -> R.drawable.spr_sport_sim_label_sw
            PT_BR -> R.drawable.spr_sport_sim_label_pt_br
        }

        return DrawableLoader.getDrawable(context, icon)
    }

    fun getSportsHotIcon(context: Context): Drawable? {
        val icon = when(getCurrent()) {
            ENG -> R.drawable.spr_sports_hot
            PT_BR -> R.drawable.spr_sports_hot_pt_br
            SW -> R.drawable.spr_sports_hot_sw
        }

        return DrawableLoader.getDrawable(context, icon)
    }

    fun getAvailableIcon(context: Context): Drawable? {
        val icon = when(getCurrent()) {
            PT_BR -> R.drawable.available_pt_br
            else -> R.drawable.available
        }

        return DrawableLoader.getDrawable(context, icon)
    }

    /**
     * Only Swahili has a variant of this icon, so PT_BR uses the default resource, unlike most
     * icons here.
     */
    fun getLiveVirtualIcon(context: Context): Drawable? {
        val icon = when(getCurrent()) {
            SW -> R.drawable.ic_spr_live_virtual_sw
            else -> R.drawable.ic_spr_live_virtual
        }

        return DrawableLoader.getDrawable(context, icon)
    }
}
