/*
 * Builds lookup tables that pair the localized text of one string resource with the text of
 * another, read through an Android Context. One method covers three game-list headings. The other
 * covers error resources such as redblack_err_80001 and sh_err_8002, plus dialog labels like
 * label_dialog_exit. Each call resolves every resource with getString into a new HashMap, so the
 * pairs follow the context's current configuration and nothing is cached. A null context puts null
 * in place of every key and value instead of throwing, which collapses the result to one
 * null-to-null entry.
 */
package com.velravio.cms.utils;

import android.content.Context;

import com.velravio.sglibrary.R;

import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * The maps are keyed by resolved text, not by resource ids. A lookup succeeds only when the
 * caller's string equals, character for character, what getString returns for the key resource
 * under the same configuration. For example, a string looked up in errorMessageKey must match the
 * text of R.string.redblack_err_80001 exactly to yield the text of R.string.blocked_msg. If two
 * different key resources resolve to identical text, they become one map key and only the pair
 * listed later survives, because a later put replaces the earlier value. Callers should expect get
 * to return null for unknown text.
 */
public final class ErrorKeys {

    /**
     * Single shared instance. The class declares no fields, so each method depends only on the
     * Context passed in and calls are independent; concurrent calls build separate maps and share
     * nothing. The returned maps are ordinary mutable HashMaps owned by the caller, so changing
     * one does not affect later calls. Because nothing is cached, a locale change shows up on the
     * next call, while a map already held keeps the texts it was built with.
     */
    public static final ErrorKeys INSTANCE = new ErrorKeys();

    /**
     * Returns up to three pairs when context is non-null: the text of trending_games maps to
     * search_trending_cms, top_games to search_top_cms, and most_played_games to
     * search_most_played_cms. Each side is resolved on its own, so one invocation makes six
     * getString calls. Three entries result only if the three key texts differ; equal texts would
     * merge and the last listed pair would win. With a null context every pair becomes (null,
     * null), and the HashMap accepts a null key, so the result holds a single entry mapping null
     * to null.
     */
    public final HashMap<String, String> searchKey(final Context context) {
        // hashMapOf creates a new HashMap and puts each pair in argument order, which is why order
        // matters whenever keys repeat. The ternary on each side checks context before every
        // getString call rather than once up front, so a null context is never dereferenced. The
        // cost is a degenerate map instead of an empty one: code that tests isEmpty to detect a
        // missing context will not see it empty, while containsKey(null) is true in exactly that
        // case here.
        return MapsKt.hashMapOf(
            TuplesKt.to(
                context == null ? null : context.getString(R.string.trending_games),
                context == null ? null : context.getString(R.string.search_trending_cms)
            ),
            TuplesKt.to(
                context == null ? null : context.getString(R.string.top_games),
                context == null ? null : context.getString(R.string.search_top_cms)
            ),
            TuplesKt.to(
                context == null ? null : context.getString(R.string.most_played_games),
                context == null ? null : context.getString(R.string.search_most_played_cms)
            )
        );
    }

