package com.elnetia.repository

import app.json.JsonParser2

/** The last answer of an API url under a key, kept as JSON so that a page can show it before the fresh one arrives. */
interface ElneTiaAPICacheRepository<T> {
    /** The kept answer, or the type's empty value (parsed from "{}") when none is kept. */
    suspend fun getElneTiaAPIResponse(url: String, key: String, clazz: Class<T>): T

    suspend fun saveElneTiaAPIResponse(url: String, key: String, data: T)
}

/** Keeps the answers in memory for the app's run. */
class ElneTiaAPICacheRepositoryImpl<T>(private val json: JsonParser2) : ElneTiaAPICacheRepository<T> {
    private val kept = java.util.concurrent.ConcurrentHashMap<String, String>()

    override suspend fun getElneTiaAPIResponse(url: String, key: String, clazz: Class<T>): T =
        json.fromJson(kept["$url#$key"] ?: "{}", clazz)

    override suspend fun saveElneTiaAPIResponse(url: String, key: String, data: T) {
        kept["$url#$key"] = json.toJson(data)
    }
}
