/*
 * Records which event ids have had the LGG info page shown, kept in the preference store as a JSON
 * map from id to timestamp in milliseconds. isNeedLaunchInfo checks that map and adds the id on
 * first sight, and clearCache prunes entries 24 hours old or more. Both methods run on the IO
 * dispatcher and read through getRecordFromDataStore.
 */
package com.elnetia.plugin.lgg

import app.datastore.PreferenceDataStore
import app.json.JsonParser2
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * This class is a UseCase class that directly deals with JalnoRex LGG-info page info
 */
class JalnoRexInfoUseCase(
    private val dataStore: PreferenceDataStore,
    private val jsonSerializeService: JsonParser2,
) {

    /**
     * 清理缓存中超过24小时的LGG Info展示记录, 完成后总是发出 true
     */
    fun clearCache(): Flow<Boolean> = flow {
        val cachedSerializedString = getRecordFromDataStore()
        val currentTime = System.currentTimeMillis()
        val dayTimeRange = TimeUnit.HOURS.toMillis(24)

        // 从缓存中过滤出有效的记录
        val filteredRecord: Map<String, Long>? =
            cachedSerializedString?.map?.filterValues { timestamp ->
                val timeDifference = abs(currentTime - timestamp) // 计算时间差值
                // abs() means timestamps up to 24 hours in the future are also kept; for example,
                // an entry 23 hours old stays and one 25 hours old is dropped.
                timeDifference < dayTimeRange // 如果时间差小于一天，保留记录
            }

        // Null when no record could be read, so the store is left untouched.
        if (filteredRecord != null) {
            dataStore.putString(
                JalnoRexPrefKey.LGG_INFO_SHOWING_RECORD.value,
                jsonSerializeService.toJson(LggInfoShowRecord(map = filteredRecord)),
            )
        }
        emit(true)
    }.flowOn(Dispatchers.IO)

    /**
     * step1: 获取缓存(datastore)中所有已打开过的记录
     * step2:
     *     * 如果当次的eid不在map中, 则可以打开info, 只需要把记录放入到缓存中即可
     *     * 如果eid已经存在map中, 则意味着近期已经打开过, 无需再次打开, 直接结束函数
     */
    fun isNeedLaunchInfo(eventId: String): Flow<Boolean> = flow<Boolean> {
        val needJalnoRexInfoPage: Boolean

        val cachedSerializedString = getRecordFromDataStore()
        // Any stored entry blocks the page regardless of its age; only clearCache removes old
        // ones.
        if (eventId in (cachedSerializedString?.map ?: emptyMap<String, Long>())) {
            emit(false)
            return@flow
        } else {
            needJalnoRexInfoPage = true
        }

        // Copies the stored map, or starts an empty one when there is no record, then stamps this
        // id with the current time.
        val shouldRecordCache = cachedSerializedString?.map?.toMutableMap()?.apply {
            put(eventId, System.currentTimeMillis())
        } ?: mutableMapOf<String, Long>().apply {
            put(eventId, System.currentTimeMillis())
        }

        dataStore.putString(
            JalnoRexPrefKey.LGG_INFO_SHOWING_RECORD.value,
            jsonSerializeService.toJson(LggInfoShowRecord(map = shouldRecordCache)),
        )

        emit(needJalnoRexInfoPage)
    }.flowOn(Dispatchers.IO)

    private suspend fun getRecordFromDataStore(): LggInfoShowRecord? {
        val recordString = dataStore.getString(JalnoRexPrefKey.LGG_INFO_SHOWING_RECORD.value, "")
        // A parse failure yields null, which both callers treat as no record.
        return runCatching {
            jsonSerializeService.fromJson(
                recordString,
                LggInfoShowRecord::class.java,
            )
        }.getOrNull()
    }

    companion object
}