    /**
     * Pairs error and dialog resources with replacement text resources, and several keys share one
     * value. unavailable_country serves both game_not_available and redblack_err_80002, and
     * blocked_msg serves redblack_err_80001 and sh_err_8001. err_server_issue serves
     * redblack_err_50000 and common_err_unknown. unable_to_place_bet serves sh_err_8007,
     * sh_err_8022 and sh_err_8023, err_add_money_play_game serves redblack_err_80009 and
     * sh_err_8009, and exit_btn serves label_dialog_exit and label_dialog_login. Since the mapping
     * is many-to-one, a value alone cannot tell which key produced it. A null context gives the
     * same single null-to-null entry as searchKey.
     */
    public final HashMap<String, String> errorMessageKey(final Context context) {
        // Some keys are listed more than once, and a later put replaces the earlier value for the
        // same key. redblack_err_40000 first maps to error_bad_input and later to err_bad_input,
        // so a lookup returns the text of err_bad_input. Likewise redblack_err_40001 ends on
        // err_not_found rather than error_not_found. sh_err_8002 appears three times and
        // sh_err_8023 and sh_err_8009 twice each, always with the same value, so those repeats
        // change nothing. Removing or reordering the later pair for 40000 or 40001 could change
        // the returned text, so search for every occurrence of a key before assuming which value
        // wins.
        return MapsKt.hashMapOf(
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.game_not_available),
                 context == null ? null : context.getString(R.string.unavailable_country)
             ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.redblack_err_80002),
                 context == null ? null : context.getString(R.string.unavailable_country)
             ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.redblack_err_80001),
                 context == null ? null : context.getString(R.string.blocked_msg)
             ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.sh_err_game),
                 context == null ? null : context.getString(R.string.error_err_start_game)
             ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.redblack_err_80003),
                 context == null ? null : context.getString(R.string.err_invalid_bet_amount)
             ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.redblack_err_80004),
                 context == null ? null : context.getString(R.string.err_pocket_api)
             ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.redblack_err_80005),
                 context == null ? null : context.getString(R.string.err_wallet_info)
             ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.redblack_err_80006),
                 context == null ? null : context.getString(R.string.err_rank_unavailable)
             ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.redblack_err_80007),
                 context == null ? null : context.getString(R.string.err_round_exit)
             ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.redblack_err_80008),
                 context == null ? null : context.getString(R.string.err_user_mismatch)
             ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.redblack_err_80010),
                 context == null ? null : context.getString(R.string.err_invalid_decision)
             ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.redblack_err_80011),
                 context == null ? null : context.getString(R.string.err_base_config)
             ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.redblack_err_80012),
                 context == null ? null : context.getString(R.string.err_payment_api)
             ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.redblack_err_800013),
                 context == null ? null : context.getString(R.string.err_payment_multiplier)
             ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.common_err_403),
                 context == null ? null : context.getString(R.string.err_login)
             ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.redblack_err_800015),
                 context == null ? null : context.getString(R.string.err_debit_failed)
             ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.redblack_err_800016),
                 context == null ? null : context.getString(R.string.err_credit_failed)
             ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.redblack_err_50000),
                 context == null ? null : context.getString(R.string.err_server_issue)
             ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.redblack_err_800017),
                 context == null ? null : context.getString(R.string.err_insufficient_balance)
             ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.redblack_err_80017),
                 context == null ? null : context.getString(R.string.err_invalid_gift)
             ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.redblack_err_80018),
                 context == null ? null : context.getString(R.string.err_gift_not_applicable)
             ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.redblack_err_40000),
                 context == null ? null : context.getString(R.string.error_bad_input)
             ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.redblack_err_40001),
                 context == null ? null : context.getString(R.string.error_not_found)
             ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.redblack_err_40002),
                 context == null ? null : context.getString(R.string.error_not_supported)
             ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.redblack_err_placebet),
                 context == null ? null : context.getString(R.string.err_place_bet)
             ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.sh_err_4002),
                 context == null ? null : context.getString(R.string.err_not_supported)
             ),
             TuplesKt.to(
                     context == null ? null : context.getString(R.string.sh_err_8002),
                     context == null ? null : context.getString(R.string.game_not_available_message)
             ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.redblack_err_40000),
                 context == null ? null : context.getString(R.string.err_bad_input)
             ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.redblack_err_40001),
                 context == null ? null : context.getString(R.string.err_not_found)
             ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.redblack_err_80009),
                 context == null ? null : context.getString(R.string.err_add_money_play_game)
             ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.sh_err_5000),
                 context == null ? null : context.getString(R.string.something_went_wrong_sh)
             ),
             TuplesKt.to(
                     context == null ? null : context.getString(R.string.sh_err_8025),
                     context == null ? null : context.getString(R.string.err_something_wrong_try_again)
             ),
             TuplesKt.to(
                     context == null ? null : context.getString(R.string.sh_err_8002),
                     context == null ? null : context.getString(R.string.game_not_available_message)
             ),
             TuplesKt.to(
                     context == null ? null : context.getString(R.string.evenodd_err_8004),
                     context == null ? null : context.getString(R.string.err_round_ended)
             ),
             TuplesKt.to(
                     context == null ? null : context.getString(R.string.sh_no_internet),
                     context == null ? null : context.getString(R.string.err_no_internet)
             ),
             TuplesKt.to(
                     context == null ? null : context.getString(R.string.common_err_unknown),
                     context == null ? null : context.getString(R.string.err_server_issue)
             ),
             TuplesKt.to(
                     context == null ? null : context.getString(R.string.err_bet_history),
                     context == null ? null : context.getString(R.string.bet_history_error)
             ),
             TuplesKt.to(
                     context == null ? null : context.getString(R.string.err_next_hand),
                     context == null ? null : context.getString(R.string.next_round_start_error)
             ),
             TuplesKt.to(
                     context == null ? null : context.getString(R.string.sh_err_8005),
                     context == null ? null : context.getString(R.string.max_bet_count_exceeded)
             ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.sh_err_4001),
                 context == null ? null : context.getString(R.string.err_entity_not_found)
             ),
                TuplesKt.to(
                    context == null ? null : context.getString(R.string.sh_err_8006),
                    context == null ? null : context.getString(R.string.enter_valid_bet_amount)
                ),
                TuplesKt.to(
                    context == null ? null : context.getString(R.string.sh_err_8007),
                    context == null ? null : context.getString(R.string.unable_to_place_bet)
                ),
                TuplesKt.to(
                    context == null ? null : context.getString(R.string.sh_err_8015),
                    context == null ? null : context.getString(R.string.round_already_started)
                ),
                TuplesKt.to(
                    context == null ? null : context.getString(R.string.sh_err_8016),
                    context == null ? null : context.getString(R.string.round_already_ended)
                ),
                TuplesKt.to(
                    context == null ? null : context.getString(R.string.sh_err_8018),
                    context == null ? null : context.getString(R.string.invalid_coefficient_value)
                ),
                TuplesKt.to(
                    context == null ? null : context.getString(R.string.sh_err_8019),
                    context == null ? null : context.getString(R.string.already_cashed_out)
                ),
                TuplesKt.to(
                    context == null ? null : context.getString(R.string.sh_err_8022),
                    context == null ? null : context.getString(R.string.unable_to_place_bet)
                ),
                TuplesKt.to(
                    context == null ? null : context.getString(R.string.sh_err_8023),
                    context == null ? null : context.getString(R.string.unable_to_place_bet)
                ),
                TuplesKt.to(
                    context == null ? null : context.getString(R.string.sh_err_8024),
                    context == null ? null : context.getString(R.string.multiple_requests_sent)
                ),
                TuplesKt.to(
                    context == null ? null : context.getString(R.string.sh_err_8023),
                    context == null ? null : context.getString(R.string.unable_to_place_bet)
                ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.sh_err_4003),
                 context == null ? null : context.getString(R.string.error_bad_input_sh)
             ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.sh_err_8001),
                 context == null ? null : context.getString(R.string.blocked_msg)
             ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.sh_err_8002),
                 context == null ? null : context.getString(R.string.game_not_available_message)
             ),
             TuplesKt.to(
                 context == null ? null : context.getString(R.string.sh_err_8009),
                 context == null ? null : context.getString(R.string.err_add_money_play_game)
             ),
            TuplesKt.to(
                context == null ? null : context.getString(R.string.sh_err_8009),
                context == null ? null : context.getString(R.string.err_add_money_play_game)
            ),
            TuplesKt.to(
                context == null ? null : context.getString(R.string.label_dialog_exit),
                context == null ? null : context.getString(R.string.exit_btn)
            ),
            TuplesKt.to(
                context == null ? null : context.getString(R.string.label_dialog_restart),
                context == null ? null : context.getString(R.string.start_new_round_btn)
            ),
            TuplesKt.to(
                context == null ? null : context.getString(R.string.label_dialog_login),
                context == null ? null : context.getString(R.string.exit_btn)
            ),
            TuplesKt.to(
                context == null ? null : context.getString(R.string.label_dialog_tryagain),
                context == null ? null : context.getString(R.string.try_again_cms)
            ),
            TuplesKt.to(
                context == null ? null : context.getString(R.string.label_dialog_add_money),
                context == null ? null : context.getString(R.string.add_money_cms)
            ),

                TuplesKt.to(
                        context == null ? null : context.getString(R.string.error_set_nickname),
                        context == null ? null : context.getString(R.string.game_error_set_nickname_cms)
                ),
                TuplesKt.to(
                        context == null ? null : context.getString(R.string.nickname_already_exist),
                        context == null ? null : context.getString(R.string.exit_nickname_cms)
                ),

                TuplesKt.to(
                        context == null ? null : context.getString(R.string.chat_capacity),
                        context == null ? null : context.getString(R.string.error_chat_capacity_cms)
                ),
             TuplesKt.to(
                     context == null ? null : context.getString(R.string.sg_rush_wallet_frozen),
                     context == null ? null : context.getString(R.string.err_frozen_wallet_cms)
             ),
                TuplesKt.to(
                        context == null ? null : context.getString(R.string.sg_rush_error_invalid_target_coeff),
                        context == null ? null : context.getString(R.string.err_invalid_target_coeff_cms)
                ),
                TuplesKt.to(
                        context == null ? null : context.getString(R.string.sg_rush_error_invalid_bet_amt),
                        context == null ? null : context.getString(R.string.err_invalid_bet_amt_cms)
                ),
               TuplesKt.to(
                        context == null ? null : context.getString(R.string.sg_rush_error_max_payout),
                        context == null ? null : context.getString(R.string.err_max_payout_cms)
                )
            );

    }
}
