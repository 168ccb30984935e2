package com.velravio.rush.util

import com.velravio.commons.utils.ErrorHandler
import com.velravio.sglibrary.R

/** Rush's errors: each server code with its message; the actions are the games' own. */
object RushErrorHandler : ErrorHandler() {
    override val errorMessage: HashMap<Int, Int> = hashMapOf(
        80001 to R.string.redblack_err_80001,
        80002 to R.string.redblack_err_80002,
        80009 to R.string.redblack_err_80009,
        50000 to R.string.redblack_err_50000,
        403 to R.string.common_err_403,
        0 to R.string.common_err_unknown,
        -1 to R.string.redblack_err_placebet,
    )
}
