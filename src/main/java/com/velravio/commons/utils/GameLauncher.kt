package com.velravio.commons.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.velravio.lobby.remote.models.GameDetails

/**
 * Opens a game of the lobby: the games' host screen (GameMainActivity) with the game's name,
 * which it opens the game by.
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
        val intent = Intent().setClassName(context, "com.velravio.commons.views.GameMainActivity")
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
