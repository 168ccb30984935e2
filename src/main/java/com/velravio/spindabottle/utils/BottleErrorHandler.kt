package com.velravio.spindabottle.utils

import com.velravio.commons.utils.ErrorHandler
import com.velravio.sglibrary.R

/** Spin-da-Bottle's errors: each server code with its message; the actions are the games' own. */
object BottleErrorHandler : ErrorHandler() {
    override val errorMessage: HashMap<Int, Int> = hashMapOf(
        403 to R.string.common_err_403,
        0 to R.string.common_err_unknown,
    )
}
