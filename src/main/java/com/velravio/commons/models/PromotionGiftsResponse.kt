package com.velravio.commons.models

/** A body of the games' API that only its interface names so far. */
class PromotionGiftsResponse
