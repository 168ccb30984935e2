/*
 * Turns an incoming sound name into the exact spelling stored in the app's string resources by
 * comparing it, ignoring case, against a fixed list of resource strings. One method covers the
 * rush sounds and the other covers general interface and game sounds. Both return the text of the
 * first resource that matches, or a fixed default resource when nothing matches. The only state
 * they share is the context used to read the resources, and they can be called in any order.
 */
package com.velravio.commons.utils

import android.content.Context
import com.velravio.sglibrary.R

/**
 * Every lookup reads its strings through this context on each call, so it must be able to resolve
 * the R.string entries used below.
 */
class SoundFileName(var context: Context)  {

    /**
     * Checks the input against fifteen rush resources in order and returns the stored text of the
     * match rather than the input. For example, an input that differs from a resource only in
     * letter case comes back in the resource's own casing.
     */
    fun setRushSoundFileName(url: String):String {

        // The first match wins. If two of these resources hold text that differs only in case, the
        // earlier one in this chain is always returned and the later one can never be reached.
        if(url.equals(context.getString(R.string.sg_rush_auto_off), ignoreCase = true)) {
            return context.getString(R.string.sg_rush_auto_off)
        } else if(url.equals(context.getString(R.string.sg_rush_auto_on), ignoreCase = true)) {
            return context.getString(R.string.sg_rush_auto_on)
        } else if(url.equals(context.getString(R.string.sg_rush_bet_lost), ignoreCase = true)) {
            return context.getString(R.string.sg_rush_bet_lost)
        } else if(url.equals(context.getString(R.string.sg_rush_bet_win), ignoreCase = true)) {
            return context.getString(R.string.sg_rush_bet_win)
        } else if(url.equals(context.getString(R.string.sg_rush_car_move_pickup), ignoreCase = true)) {
            return context.getString(R.string.sg_rush_car_move_pickup)
        } else if(url.equals(context.getString(R.string.sg_rush_car_pass_away), ignoreCase = true)) {
            return context.getString(R.string.sg_rush_car_pass_away)
        } else if(url.equals(context.getString(R.string.sg_rush_rush_auto_off), ignoreCase = true)) {
            return context.getString(R.string.sg_rush_rush_auto_off)
        } else if(url.equals(context.getString(R.string.sg_rush_rush_auto_on), ignoreCase = true)) {
            return context.getString(R.string.sg_rush_rush_auto_on)
        } else if(url.equals(context.getString(R.string.sg_rush_rush_bet_lost), ignoreCase = true)) {
            return context.getString(R.string.sg_rush_rush_bet_lost)
        } else if(url.equals(context.getString(R.string.sg_rush_rush_bet_win), ignoreCase = true)) {
            return context.getString(R.string.sg_rush_rush_bet_win)
        } else if(url.equals(context.getString(R.string.sg_rush_rush_bg_music), ignoreCase = true)) {
            return context.getString(R.string.sg_rush_rush_bg_music)
        } else if(url.equals(context.getString(R.string.sg_rush_rush_car_move_pickup), ignoreCase = true)) {
            return context.getString(R.string.sg_rush_rush_car_move_pickup)
        } else if(url.equals(context.getString(R.string.sg_rush_rush_car_pass_away), ignoreCase = true)) {
            return context.getString(R.string.sg_rush_rush_car_pass_away)
        } else if(url.equals(context.getString(R.string.sg_rush_rush_place_bet), ignoreCase = true)) {
            return context.getString(R.string.sg_rush_rush_place_bet)
        } else if(url.equals(context.getString(R.string.sg_rush_rush_start_drum_roll), ignoreCase = true)) {
            return context.getString(R.string.sg_rush_rush_start_drum_roll)
        } else {
            // Every input that matches none of the fifteen resources ends up here. This default is
            // not one of the compared resources, so the caller cannot tell a real match for it
            // apart from a miss.
            return context.getString(R.string.sg_rush_start_drum_roll)
        }
    }
    /**
     * Uses the same first-match, case-insensitive scheme as the rush lookup, but over twenty-one
     * general sound resources with a different default. The string is fetched again from the
     * context for each comparison, so a miss reads every resource in the chain.
     */
    fun setsoundFileName(url: String):String {

        // The comparison only ignores case and does no trimming. For example, a name with a
        // trailing space matches nothing and drops through to the default.
        if(url.equals(context.getString(R.string.popup_small_open), ignoreCase = true)) {
           return context.getString(R.string.popup_small_open)
        }
        else if(url.equals(context.getString(R.string.popup_small_close), ignoreCase = true)) {
            return context.getString(R.string.popup_small_close)
        }
        else if(url.equals(context.getString(R.string.popup_open), ignoreCase = true)) {
            return context.getString(R.string.popup_open)
        }
        else if(url.equals(context.getString(R.string.click_main_menu), ignoreCase = true)) {
            return context.getString(R.string.click_main_menu)
        }
        else if(url.equals(context.getString(R.string.popup_close), ignoreCase = true)) {
            return context.getString(R.string.popup_close)
        }
        else if(url.equals(context.getString(R.string.click_close), ignoreCase = true)) {
            return context.getString(R.string.click_close)
        }
        else if(url.equals(context.getString(R.string.click_primary), ignoreCase = true)) {
            return context.getString(R.string.click_primary)
        }
        else if(url.equals(context.getString(R.string.click_secondary), ignoreCase = true)) {
            return context.getString(R.string.click_secondary)
        }
        else if(url.equals(context.getString(R.string.game_win), ignoreCase = true)) {
            return context.getString(R.string.game_win)
        }
        else if(url.equals(context.getString(R.string.click_chip), ignoreCase = true)) {
            return context.getString(R.string.click_chip)
        }
        else if(url.equals(context.getString(R.string.slider), ignoreCase = true)) {
            return context.getString(R.string.slider)
        }
        else if(url.equals(context.getString(R.string.joker), ignoreCase = true)) {
            return context.getString(R.string.joker)
        }
        else if(url.equals(context.getString(R.string.game_lose), ignoreCase = true)) {
            return context.getString(R.string.game_lose)
        }
        else if(url.equals(context.getString(R.string.house_win), ignoreCase = true)) {
            return context.getString(R.string.house_win)
        }
        else if(url.equals(context.getString(R.string.card_deal), ignoreCase = true)) {
            return context.getString(R.string.card_deal)
        }
        else if(url.equals(context.getString(R.string.cashout), ignoreCase = true)) {
            return context.getString(R.string.cashout)
        }
        else if(url.equals(context.getString(R.string.dice_roll), ignoreCase = true)) {
            return context.getString(R.string.dice_roll)
        }
        else if(url.equals(context.getString(R.string.bg_music), ignoreCase = true)) {
            return context.getString(R.string.bg_music)
        }
        else if(url.equals(context.getString(R.string.place_bet), ignoreCase = true)) {
            return context.getString(R.string.place_bet)
        }
        else if(url.equals(context.getString(R.string.fly_away), ignoreCase = true)) {
            return context.getString(R.string.fly_away)
        }
        else if(url.equals(context.getString(R.string.bottle), ignoreCase = true)) {
            return context.getString(R.string.bottle)
        }
        else {
            // This default is returned for any unmatched input. The caller always receives a
            // resource string and never the raw input, including when the input is malformed.
            return context.getString(R.string.sound_toggle)
        }
    }
}
