package repository.cache

/** The API response cache: responses of type T kept by url and method. */
interface GiftRepository<T> {
    suspend fun count(): Int

    suspend fun insert(url: String, method: String, data: T)

    suspend fun delete()

    suspend fun <T : Any> get(url: String, method: String, clazz: Class<T>): T
}
