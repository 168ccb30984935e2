/*
 * Maps numeric error codes to string resource messages and groups the same codes under named
 * dialog actions, exposing both tables through the ErrorHandler property overrides. A code's
 * message comes from one table and its action and button label from the other.
 */
package com.velravio.spin2win.util

import com.velravio.commons.utils.ErrorHandler
import com.velravio.sglibrary.R

object Spin2WinErrorHandler : ErrorHandler() {
	/**
	 * The getter hands out the private mutable map itself, so any change made through this
	 * property also changes later lookups.
	 */
	override val errorMessage: HashMap<Int, Int>
		get() = errorMessageMap

	override val errorActionTypes: HashMap<String, ActionDetails>
		get() = errorActionTypeMap

	/**
	 * Several codes (4001, 4002, 4003, 8012, 8015, 8021) share the same message resource.
	 */
	private val errorMessageMap = hashMapOf(
		4000 to R.string.redblack_err_40000,
		4001 to R.string.sh_err_8025,
		4002 to R.string.sh_err_8025,
		8001 to R.string.redblack_err_80001,
		8002 to R.string.redblack_err_80002,
		8007 to R.string.redblack_err_800015,
		8009 to R.string.redblack_err_80009,
		8017 to R.string.redblack_err_80017,
		8018 to R.string.redblack_err_80018,
		403 to R.string.common_err_403,
		50000 to R.string.redblack_err_50000,
		0 to R.string.common_err_unknown,
		-1 to R.string.redblack_err_placebet,
		9005 to R.string.game_not_available,
		9009 to R.string.sg_rush_wallet_frozen,
		4007 to R.string.sg_rush_error_invalid_bet_amt,
		4003 to R.string.sh_err_8025,
		8012 to R.string.sh_err_8025,
		8015 to R.string.sh_err_8025,
		8021 to R.string.sh_err_8025,
		8004 to R.string.evenodd_err_8004,
		8024 to R.string.error_8024,
		-11 to R.string.sh_no_internet,

		)

	/**
	 * Each code listed here sits in only one action group; for example, 8009 resolves to "Add
	 * Money" with its label resource.
	 */
	private val errorActionTypeMap = hashMapOf(
		"Exit" to ActionDetails(listOf(4001, 4002, 50000, 9009, 4003, 8012, 8015, 8021), R.string.label_dialog_exit),
		"Restart" to ActionDetails(listOf(8004, 8024), R.string.label_dialog_restart),
		"Login" to ActionDetails(listOf(403), R.string.label_dialog_login),
		"OK" to ActionDetails(listOf(8018, 4009, 4008, 4007, 8017, 4000), R.string.label_dialog_ok),
		"Add Money" to ActionDetails(listOf(8009), R.string.label_dialog_add_money),
		"TryAgain" to ActionDetails(listOf(-1, 0, 8007,-11), R.string.label_dialog_tryagain),
		"Exit_Dialog" to ActionDetails(listOf(9005, 8001, 8002), R.string.label_dialog_exit_dialog),
	)
}
