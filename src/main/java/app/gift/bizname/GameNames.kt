package app.gift.bizname

import android.content.Context
import app.country.getCountryConfig
import com.elnetia.android.gp.R

/**
 * 获得获奖的游戏名
 * @param gameType 获奖游戏类型
 *          * 1为真实体育 -> R.string.common_games__real_sport
 *          * 2 -> 国家配置 scheduledVirtualsDisplayName
 *          * 3为Jackpot ->R.string.common_functions__jackpot
 *          * 4为bingo spin ->R.string.common_games__bingo
 *          * 10为 Roulette ->R.string.common_games__roulette
 *          * 11为 dice battle ->R.string.common_games__dice_battle
 *          * 12为 Lucky Poker ->R.string.common_games__lucky_poker
 *          * 30 -> R.string.common_sports__sporty_soccer
 *          * 101 instant virtual -> R.string.common_functions__instant_virtuals
 *          * 102为keno -> value R.string.common_games__keno
 *          * 103为 hi lo -> value   R.string.common_games__hi_lo
 *          * 104为 sport 6 -> value   Sport 6
 *          * 105为 red & black -> value    R.string.common_games__red_black
 *          * 106为 spin2win -> value   R.string.common_games__spin2win
 *          * 107 -> value    R.string.common_games__live_games
 *          * 108为 blackjack -> value    BlackJack
 *          * 109为 stud poker -> value    R.string.common_games__stud_poker
 *          * 111 -> value    R.string.common_games__lucky_goal
 *          * 113 chat room even-odd -> value    R.string.common_games__even_odd
 *          * 114 chat room simulate bets -> value    R.string.bet_history__simulate_games
 *          * 119 poker
 *          * 200 -> value    R.string.common_games__golden_virtuals
 */
fun Context.getGameName(gameType: Int): String =
        when (gameType) {
            // Type 2's label comes from the country config rather than a string resource, so it
            // varies by country. Any type not listed, such as 0 or 110, returns the untranslated
            // "Unknown".
            2 -> getCountryConfig().scheduledVirtualsDisplayName
            1 -> getString(R.string.common_games__real_sport)
            3 -> getString(R.string.common_functions__jackpot)
            4 -> getString(R.string.common_games__bingo)
            10 -> getString(R.string.common_games__roulette)
            11 -> getString(R.string.common_games__dice_battle)
            12 -> getString(R.string.common_games__lucky_poker)
            30 -> getString(R.string.common_sports__sporty_soccer)
            101 -> getString(R.string.common_functions__instant_virtuals)
            102 -> getString(R.string.common_games__keno)
            200 -> getString(R.string.common_games__golden_virtuals)
            // Types 108, 119 and 104 return fixed English text that is not localized.
            108 -> "BlackJack"
            114 -> getString(R.string.bet_history__simulate_games)
            119 -> "Poker"
            104 -> "Sport 6"
            113 -> getString(R.string.common_games__even_odd)
            103 -> getString(R.string.common_games__hi_lo)
            105 -> getString(R.string.common_games__red_black)
            106 -> getString(R.string.common_games__spin2win)
            107 -> getString(R.string.common_games__live_games)
            109 -> getString(R.string.common_games__stud_poker)
            111 -> getString(R.string.common_games__lucky_goal)
            else -> "Unknown"
        }
