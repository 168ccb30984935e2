package com.elnetia.model.luckywheel

/**
 * The lucky wheel screen's state: its data and whether it is loading or failed. It starts loading:
 * the loading screen moves on to the wheel on the first state that is neither loading nor error.
 */
data class LuckyWheelState(
    val dataState: LuckyWheelDataState = LuckyWheelDataState(),
    val isLoading: Boolean = true,
    val isError: Boolean = false,
)
