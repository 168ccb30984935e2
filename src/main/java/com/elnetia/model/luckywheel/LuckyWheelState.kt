package com.elnetia.model.luckywheel

/** The lucky wheel screen's state: its data and whether it is loading or failed. */
data class LuckyWheelState(
    val dataState: LuckyWheelDataState = LuckyWheelDataState(),
    val isLoading: Boolean = false,
    val isError: Boolean = false,
)
