package com.velravio.rush.model.response

/** A body of the games' API that only its interface names so far. */
class UserValidateResponse
