package com.velravio.chat.remote.models

/** A body of the games' API that only its interface names so far. */
class NickNameResponse
