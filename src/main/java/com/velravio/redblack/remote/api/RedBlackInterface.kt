package com.velravio.redblack.remote.api

/** The game's API, as ApiFactory creates it; its calls come in with the game's screens. */
interface RedBlackInterface
