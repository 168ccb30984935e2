/*
 * Response body with Moshi-mapped keys, kept as a Gson JsonObject, and version.
 */
package com.velravio.cms.remote.models

import com.google.gson.JsonObject

import com.squareup.moshi.Json

 data class CMSResponse(

	@Json(name = "keys")
	var keys: JsonObject,

	@Json(name = "version")
	var version: String
)
