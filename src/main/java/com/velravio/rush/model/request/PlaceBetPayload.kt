package com.velravio.rush.model.request

/** A body of the games' API that only its interface names so far. */
class PlaceBetPayload
