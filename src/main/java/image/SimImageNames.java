package image;

/**
 * File names of the images the image service fetches from the app's image host (sport icons,
 * simulated-match frames, gift, BVN, PIN and dialog art). Each name is passed to the service as is.
 */
public final class SimImageNames {

    private SimImageNames() {
    }

    public static final String AMERICAN_FOOTBALL = "american_football.png";
    public static final String A_GOAL = "a_goal.png";
    public static final String A_GOAL_IN_CONTRAST = "a_goal_in_contrast.png";
    public static final String A_NO_GOAL = "a_no_goal.png";
    public static final String A_NO_GOAL_IN_CONTRAST = "a_no_goal_in_contrast.png";
    public static final String BADMINTON = "badminton.png";
    public static final String BASKETBALL = "basketball.png";
    public static final String BEACH_VOLLEY = "beach_volley.png";
    public static final String BET_BUILDER_TUTORIAL_1 = "bet_builder_tutorial_1.png";
    public static final String BET_BUILDER_TUTORIAL_1_PT_BR = "bet_builder_tutorial_1_pt_br.png";
    public static final String BET_BUILDER_TUTORIAL_2 = "bet_builder_tutorial_2.png";
    public static final String BET_BUILDER_TUTORIAL_2_PT_BR = "bet_builder_tutorial_2_pt_br.png";
    public static final String BET_BUILDER_TUTORIAL_3 = "bet_builder_tutorial_3.png";
    public static final String BET_BUILDER_TUTORIAL_3_PT_BR = "bet_builder_tutorial_3_pt_br.png";
    public static final String B_GOAL = "b_goal.png";
    public static final String B_GOAL_IN_CONTRAST = "b_goal_in_contrast.png";
    public static final String B_NO_GOAL = "b_no_goal.png";
    public static final String B_NO_GOAL_IN_CONTRAST = "b_no_goal_in_contrast.png";
    public static final String COUNTER_STRIKE = "counter_strike.png";
    public static final String CRICKET = "cricket.png";
    public static final String DARTS = "darts.png";
    public static final String DOTA_2 = "dota_2.png";
    public static final String EBASKETBALL = "ebasketball.png";
    public static final String EFOOTBALL = "efootball.png";
    public static final String EICE_HOCKEY = "eice_hockey.png";
    public static final String ENDING = "ending.png";
    public static final String FOOTBALL = "football.png";
    public static final String GIFT_GRAB_ALREADY = "gift_grab_already.png";
    public static final String GIFT_GRAB_CONFIRM_DIALOG_IMAGE = "gift_grab_confirm_dialog_image.png";
    public static final String GIFT_GRAB_IDLE_BACKGROUND = "gift_grab_idle_background.png";
    public static final String GIFT_GRAB_MISS = "gift_grab_miss.png";
    public static final String GIFT_GRAB_SUCCESS = "gift_grab_success.png";
    public static final String GIF_BVN_GIFT = "gif_bvn_gift.gif";
    public static final String HALF = "half.png";
    public static final String IMAGE_BVN_CLAIM_GIFT = "image_bvn_claim_gift.png";
    public static final String IMAGE_BVN_DOWN = "image_bvn_down.png";
    public static final String IMAGE_BVN_GIFT_CLOSE = "image_bvn_gift_close.png";
    public static final String IMAGE_BVN_GIFT_OPEN = "image_bvn_gift_open.png";
    public static final String IMAGE_BVN_LIGHT = "image_bvn_light.png";
    public static final String IMAGE_BVN_SUCCESS_BUT_ACCOUNT_NAME_INVALID = "image_bvn_success_but_account_name_invalid.png";
    public static final String IMAGE_BVN_UP = "image_bvn_up.png";
    public static final String IMAGE_FORCE_UPDATE_BG = "image_force_update_bg.png";
    public static final String IMAGE_GIFT_EACH_YEAR_BIRTHDAY = "image_gift_each_year_birthday.png";
    public static final String IMAGE_GIFT_EACH_YEAR_BIRTHDAY_WIDE = "image_gift_each_year_birthday_wide.png";
    public static final String IMAGE_GIFT_JALVEDOR_GH = "image_gift_jalvedor_gh.png";
    public static final String IMAGE_GIFT_JALVEDOR_INT = "image_gift_jalvedor_int.png";
    public static final String IMAGE_GIFT_JALVEDOR_KE = "image_gift_jalvedor_ke.png";
    public static final String IMAGE_GIFT_JALVEDOR_NG = "image_gift_jalvedor_ng.png";
    public static final String IMAGE_GIFT_JALVEDOR_TZ = "image_gift_jalvedor_tz.png";
    public static final String IMAGE_GIFT_JALVEDOR_UG = "image_gift_jalvedor_ug.png";
    public static final String IMAGE_GIFT_JALVEDOR_ZM = "image_gift_jalvedor_zm.png";
    public static final String IMAGE_PAYSTACK = "image_paystack.png";
    public static final String IMAGE_WITHDRAWAL_PIN_DISABLED = "image_withdrawal_pin_disabled.png";
    public static final String IMAGE_WITHDRAWAL_PIN_ENABLED = "image_withdrawal_pin_enabled.png";
    public static final String IMAGE_WITHDRAWAL_PIN_SETTING = "image_withdrawal_pin_setting.png";
    public static final String IMAGE_WITHDRAW_BVN_BOTH_SUCCESS = "image_withdraw_bvn_both_success.png";
    public static final String JACKPOT_HEADER_BACKGROUND = "jackpot_header_background.png";
    public static final String LUCKY_WHEEL_IMAGE = "lucky_wheel_image.png";
    public static final String NEW_VERSION_DIALOG_BANNER = "new_version_dialog_banner.png";
    public static final String SIM_NOTIFY_BADGE = "sim_notify_badge.png";
    public static final String SIM_WIN_A_GOAL = "sim_win_a_goal.png";
    public static final String SIM_WIN_A_GOAL_IN_CONTRAST = "sim_win_a_goal_in_contrast.png";
    public static final String SIM_WIN_A_NO_GOAL = "sim_win_a_no_goal.png";
    public static final String SIM_WIN_A_NO_GOAL_IN_CONTRAST = "sim_win_a_no_goal_in_contrast.png";
    public static final String SIM_WIN_B_GOAL = "sim_win_b_goal.png";
    public static final String SIM_WIN_B_GOAL_IN_CONTRAST = "sim_win_b_goal_in_contrast.png";
    public static final String SIM_WIN_B_NO_GOAL = "sim_win_b_no_goal.png";
    public static final String SIM_WIN_B_NO_GOAL_IN_CONTRAST = "sim_win_b_no_goal_in_contrast.png";
    public static final String SIM_WIN_ENDING = "sim_win_ending.png";
    public static final String SIM_WIN_HALF = "sim_win_half.png";
    public static final String SIM_WIN_START = "sim_win_start.png";
    public static final String SIM_WIN_WINNING_IMAGE = "sim_win_winning_image.png";
    public static final String SPORTY_SIM_INTRO_AF = "sporty_sim_intro_af.png";
    public static final String SPORTY_SIM_INTRO_INT_EN = "sporty_sim_intro_int_en.png";
    public static final String SPORTY_SIM_INTRO_INT_PR = "sporty_sim_intro_int_pr.png";
    public static final String START = "start.png";
    public static final String START_PT_BR = "start_pt_br.png";
    public static final String VFOOTBALL = "vfootball.png";
    public static final String VOLLEYBALL = "volleyball.png";
    public static final String WINNING_DIALOG = "winning_dialog.png";
    public static final String WINNING_DIALOG_BINGO_WIN = "winning_dialog_bingo_win.png";
    public static final String WINNING_DIALOG_CASH_GIFT = "winning_dialog_cash_gift.png";
    public static final String WINNING_IMAGE = "winning_image.png";
}
