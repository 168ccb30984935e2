package com.velravio.commons.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.velravio.lobby.remote.models.GameDetails

/**
 * Opens a game of the lobby: the games' host screen (GameMainActivity) with the game's name,
 * which it opens the game by; Roulette opens its own screen.
 */
class GameLauncher {

    /** The game a launch bundle names ("gameName"), among the games loaded. */
    fun findMatchingGameDetails(bundle: Bundle, games: List<GameDetails>): GameDetails? {
        val name = bundle.getString(GAME_NAME) ?: return null
        return games.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }

    fun launchGame(game: GameDetails, context: Context, bundle: Bundle?, position: Int, sourceScreen: String) {
        val params = Bundle()
        params.putString("game_name", game.name)
        params.putString("source_screen", sourceScreen)
        params.putInt("position", position)
        Analytics.sendEvent("launch_game", params)
        // Roulette is a screen of its own (RouletteActivity); the host's slugs do not hold it.
        val screen = if (game.launchUrl?.substringAfter("velravio/", "") == "roulette") "com.velravio.roulette.activities.RouletteActivity"
            else "com.velravio.commons.views.GameMainActivity"
        val intent = Intent().setClassName(context, screen)
            .putExtra(GAME_NAME, game.name).putExtra("gameDetail", game)
        bundle?.let { intent.putExtras(it) }
        try {
            context.startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
            Log.w("GameLauncher", "no game host for " + game.name)
        }
    }

    companion object {
        const val GAME_NAME = "gameName"
    }
}
