/*
 * Pairs one game with two display flags, both false by default.
 */
package com.elnetia.plugin.elmelio.data.sim

data class SimMyGameWrapper(
    var simMyGame: SimMyGame,
    var dateShowEnabled: Boolean = false,
    var isWin: Boolean = false,
)
